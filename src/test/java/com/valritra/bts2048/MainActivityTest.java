/*
 * Drives MainActivity through the shared AppTest setup, whose start() launches it against the
 * served config. The tests check how the fetched settings fill Constant, add the banner and time
 * the interstitials. The ad stubs load at once without network, so a shown interstitial is a
 * Robolectric dialog that ShadowDialog can find.
 */
package com.valritra.bts2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.valritra.bts2048.fragments.GameFragment;
import com.valritra.bts2048.fragments.GameoverFragment;
import com.valritra.bts2048.fragments.MainFragment;
import com.valritra.bts2048.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeWithServedSettingsAndBanner() {
        start();
        assertTrue(shown() instanceof MainFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startgame).getVisibility());
        assertTrue(Constant.canshow_ads);
        assertEquals(2, Constant.count_showinterstitial);
        assertEquals(3000, Constant.myads_delay);
        assertEquals("banner_placement", Constant.fb_banner_ads_id);
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void settingsThatAreNotTheExpectedJsonLeaveDefaultsAndNoBanner() throws Exception {
        // With the settings' key renamed, the app does not find the settings it expects, so ads
        // stay off and no banner is added.
        edit("app_settings.json", "BTS2048GAMES", "OTHER");
        start();
        assertTrue(shown() instanceof MainFragment);
        assertFalse(Constant.canshow_ads);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void unreachableServerLeavesDefaultsAndNoBanner() {
        // With the server stopped the request fails, which ends the same way as the renamed
        // settings.
        server.stop();
        start();
        assertTrue(shown() instanceof MainFragment);
        assertFalse(Constant.canshow_ads);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    /**
     * Switches fragments by the tag that the string resource names, then idles so the fragment
     * transaction and any ad callbacks run before the next assertion.
     */
    void change(int tag) {
        activity.inflateFragment(activity.getString(tag), "1", "2048", "You win!");
        idle();
    }

    @Test
    public void interstitialOnEverySecondChangeAndBeforeGameover() {
        start();
        change(R.string.fragment_game);
        assertTrue(shown() instanceof GameFragment);
        assertNull(ShadowDialog.getLatestDialog());

        change(R.string.fragment_main);
        assertTrue(shown() instanceof MainFragment);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Closing the dialog fires the stub's onInterstitialDismissed, and idling lets that settle
        // before the next change.
        ad.dismiss();
        idle();

        change(R.string.fragment_gameover);
        assertTrue(shown() instanceof GameoverFragment);
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noAdsWhenSettingsForbidThem() throws Exception {
        edit("app_settings.json", "\"canshow_ads\": \"true\"", "\"canshow_ads\": \"false\"");
        start();
        change(R.string.fragment_game);
        change(R.string.fragment_main);
        change(R.string.fragment_gameover);
        assertTrue(shown() instanceof GameoverFragment);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
