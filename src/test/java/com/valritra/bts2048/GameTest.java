/*
 * Plays the game through the real activity under Robolectric: it opens the board from home, forces
 * tile layouts with set and drives moves by swipes and arrow keys. Each changing move adds a
 * random tile, so assertMovedTo accepts the expected board plus exactly one new 2 or 4 rather than
 * an exact match. Other tests cover the merge sound setting, the win and loss screens, and that
 * leaving and reopening the game restores the same board.
 */
package com.valritra.bts2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.bts2048.fragments.GameFragment;
import com.valritra.bts2048.fragments.GameoverFragment;
import com.valritra.bts2048.fragments.MainFragment;
import com.valritra.bts2048.utils.SharedPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToneGenerator;

public class GameTest extends AppTest {

    /** Taps the button: the board that GameFragment then shows. */
    MainView openBoard(int button) {
        // idle runs the posted fragment transaction and screen-change callback before the board is
        // looked up.
        activity.findViewById(button).performClick();
        idle();
        return (MainView) ((ViewGroup) activity.findViewById(R.id.main_layout)).getChildAt(0);
    }

    /**
     * start loads settings and the home screen, whose startgame button opens the game.
     */
    MainView openBoard() {
        start();
        return openBoard(R.id.startgame);
    }

    static int tileCount(MainView board) {
        int count = 0;
        for (int[] row : board.game.tiles) {
            for (int value : row) {
                count += value > 0 ? 1 : 0;
            }
        }
        return count;
    }

    void assertFreshBoard(MainView board) {
        assertTrue(shown() instanceof GameFragment);
        assertEquals(2, tileCount(board));
        assertEquals(0, board.game.moves);
    }

    static void set(MainView board, int[][] tiles) {
        for (int r = 0; r < 4; r++) {
            // Rows are cloned so later moves do not write into the test's own arrays; the tiles
            // array is final but its rows can be replaced.
            board.game.tiles[r] = tiles[r].clone();
        }
    }

    /** The board is the expected one plus one new 2 or 4 in a cell that was empty. */
    static void assertMovedTo(int[][] expected, MainView board) {
        int added = 0;
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                int value = board.game.tiles[r][c];
                if (value != expected[r][c]) {
                    // Each difference must be an expected empty cell now holding 2 or 4, and there
                    // must be exactly one, so a wrong merge shows as an extra difference.
                    assertTrue(expected[r][c] == 0 && (value == 2 || value == 4));
                    added++;
                }
            }
        }
        assertEquals(1, added);
    }

    void key(int keyCode) {
        // Going through the activity means keys reach the board only while GameFragment is shown.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    static void swipe(MainView board, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // The release comes 100 ms after the press at the new point, which MainView reads as a
        // swipe.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void startOpensBoardWithTwoTiles() {
        MainView board = openBoard();
        assertFreshBoard(board);
    }

    @Test
    public void swipesAndKeysMoveAndMergeOncePerTile() {
        MainView board = openBoard();
        set(board, new int[][]{{2, 2, 2, 2}, {2, 2, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // dx of -200 beats dy of 10, so this is a left move; the row 2,2,2,2 becomes 4,4, each
        // tile merging once rather than into 8.
        swipe(board, 300, 100, 100, 110);
        assertMovedTo(new int[][]{{4, 4, 0, 0}, {4, 4, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, board);
        assertEquals(1, board.game.moves);

        set(board, new int[][]{{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 8, 0, 0}, {0, 8, 0, 0}});
        // Up merges the two 8s of column 1 into 16 in the top row.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertMovedTo(new int[][]{{0, 16, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, board);
        assertEquals(2, board.game.moves);

        // a move that changes nothing brings no tile and is not counted
        set(board, new int[][]{{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 2, 4}});
        // The row 0,0,2,4 is already packed right with no equal neighbours, and both tiles sit in
        // the bottom row, so neither the right key nor the downward swipe changes anything.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        swipe(board, 100, 100, 100, 300);
        assertArrayEquals(new int[]{0, 0, 2, 4}, board.game.tiles[3]);
        assertEquals(2, tileCount(board));
        assertEquals(2, board.game.moves);
    }

    @Test
    public void mergeSoundFollowsTheSetting() {
        MainView board = openBoard();
        new SharedPref(activity).setIsSoundfx(false);
        set(board, new int[][]{{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // The 2,2 merge is a changing move, so the sound setting is consulted.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());

        new SharedPref(activity).setIsSoundfx(true);
        set(board, new int[][]{{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // The count covers the whole test; the first, muted merge added none.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    void assertGameover(String status, String moves, String tile) {
        assertTrue(shown() instanceof GameoverFragment);
        String[] texts = {status, moves, tile};
        int[] ids = {R.id.gameover_status, R.id.gameover_moves, R.id.gameover_tile};
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void winningShowsGameoverAndPlayAgainGivesAFreshBoard() {
        MainView board = openBoard();
        set(board, new int[][]{{1024, 1024, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // 1024 + 1024 reaches 2048, and the win check comes before the no-move check.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertGameover("You win!", "Moves: 1", "Highest tile: 2048");

        board = openBoard(R.id.play_again);
        assertFreshBoard(board);
    }

    @Test
    public void noMoveLeftLosesAndHomeGoesHome() {
        MainView board = openBoard();
        set(board, new int[][]{{0, 8, 16, 32}, {128, 256, 512, 64}, {1024, 8, 16, 32}, {2, 4, 2, 4}});
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertGameover("Game over", "Moves: 1", "Highest tile: 1024");

        activity.findViewById(R.id.go_home).performClick();
        idle();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void leaveDialogAndComingBackKeepTheBoard() {
        MainView board = openBoard();
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_UP);
        int[][] tiles = new int[4][];
        for (int r = 0; r < 4; r++) {
            tiles[r] = board.game.tiles[r].clone();
        }
        int moves = board.game.moves;

        // The board must come through a pause and resume unchanged.
        controller.pause().resume();
        assertArrayEquals(tiles, board.game.tiles);

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the leave dialog keeps the game screen; the positive button below returns
        // home.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shown() instanceof GameFragment);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown() instanceof MainFragment);

        // Reopening shows the same tiles and move count rather than a new game, as SaveGame keeps
        // a save for an unfinished game.
        board = openBoard(R.id.startgame);
        assertArrayEquals(tiles, board.game.tiles);
        assertEquals(moves, board.game.moves);
    }
}
