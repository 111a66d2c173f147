/*
 * Stand-in for the ironSource mediation SDK (an ad service, not rebuilt here): only the members that
 * Method calls. A load needs no network and always succeeds.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/** The banner: once loaded, a grey bar with the word "Ad". */
public class IronSourceBannerLayout extends TextView {

    BannerListener bannerListener;

    IronSourceBannerLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setVisibility(GONE);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
