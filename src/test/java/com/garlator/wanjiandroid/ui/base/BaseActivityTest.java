/*
 * Uses BatteryManageActivity_ to check shared screen behaviour. The support action bar shows the
 * screen's title string, and both the back key and the home (up) menu item finish the screen.
 */
package com.garlator.wanjiandroid.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.ui.battery.BatteryManageActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void titleFromTheScreenAndBackOrHomeCloseItBackward() {
        BatteryManageActivity_ back = Robolectric.buildActivity(BatteryManageActivity_.class).setup().get();
        assertEquals(back.getString(R.string.activity_title_battery_manage), back.getSupportActionBar().getTitle());

        back.onBackPressed();
        assertTrue(back.isFinishing());
        // The shadow records the resources given to overridePendingTransition; only the back path
        // is checked for the close_main / close_next pair.
        assertEquals(R.anim.close_main, shadowOf(back).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.close_next, shadowOf(back).getPendingTransitionExitAnimationResourceId());

        BatteryManageActivity_ home = Robolectric.buildActivity(BatteryManageActivity_.class).setup().get();
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }
}
