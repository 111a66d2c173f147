/*
 * Checks the home screen after start: the featured-ads carousel built from the served ads file,
 * its auto-advance, its pause on touch and its links; the native ad shown when own ads are off; a
 * reply without featured ads; and the share, rate, privacy, how-to-play and exit buttons. Tests
 * edit the served JSON before start, since the settings and ads are read as the activity is
 * created. Time on the main looper moves only when advance or idle runs it.
 */
package com.valritra.bts2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tiagosantos.enchantedviewpager.EnchantedViewPager;
import com.valritra.bts2048.fragments.GameFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HomeTest extends AppTest {

    void advance(long millis) {
        // Runs every task due within the span on the paused main looper, moving its clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void featuredAdsCarouselShowsAdvancesPausesAndOpensLinks() throws Exception {
        start();
        EnchantedViewPager pager = activity.findViewById(R.id.infinitViewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The served ads file lists two featured entries.
        assertEquals(2, pager.getAdapter().getCount());
        // The pager tags each page view with its position, which is how page 0 is found.
        View first = pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0");
        assertEquals("Play more puzzles", ((TextView) first.findViewById(R.id.tv_pager_cat)).getText().toString());
        // Waits until the first page's progress indicator hides once its image has loaded, moving
        // the clock by 100 ms each round while real time passes for the fetch.
        waitFor(() -> {
            advance(100);
            return first.findViewById(R.id.prograssmyads).getVisibility() == View.GONE;
        });

        // auto-advance after myads_delay, then round to the first page
        int page = pager.getCurrentItem();
        // 3000 ms covers the advance delay; with two pages, page 1 wraps back to 0.
        advance(3000);
        assertEquals((page + 1) % 2, pager.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        // A press with no release holds the carousel, so the page stays the same through another
        // 3000 ms.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page = pager.getCurrentItem();
        advance(3000);
        assertEquals(page, pager.getCurrentItem());

        View shown = pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + page);
        // Tapping the shown page starts a VIEW intent for that page's own link, which is why the
        // expected link depends on the page.
        shown.findViewById(R.id.rl).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(page == 0 ? "https://example.org/puzzles" : "https://example.org/follow", link.getDataString());
    }

    @Test
    public void withOwnAdsOffTheNativeAdTakesThePagersPlace() throws Exception {
        // The edits replace literal text, so a pattern that does not match the file exactly
        // changes nothing, silently.
        edit("app_settings.json", "\"myads_canshow_ads\": \"true\"", "\"myads_canshow_ads\": \"false\"");
        edit("app_settings.json", "\"fb_canshow_native\": \"false\"", "\"fb_canshow_native\": \"true\"");
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.infinitViewPager).getVisibility());
        // The native ad is inflated as the only child of templateContainer.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.templateContainer)).getChildCount());
    }

    @Test
    public void adsReplyWithoutFeaturedAdsLeavesHomeUsable() throws Exception {
        // Renaming the key leaves the reply without featured_ads, so the pager gets no adapter.
        edit("app_ads.json", "featured_ads", "other_ads");
        start();
        assertNull(((EnchantedViewPager) activity.findViewById(R.id.infinitViewPager)).getAdapter());
        // with no pages, a pause and resume must not start the carousel
        controller.pause().resume();
        advance(3000);
        // The start button must still open the game.
        activity.findViewById(R.id.startgame).performClick();
        idle();
        assertTrue(shown() instanceof GameFragment);
    }

    @Test
    public void shareSendsNameAndStoreLink() {
        start();
        activity.findViewById(R.id.sharebtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app name followed by its store page.
        assertEquals("BTS 2048 - http://play.google.com/store/apps/details?id=com.valritra.bts2048",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        start();
        activity.findViewById(R.id.rateusbtn).performClick();
        // By default the shadow lets any intent start, so the first click uses the market link.
        assertEquals("market://details?id=com.valritra.bts2048", shadowOf(activity).getNextStartedActivity().getDataString());

        // no store app: only the web page answers
        String web = "http://play.google.com/store/apps/details?id=com.valritra.bts2048";
        // With checkActivities on, starting an intent that no activity answers fails; only the web
        // intent is registered, so the rate button falls back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        activity.findViewById(R.id.rateusbtn).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() {
        start();
        activity.findViewById(R.id.privacypolicybtn).performClick();
        // The policy comes from the app's bundled assets rather than the network.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void howToPlayClosesWithOk() {
        start();
        activity.findViewById(R.id.how_to_play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_howtoplay).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOnHomeOffersRateExitAndCancel() {
        start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.cancel_exitapp).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The rate button opens the same market link as the home screen's rate button.
        ShadowDialog.getLatestDialog().findViewById(R.id.rateus_exitapp).performClick();
        assertEquals("market://details?id=com.valritra.bts2048", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        // Only the exit button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_app).performClick();
        assertTrue(activity.isFinishing());
    }
}
