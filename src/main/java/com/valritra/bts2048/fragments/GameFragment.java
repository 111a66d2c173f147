/*
 * Hosts the game view and connects it to the host activity. onAttach casts the activity to
 * IMainActivity and SaveLoadGame. onViewCreated creates a MainView, copies the stored save_state
 * flag into it and adds it to the activity's main_layout. The view, the activity and the listener
 * are kept in static fields, so static methods can handle keys, start a new game, open the
 * game-over screen or leave without holding an instance. Those static methods work only after
 * onAttach, onCreateView and onViewCreated have run. The activity loads the game on every resume
 * and saves it on every pause.
 */
package com.valritra.bts2048.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valritra.bts2048.MainView;
import com.valritra.bts2048.R;
import com.valritra.bts2048.interfaces.IMainActivity;
import com.valritra.bts2048.interfaces.OnBackPressed;
import com.valritra.bts2048.interfaces.SaveLoadGame;

public class GameFragment extends Fragment implements OnBackPressed {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so these three fields hold whatever the most recently attached or created instance
     * set. They stay null until that has happened.
     */
    private static IMainActivity mIMainActivity;
    private static FragmentActivity mainActivity;
    private String mParam1;
    private String mParam2;
    private static MainView mview;
    private SaveLoadGame saveLoadGame;

    public static GameFragment newInstance(String param1, String param2) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GameFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        // Kept for finishfragment's fragment-manager call. The cast requires the inflated view's
        // context to be a FragmentActivity.
        mainActivity = (FragmentActivity) view.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The game view is rebuilt each time this fragment's view is created, which replaces the
        // static reference the key and newgame methods use.
        mview = new MainView(getContext());

        // The game view goes into the activity's layout, found by id through getActivity(), not
        // into this fragment's own inflated view. So main_layout must exist in the activity's view
        // hierarchy.
        RelativeLayout gamelayout = getActivity().findViewById(R.id.main_layout);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // When no value has been stored yet, the game view starts with hasSaveState false.
        mview.hasSaveState = sharedPreferences.getBoolean("save_state",false);
        gamelayout.addView(mview);
    }

    /**
     * Maps the arrow keys to move directions: up 0, right 1, down 2, left 3. For example,
     * DPAD_LEFT calls move(3). The menu key and any other key are ignored.
     */
    public static void myonKeyDown(int keyCode, KeyEvent msg){
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                mview.game.move(2);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                mview.game.move(0);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                mview.game.move(3);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mview.game.move(1);
            }
        }
    }
    public static void newgame(){
        mview.game.newGame();
    }
    public static void openFragmentGameover(String fragmentName,String score,String hs,String level) {
        mIMainActivity.inflateFragment(fragmentName,score,hs,level);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity implements IMainActivity
        // and SaveLoadGame.
        mIMainActivity = (IMainActivity) getActivity();
        saveLoadGame = (SaveLoadGame) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with SaveGame in onPause, so the state saved when leaving the screen is loaded
        // again on return.
        saveLoadGame.LoadGame();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveLoadGame.SaveGame();
    }

    /**
     * Pops the top back-stack entry, then asks the activity to show the named fragment with empty
     * score, high-score and level strings.
     */
    public static void finishfragment(String fragmentName) {
        mainActivity.getSupportFragmentManager().popBackStack();
        mIMainActivity.inflateFragment(fragmentName,"","","");
    }

    @Override
    public void onBackPressed() {
        // Confirms before leaving. Leave returns to the main fragment through finishfragment,
        // while Continue has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishfragment(getString(R.string.fragment_main));
                    }

                })
                .setNegativeButton(R.string.continue_game, null).setTitle(R.string.leave_dialog_title).setMessage(R.string.leave_dialog_message).show();
    }
}
