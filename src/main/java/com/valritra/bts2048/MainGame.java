package com.valritra.bts2048;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;

import com.valritra.bts2048.fragments.GameFragment;
import com.valritra.bts2048.utils.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The rules of the 4x4 board: tiles[row][column] holds each tile's value, 0 for an empty cell.
 */
public class MainGame {

    public static final int SIZE = 4;
    private static final int WIN_VALUE = 2048;

    public final int[][] tiles = new int[SIZE][SIZE];
    public int moves;
    /** Set once the game is won or lost; the board then takes no more moves. */
    public boolean isOver;

    private final Context context;
    private final View view;
    private final Random random = new Random();
    private ToneGenerator toneGenerator;

    public MainGame(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void newGame() {
        for (int[] row : tiles) {
            Arrays.fill(row, 0);
        }
        moves = 0;
        isOver = false;
        addRandomTile();
        addRandomTile();
        view.invalidate();
    }

    /**
     * Slides every tile toward the direction (0 up, 1 right, 2 down, 3 left). Two equal tiles that
     * meet merge into one of twice the value, each tile at most once. Only a move that changed the
     * board counts and brings a new tile.
     */
    public void move(int direction) {
        if (isOver) {
            return;
        }
        boolean changed = false, merged = false;
        for (int line = 0; line < SIZE; line++) {
            // i = 0 is the cell at the edge the tiles move toward
            int[] result = new int[SIZE];
            int count = 0, last = 0;
            for (int i = 0; i < SIZE; i++) {
                int value = tiles[row(direction, line, i)][column(direction, line, i)];
                if (value == 0) {
                    continue;
                }
                if (value == last) {
                    result[count - 1] = value * 2;
                    merged = true;
                    last = 0;
                } else {
                    result[count++] = value;
                    last = value;
                }
            }
            for (int i = 0; i < SIZE; i++) {
                int r = row(direction, line, i), c = column(direction, line, i);
                changed |= tiles[r][c] != result[i];
                tiles[r][c] = result[i];
            }
        }
        if (!changed) {
            return;
        }
        moves++;
        addRandomTile();
        if (merged && new SharedPref(context).getIsSoundfx()) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 80);
        }
        view.invalidate();

        if (highestTile() >= WIN_VALUE) {
            gameOver(R.string.you_win);
        } else if (!canMove()) {
            gameOver(R.string.game_over);
        }
    }

    private static int row(int direction, int line, int i) {
        return direction == 0 ? i : direction == 2 ? SIZE - 1 - i : line;
    }

    private static int column(int direction, int line, int i) {
        return direction == 3 ? i : direction == 1 ? SIZE - 1 - i : line;
    }

    private void addRandomTile() {
        ArrayList<int[]> empty = new ArrayList<>();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (tiles[r][c] == 0) {
                    empty.add(new int[]{r, c});
                }
            }
        }
        if (!empty.isEmpty()) {
            int[] cell = empty.get(random.nextInt(empty.size()));
            tiles[cell[0]][cell[1]] = random.nextInt(10) == 0 ? 4 : 2;
        }
    }

    private int highestTile() {
        int highest = 0;
        for (int[] row : tiles) {
            for (int value : row) {
                highest = Math.max(highest, value);
            }
        }
        return highest;
    }

    /** True while a cell is empty or two neighbours are equal. */
    private boolean canMove() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (tiles[r][c] == 0
                        || (r + 1 < SIZE && tiles[r][c] == tiles[r + 1][c])
                        || (c + 1 < SIZE && tiles[r][c] == tiles[r][c + 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void gameOver(int statusText) {
        isOver = true;
        GameFragment.openFragmentGameover(context.getString(R.string.fragment_gameover), String.valueOf(moves),
                String.valueOf(highestTile()), context.getString(statusText));
    }
}
