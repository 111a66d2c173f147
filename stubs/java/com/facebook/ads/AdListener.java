/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): only the members that
 * Method calls. A load needs no network and always gives a plain placeholder.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
