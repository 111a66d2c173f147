/*
 * Callback pair marking a task's start and end, delivering ItemAds with a success flag.
 */
package com.valritra.bts2048.interfaces;

import com.valritra.bts2048.items.ItemAds;

import java.util.ArrayList;

public interface AdsListener {
    void onStart();

    void onEnd(Boolean success, ArrayList<ItemAds> ads);
}
