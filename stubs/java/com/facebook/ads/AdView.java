/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): only the members that
 * Method calls. A load needs no network and always gives a plain placeholder.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The banner: a grey bar with the word "Ad", shown once loaded. */
public class AdView extends TextView implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (adSize.heightDp * context.getResources().getDisplayMetrics().density));
        setVisibility(GONE);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        setVisibility(VISIBLE);
        config.listener.onAdLoaded(this);
    }
}
