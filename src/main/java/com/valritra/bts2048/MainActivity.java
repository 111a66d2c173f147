/*
 * Hosts a single fragment container that switches between the home, game and game-over screens,
 * and keeps the game board in the default SharedPreferences. Settings are fetched once at
 * creation, and only a successful fetch sets up the interstitial and banner through method. A
 * fragment asks for a screen through inflateFragment, the request passes through method.showInter,
 * and it returns as onClick, which replaces the shown fragment under the given tag. SaveGame and
 * LoadGame reach the board as the first child of R.id.main_layout, so they need GameFragment's
 * view to be in place.
 */
package com.valritra.bts2048;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valritra.bts2048.asyncTask.LoadSettings;
import com.valritra.bts2048.fragments.GameFragment;
import com.valritra.bts2048.fragments.GameoverFragment;
import com.valritra.bts2048.fragments.MainFragment;
import com.valritra.bts2048.interfaces.IMainActivity;
import com.valritra.bts2048.interfaces.InterAdListener;
import com.valritra.bts2048.interfaces.OnBackPressed;
import com.valritra.bts2048.interfaces.SaveLoadGame;
import com.valritra.bts2048.interfaces.SettingsListener;
import com.valritra.bts2048.utils.Method;

/**
 * The launcher: hosts the home, game and game-over screens, loads the app settings and shows the
 * ads that they allow. Every screen change goes through Method.showInter, which calls onClick.
 */
public class MainActivity extends AppCompatActivity implements IMainActivity, SaveLoadGame, InterAdListener {

    /**
     * Preference keys for the saved board; MainView's hasSaveState mirrors the value under
     * TAG_SAVE_STATE.
     */
    private static final String TAG_SAVE_STATE = "save_state";
    private static final String TAG_TILES = "save_tiles";
    private static final String TAG_MOVES = "save_moves";

    /**
     * Created with this activity as both context and listener, so it can call onClick back.
     */
    Method method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        method = new Method(this, this);

        // Started before the home screen's featured ads, so the serial AsyncTask executor has
        // written the settings by the time those ads arrive.
        new LoadSettings(new SettingsListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(Boolean success) {
                // A failed settings load sets up neither the interstitial nor the banner.
                if (success) {
                    method.loadinter();
                    method.showBannerAd(findViewById(R.id.banner_container));
                }
            }
        }, method.getAPIRequest()).execute();

        // After recreation the fragment manager restores the shown fragment itself, and adding
        // here as well would stack a second home screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MainFragment(), getString(R.string.fragment_main)).commit();
        }
    }

    @Override
    public void inflateFragment(String tag, String noOfMove, String maxTileValue, String gameStatus) {
        // The screen does not change here; the same four values come back through onClick.
        method.showInter(tag, noOfMove, maxTileValue, gameStatus);
    }

    @Override
    public void onClick(String tag, String noOfMove, String maxTileValue, String gameStatusText) {
        Fragment fragment;
        // Any tag other than the game and game-over tags, such as the home tag, gives the home
        // screen; the move, tile and status values are used only by game-over.
        if (tag.equals(getString(R.string.fragment_game))) {
            fragment = new GameFragment();
        } else if (tag.equals(getString(R.string.fragment_gameover))) {
            fragment = GameoverFragment.newInstance(noOfMove, maxTileValue, gameStatusText);
        } else {
            fragment = new MainFragment();
        }
        // replace keeps exactly one fragment in the container, tagged with the requested tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }

    private Fragment shownFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void onBackPressed() {
        // A fragment implementing OnBackPressed takes over back completely; otherwise the default
        // back runs and closes the activity.
        if (shownFragment() instanceof OnBackPressed) {
            ((OnBackPressed) shownFragment()).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys reach the game only while the game screen is shown; the event still goes to super
        // afterwards.
        if (shownFragment() instanceof GameFragment) {
            GameFragment.myonKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The board that GameFragment put in R.id.main_layout. */
    private MainView board() {
        // Throws if main_layout is absent (null) or its first child is not a MainView.
        ViewGroup layout = findViewById(R.id.main_layout);
        return (MainView) layout.getChildAt(0);
    }

    @Override
    public void SaveGame() {
        MainView view = board();
        // Flattens the board row by row with a comma after each value, for example a top row of
        // 2,0,0,0 starts "2,0,0,0,", giving 16 values in all.
        StringBuilder tiles = new StringBuilder();
        for (int[] row : view.game.tiles) {
            for (int value : row) {
                tiles.append(value).append(',');
            }
        }
        // A finished game is not resumed: the next board is a new one.
        view.hasSaveState = !view.game.isOver;
        // apply writes to disk later, but reads through SharedPreferences see the new values at
        // once.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(TAG_TILES, tiles.toString())
                .putInt(TAG_MOVES, view.game.moves)
                .putBoolean(TAG_SAVE_STATE, view.hasSaveState)
                .apply();
    }

    @Override
    public void LoadGame() {
        MainView view = board();
        // Without a save, newGame clears the board, places two tiles and redraws.
        if (!view.hasSaveState) {
            view.game.newGame();
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // split drops the trailing empty string, so a full save yields 16 parts; the loop bound
        // also stops at 16 cells.
        String[] tiles = sharedPreferences.getString(TAG_TILES, "").split(",");
        for (int i = 0; i < tiles.length && i < MainGame.SIZE * MainGame.SIZE; i++) {
            // Index i maps back row by row: i = 5 gives row 1, column 1.
            view.game.tiles[i / MainGame.SIZE][i % MainGame.SIZE] = Integer.parseInt(tiles[i]);
        }
        // Defaults to 0 moves when no count was stored; invalidate then redraws the restored
        // board.
        view.game.moves = sharedPreferences.getInt(TAG_MOVES, 0);
        view.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad that method holds once the activity is gone.
        method.destroyfbinter();
    }
}
