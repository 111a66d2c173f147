/*
 * Receives the four strings that Method.showInter forwards once the interstitial step is done.
 */
package com.valritra.bts2048.interfaces;

public interface InterAdListener {
    void onClick(String tag, String noOfMove, String maxTileValue, String gameStatusText);
}
