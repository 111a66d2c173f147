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

    public EnchantedViewPagerAdapter(List<?> items) {
        this.items = items;
    }

    /**
     * Carrousel mode. Nothing to do here: the pages stay those of getCount, and MainFragment's
     * auto-advance goes back to the first page by itself.
     */
    public void enableCarrousel() {
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
