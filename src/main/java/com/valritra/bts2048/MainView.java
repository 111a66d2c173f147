/*
 * Owns a MainGame, draws its tiles and move count, and turns a finished swipe into one of the
 * game's moves. onDraw fits a square board under a text band, and onTouchEvent remembers where a
 * touch went down and, on release, chooses the direction code 0 to 3 that MainGame.move expects.
 * MainActivity reads and writes hasSaveState when saving and loading.
 */
package com.valritra.bts2048;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the board and the move count, and turns a swipe into a move of the game.
 */
public class MainView extends View {

    /**
     * The game gets this view so it can redraw it after each change.
     */
    public MainGame game;
    /** Set from "save_state": whether the saved board is restored instead of a new one. */
    public boolean hasSaveState;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float downX, downY;

    public MainView(Context context) {
        super(context);
        game = new MainGame(context, this);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = 24 * density;
        // The board is the largest square that fits the width and the height minus the text band;
        // at 1080x1920 px and density 3, textSize is 72, the board is 1080, the cell 270 and the
        // gap 16.875.
        float board = Math.min(getWidth(), getHeight() - 2 * textSize);
        float cell = board / MainGame.SIZE, gap = cell / 16;
        float left = (getWidth() - board) / 2, top = 2 * textSize;

        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        canvas.drawText(getContext().getString(R.string.moves, String.valueOf(game.moves)), getWidth() / 2f, textSize * 1.3f, paint);

        paint.setColor(Color.rgb(120, 110, 100));
        canvas.drawRect(left, top, left + board, top + board, paint);
        for (int r = 0; r < MainGame.SIZE; r++) {
            for (int c = 0; c < MainGame.SIZE; c++) {
                int value = game.tiles[r][c];
                float x = left + c * cell, y = top + r * cell;
                paint.setColor(tileColor(value));
                canvas.drawRect(x + gap, y + gap, x + cell - gap, y + cell - gap, paint);
                if (value > 0) {
                    String text = String.valueOf(value);
                    paint.setColor(Color.BLACK);
                    // One- or two-digit numbers take 45% of the cell; longer ones shrink with
                    // their length, so 2048 gets 0.2 of the cell.
                    paint.setTextSize(cell * (text.length() < 3 ? 0.45f : 0.8f / text.length()));
                    // Moving the baseline by half of ascent plus descent centres the digits
                    // vertically in the cell.
                    canvas.drawText(text, x + cell / 2, y + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
                }
            }
        }
    }

    /** Light grey for an empty cell; a light colour of its own for each value, so black numbers stay readable. */
    private static int tileColor(int value) {
        if (value == 0) {
            return Color.rgb(205, 195, 185);
        }
        // For a power of two this is its exponent: 2048 gives 11, so hue 407 % 360 = 47 and
        // saturation 0.68.
        int power = Integer.numberOfTrailingZeros(value);
        return Color.HSVToColor(new float[]{(power * 37) % 360, 0.35f + power * 0.03f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            // Moves shorter than 24 dp on both axes count as taps and move nothing.
            if (Math.max(Math.abs(dx), Math.abs(dy)) >= 24 * density) {
                // Horizontal wins only when strictly larger, so an exact diagonal is treated as
                // vertical.
                if (Math.abs(dx) > Math.abs(dy)) {
                    game.move(dx > 0 ? 1 : 3);
                } else {
                    game.move(dy > 0 ? 2 : 0);
                }
            }
        }
        // Returning true for ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        return true;
    }
}
