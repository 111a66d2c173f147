/*
 * Declares one callback taking a tag, move count, max tile value and game status string.
 */
package com.valritra.bts2048.interfaces;

public interface IMainActivity {

    void inflateFragment(String tag, String noOfMove, String maxTileValue, String gameStatus);

}
