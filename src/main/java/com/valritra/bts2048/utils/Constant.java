/*
 * Holds app-wide string keys and mutable static settings that Method reads to choose an ad network
 * and the interstitial interval. The values here are only defaults. Any code may reassign them at
 * run time, and because every field is static, every reader sees the change.
 */
package com.valritra.bts2048.utils;

import com.valritra.bts2048.items.ItemAds;

import java.io.Serializable;
import java.util.ArrayList;

public class Constant implements Serializable {

    public static final String TAG_ROOT = "BTS2048GAMES";
    public static final String TAG_GAME_SETTINGS = "app_settings";
    public static final String TAG_ADS_HOME = "featured_ads";

    public static final String ADS_ID = "id";
    public static final String ADS_TITLE = "title_banner_myads";
    public static final String ADS_LINK = "link_banner_myads";
    public static final String ADS_IMAGE = "urlimage_banner_myads";
    public static final String ADS_CANSHOWTITLE = "show_title_myads";

    public static String SERVER_URL_SETTINGS = "https://config.example/app_settings.json";
    public static String SERVER_URL_ADS = "https://config.example/app_ads.json";

    /**
     * This is the master switch: while canshow_ads is false, Method shows and preloads no
     * interstitials or banners.
     */
    public static Boolean loadads = true, canshow_ads = false;
    /**
     * Method.showInter advances adCount for events other than game over, and tries an interstitial
     * when adCount is a multiple of count_showinterstitial, so that value must stay above zero.
     */
    public static int adCount = 0, count_showinterstitial = 5;
    public static Boolean fb_canshow_banner = false, fb_canshow_inter = false, fb_canshow_native = false;
    public static String fb_banner_ads_id = "", fb_interstital_ads_id = "", fb_native_ads_id = "";

    /**
     * Method uses ironSource only when irounsrc_canshow_ads and the flag for the matching format
     * are both true.
     */
    public static Boolean irounsrc_canshow_ads = false, irounsrc_canshow_banner = false, irounsrc_canshow_inter = false;
    public static String ironsrc_ads_id = "";

    public static Boolean update_is_available = false;

    public static int app_version = 1;

    public static Boolean myads_canshow_ads = false;
    /**
     * A single shared mutable list that every user reads and changes in place.
     */
    public static ArrayList<ItemAds> arrayList_ads = new ArrayList<>();
    public static int myads_delay = 2600;
}
