/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): only the members that
 * Method calls. A load needs no network and always gives a plain placeholder.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
