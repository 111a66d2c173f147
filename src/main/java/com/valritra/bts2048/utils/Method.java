/*
 * Wraps interstitial, banner and native ad handling for the Facebook Audience Network and
 * ironSource SDKs, plus a few screen and network helpers and the multipart body for signed
 * requests. Every ad decision reads the static flags in Constant. Audience Network wins whenever
 * its flag is set, and ironSource is used only when both of its flags are true. showInter counts
 * game events in Constant.adCount and routes them through showfbinter or showironsrc, and each of
 * these calls the InterAdListener, either at once or after the ad closes or fails to show, so the
 * game always moves on. The interstitial and the top native ad live in static fields, so every
 * instance shares and replaces the same ads. Calling loadinter before showInter gives an ad time
 * to be ready; otherwise the show path only starts a load for the next time.
 */
package com.valritra.bts2048.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.valritra.bts2048.R;
import com.valritra.bts2048.interfaces.InterAdListener;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Method {

    /**
     * Static, so every Method instance shares one Audience Network interstitial; loadfbinter
     * destroys and replaces it, and showfbinter uses whatever is currently stored.
     */
    private static InterstitialAd interstitialAds;
    private InterstitialAdListener myinterAdListener;
    /**
     * Used for system services, strings and ad construction; showironsrcbanner casts it to
     * Activity, so banners need an Activity context.
     */
    private Context context;
    /**
     * Holds the most recent Audience Network banner; each showbannerfb call replaces it with a
     * newly created one.
     */
    private AdView adView;

    NativeAd nativeAd;
    /**
     * Holds the ironSource banner created by showironsrcbanner, which destroyfbinter releases.
     */
    IronSourceBannerLayout banner;
    /**
     * Null when the one-argument constructor is used, yet showInter and its helpers call it on
     * every path, so interstitials require the two-argument constructor.
     */
    private InterAdListener interAdListener;

    public Method(Context context) {
        this.context = context;
    }

    public Method(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
    }

    /**
     * Lets the layout extend under the status bar. API 21 and later make the bar transparent;
     * older versions fall back to the translucent-status window flag.
     */
    public void setStatusBarTransparent(Activity mActivity) {
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Returns false when getActiveNetworkInfo returns null, meaning no active network, or when
     * that network is not yet connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Decides whether this event shows an interstitial and passes the four strings unchanged to
     * InterAdListener.onClick. When ads are off, the device is offline or the event is
     * off-interval, onClick runs at once.
     */
    public void showInter(String tag, String noOfMove, String maxTileValue, String gameStatusText) {

        if (Constant.canshow_ads) {
            int delay = 1;
            // Game over always tries an ad, because delay stays 1 and adCount is not advanced.
            // Other tags count toward the interval: with count_showinterstitial at 5, only the
            // events where adCount reaches 5, 10, 15 and so on try an ad.
            if (!tag.equals(context.getString(R.string.fragment_gameover))) {
                delay = Constant.count_showinterstitial;
                Constant.adCount++;
            }

            // For example, adCount 7 with delay 5 leaves remainder 2, so onClick runs with no ad;
            // a delay of zero would throw ArithmeticException here.
            if (Constant.adCount % delay == 0 && isNetworkAvailable()) {

                // Audience Network takes priority. ironSource needs both its interstitial flag and
                // its general flag, and with neither network enabled the game simply continues.
                if (Constant.fb_canshow_inter) {
                    showfbinter(tag, noOfMove, maxTileValue, gameStatusText);
                } else if (Constant.irounsrc_canshow_inter & Constant.irounsrc_canshow_ads) {
                    showironsrc(tag, noOfMove, maxTileValue, gameStatusText);
                } else {
                    interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
                }

            } else {
                interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
            }
        } else {
            interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
        }

    }

    /**
     * onClick runs before show(), so the next screen is requested without waiting for the ad to
     * close. With no loaded ad, the game moves on and a load starts for next time; an invalidated
     * ad is skipped.
     */
    void showfbinter(String tag, String noOfMove, String maxTileValue, String gameStatusText) {

        if (interstitialAds != null && interstitialAds.isAdLoaded()) {

            if (interstitialAds.isAdInvalidated()) {
                interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
            } else {
                interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
                interstitialAds.show();
            }

        } else {
            interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
            loadfbinter();
        }
    }

    /**
     * When an ad is ready, it installs a listener that captures this call's arguments, so onClick
     * runs only after the ad closes or fails to show. When no ad is ready, the game continues at
     * once and a load is requested.
     */
    void showironsrc(String tag, String noOfMove, String maxTileValue, String gameStatusText) {

        if (IronSource.isInterstitialReady()) {
            // IronSource keeps a single interstitial listener, so each call replaces the previous
            // one along with the strings it captured.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
                    // Preloads the next interstitial as soon as this one closes, so the following
                    // showironsrc call can find one ready.
                    IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
            IronSource.showInterstitial();

        } else {
            interAdListener.onClick(tag, noOfMove, maxTileValue, gameStatusText);
            IronSource.loadInterstitial();
        }
    }

    /**
     * Preloads an interstitial from whichever network showInter would choose, using the same
     * priority and flags; it does nothing while ads are off.
     */
    public void loadinter() {
        if (Constant.canshow_ads) {
            if (Constant.fb_canshow_inter) {
                loadfbinter();
            } else if (Constant.irounsrc_canshow_inter & Constant.irounsrc_canshow_ads) {
                IronSource.loadInterstitial();
            }
        }
    }

    void loadfbinter() {

        // The previous static ad is destroyed before it is replaced, so only one Audience Network
        // interstitial is alive at a time.
        if (interstitialAds != null) {
            interstitialAds.destroy();
        }
        interstitialAds = new InterstitialAd(context, Constant.fb_interstital_ads_id);
        myinterAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                // Starts loading a new ad into the same object once the user dismisses it, ready
                // for the next qualifying event.
                interstitialAds.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config; the ad only becomes showable after
        // loading, which showfbinter checks with isAdLoaded.
        interstitialAds.loadAd(interstitialAds.buildLoadAdConfig().withAdListener(myinterAdListener).build());
    }

    /**
     * Releases the static Audience Network interstitial and, if present, this instance's
     * ironSource banner.
     */
    public void destroyfbinter() {

        if (interstitialAds != null) {
            interstitialAds.destroy();
        }
        if (banner != null) {
            IronSource.destroyBanner(banner);
        }

    }

    /**
     * Adds a banner to the given layout using the same network priority as interstitials; when ads
     * are off or no network is enabled, the layout stays untouched.
     */
    public void showBannerAd(LinearLayout fl_adplaceholder) {
        if (Constant.canshow_ads) {
            if (Constant.fb_canshow_banner) {
                showbannerfb(fl_adplaceholder);
            } else if (Constant.irounsrc_canshow_banner & Constant.irounsrc_canshow_ads) {
                showironsrcbanner(fl_adplaceholder);
            }
        }
    }

    void showbannerfb(LinearLayout fl_adplaceholder) {
        // Each call adds a new 50dp-high banner to the placeholder before it loads, so repeated
        // calls add more banners to the same layout.
        adView = new AdView(context, Constant.fb_banner_ads_id, AdSize.BANNER_HEIGHT_50);
        fl_adplaceholder.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fbtag", "onError" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("fbtag", "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("fbtag", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("fbtag", "onLoggingImpression");
            }
        };

        // The listener only logs, so a failed load leaves the empty banner view in place.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    void showironsrcbanner(LinearLayout fl_adplaceholder) {
        // The cast requires a Method built with an Activity context; any other context throws
        // ClassCastException.
        banner = IronSource.createBanner((Activity) context, ISBannerSize.SMART);
        fl_adplaceholder.addView(banner);

        // Every listener method is empty, so banner events have no effect here.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {

            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });

        IronSource.loadBanner(banner);
    }

    /**
     * Loads an Audience Network native ad into a static slot shared by all instances, destroying
     * the previous ad, and renders it into the container once it loads. No Constant flag is
     * checked on this path.
     */
    public void createAndLoadNativeAdtop(Context mContext, ViewGroup mNativeAdContainer) {
        Log.e("nativetest", "iamhere 1");
        if (mNativeAdtop != null) {
            mNativeAdtop.destroy();
        }
        mNativeAdtop = new NativeAd(mContext, Constant.fb_native_ads_id);
        nativadlistenertop = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("nativetest", "iamhere 2");
                // Native ad finished downloading all assets
                Log.e("FBAudienceNetwork", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("nativetest", "iamhere 3 " + adError.getErrorMessage());
                // Native ad failed to load
                Log.e("FBAudienceNetwork", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("nativetest", "iamhere 4");
                // Native ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "Native ad is loaded and ready to be displayed!");
                // Only render the ad that belongs to the latest request
                if (mNativeAdtop == null || mNativeAdtop != ad) {
                    return;
                }
                // Rendering waits for this callback because reloadAdContainertop returns early
                // unless the ad reports isAdLoaded.
                reloadAdContainertop(mContext, mNativeAdContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

                Log.d("FBAudienceNetwork", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("nativetest", "iamhere 5");
                Log.d("FBAudienceNetwork", "Native ad impression logged!");
            }
        };

        mNativeAdtop.loadAd(mNativeAdtop.buildLoadAdConfig()
                .withAdListener(nativadlistenertop)
                .build());
    }

    /**
     * Replaces the container's contents with a template-rendered view of the current native ad. It
     * returns without changes if the context or ad is missing or the ad is not loaded.
     */
    private void reloadAdContainertop(Context mContext, ViewGroup mNativeAdContainer) {
        Log.e("nativetest", "iamhere 6");

        if (mContext == null || mNativeAdtop == null || !mNativeAdtop.isAdLoaded()) {
            return;
        }

        mNativeAdContainer.removeAllViews();

        // Colors used to render the native ad template
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes(mContext)
                .setBackgroundColor(Color.TRANSPARENT)
                .setTitleTextColor(Color.WHITE)
                .setDescriptionTextColor(Color.LTGRAY)
                .setButtonBorderColor(Color.BLACK)
                .setButtonTextColor(Color.BLACK)
                .setButtonColor(Color.WHITE);

        // The rendered view is added at full width and zero height, then stored so
        // updateAdViewParamstop can set its real height; without that step it would stay
        // zero-high.
        View adView = NativeAdView.render(mContext, mNativeAdtop, viewAttributes);

        // Add the ad view to the container
        mNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 0));
        mAdViewtop = adView;
        // Give the ad view its fixed height
        updateAdViewParamstop();


    }

    /**
     * Holds the listener for the latest native load; it is rebuilt on each
     * createAndLoadNativeAdtop call.
     */
    private NativeAdListener nativadlistenertop;
    private View mAdViewtop;
    /**
     * Static, so a load from any instance replaces the ad that listeners in other instances
     * compare against in onAdLoaded.
     */
    private static NativeAd mNativeAdtop;

    /**
     * Converts 250 dp to pixels using the system display density, so a density of 2.75 gives (int)
     * 687.5, which is 687 px. Nothing happens if no ad view has been rendered yet.
     */
    private void updateAdViewParamstop() {

        if (mAdViewtop == null) {
            return;
        }
        ViewGroup.LayoutParams mediaViewLayoutParams = mAdViewtop.getLayoutParams();
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Update the ad view layout height here
        mediaViewLayoutParams.height = (int) (250 * density);
        mAdViewtop.setLayoutParams(mediaViewLayoutParams);
        mAdViewtop.requestLayout();

    }

    /**
     * Builds a multipart form with one field, data, holding the Base64 of a new API object's JSON,
     * such as {"salt":"417","sign":"<32 hex chars>"}; each call creates a fresh salt and sign.
     */
    public RequestBody getAPIRequest() {
        JsonObject jsonObject = new Gson().toJsonTree(new API()).getAsJsonObject();

        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", API.toBase64(jsonObject.toString()))
                .build();
    }

    /**
     * Returns the default display's height in pixels through Display.getHeight.
     */
    public int getScreenHeight() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getHeight();
    }

}
