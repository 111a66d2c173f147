package com.valritra.bts2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.valritra.bts2048.fragments.MainFragment;
import com.valritra.bts2048.utils.Constant;

import org.junit.Test;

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
}
