/*
 * Shows a finished game's status, move count and highest tile, and offers to play again or return
 * home. The three values are strings placed in the arguments by newInstance, so they survive
 * recreation. Both buttons and back go back to the activity through IMainActivity with empty move
 * values, because only the game-over screen uses them.
 */
package com.valritra.bts2048.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valritra.bts2048.R;
import com.valritra.bts2048.interfaces.IMainActivity;
import com.valritra.bts2048.interfaces.OnBackPressed;

/**
 * Shown when a game is won or lost: its moves, highest tile and status, with play again and home.
 */
public class GameoverFragment extends Fragment implements View.OnClickListener, OnBackPressed {

    private static final String ARG_MOVES = "moves";
    private static final String ARG_TILE = "tile";
    private static final String ARG_STATUS = "status";

    private IMainActivity mIMainActivity;

    /**
     * The values arrive already formatted; MainGame passes the move count and highest tile as
     * strings.
     */
    public static GameoverFragment newInstance(String moves, String tile, String status) {
        GameoverFragment fragment = new GameoverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOVES, moves);
        args.putString(ARG_TILE, tile);
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gameover, container, false);
        ((TextView) view.findViewById(R.id.gameover_status)).setText(getArguments().getString(ARG_STATUS));
        ((TextView) view.findViewById(R.id.gameover_moves)).setText(getString(R.string.moves, getArguments().getString(ARG_MOVES)));
        ((TextView) view.findViewById(R.id.gameover_tile)).setText(getString(R.string.highest_tile, getArguments().getString(ARG_TILE)));
        // Both buttons share onClick, which tells them apart by id.
        view.findViewById(R.id.play_again).setOnClickListener(this);
        view.findViewById(R.id.go_home).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IMainActivity; any other activity makes this cast throw on
        // attach.
        mIMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        // Every other view, that is go_home, takes the same path as back.
        if (view.getId() == R.id.play_again) {
            mIMainActivity.inflateFragment(getString(R.string.fragment_game), "", "", "");
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen because fragments are replaced without a back stack, so there
        // is nothing to pop.
        mIMainActivity.inflateFragment(getString(R.string.fragment_main), "", "", "");
    }
}
