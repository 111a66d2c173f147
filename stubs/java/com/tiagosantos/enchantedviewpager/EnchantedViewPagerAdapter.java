/*
 * Small working replacement for the EnchantedViewPager library, which no registry here serves: only
 * the members that MainFragment calls.
 */
package com.tiagosantos.enchantedviewpager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The base of an EnchantedViewPager's adapter over a list of items. */
public abstract class EnchantedViewPagerAdapter extends PagerAdapter {

    protected final List<?> items;
    boolean carrousel;

    public EnchantedViewPagerAdapter(List<?> items) {
        this.items = items;
    }

    /** Lets the pager go round from the last page to the first. */
    public void enableCarrousel() {
        carrousel = true;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
