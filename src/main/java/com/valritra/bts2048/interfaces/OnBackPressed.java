/*
 * Declares one no-argument back-press callback for implementers to handle.
 */
package com.valritra.bts2048.interfaces;

public interface OnBackPressed {

    void onBackPressed();

}
