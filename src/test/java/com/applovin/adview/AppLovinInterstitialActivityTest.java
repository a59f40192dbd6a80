/*
 * Checks on Robolectric that the interstitial activity, once set up, holds an ad in g, has set i,
 * and finishes only after the ad duration has passed on the main looper.
 */
package com.applovin.adview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLovinInterstitialActivityTest {

    @Test
    public void showsItsAdThenClosesOnceItIsHidden() {
        AppLovinInterstitialActivity activity = Robolectric.buildActivity(AppLovinInterstitialActivity.class).setup().get();
        assertNotNull(activity.g);
        assertTrue(activity.i);
        assertFalse(activity.isFinishing());

        // The close is posted with a delay of exactly AD_DURATION_MS, so idling the looper by that
        // much runs it, and the activity must be finishing only afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLovinInterstitialActivity.AD_DURATION_MS));
        assertTrue(activity.isFinishing());
    }
}
