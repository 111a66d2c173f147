/*
 * Small working replacement for the EnchantedViewPager library, which no registry here serves: only
 * the members that MainFragment calls.
 */
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose side pages show in its padding, faded (useAlpha) and shrunk (useScale).
 */
public class EnchantedViewPager extends ViewPager {

    private boolean alpha, scale;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position counts from the padded left edge; 0 is the centred page
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                float offset = width > 0 ? Math.min(1f, Math.abs(position - getPaddingLeft() / (float) width)) : 0f;
                page.setAlpha(alpha ? 1f - 0.5f * offset : 1f);
                page.setScaleX(scale ? 1f - 0.2f * offset : 1f);
                page.setScaleY(scale ? 1f - 0.2f * offset : 1f);
            }
        });
    }

    public void useAlpha() {
        alpha = true;
    }

    public void useScale() {
        scale = true;
    }
}
