// Stand-in for the interstitial activity of the AppLovin ad SDK, whose
// published versions do not expose the members that its pieces in this
// project call: it displays one ad, keeps it up for a while, then closes.
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sdk.AppLovinAdImpl;
import com.applovin.sdk.AppLovinAd;

import java.util.UUID;

public class AppLovinInterstitialActivity extends Activity {
    static final long AD_DURATION_MS = 5000;
    static final int REQUEST_CODE = 0;

    AppLovinAdImpl g;   // the ad on screen
    boolean i;          // set once the display has been reported

    private final UUID displayId = UUID.randomUUID();
    private InterstitialAdDisplayListener displayListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayListener = new InterstitialAdDisplayListener(this);
        displayListener.adDisplayed(new AppLovinAdImpl());
    }

    static void access$5000(AppLovinInterstitialActivity activity, AppLovinAd ad) {
        activity.i = true;
        new Handler(Looper.getMainLooper()).postDelayed(new InterstitialRunnable(activity, REQUEST_CODE, activity.displayId), AD_DURATION_MS);
    }

    static void access$4500(AppLovinInterstitialActivity activity, int requestCode, UUID uuid) {
        if (activity.displayId.equals(uuid))
            activity.displayListener.adHidden(activity.g);
    }

    static void access$4600(AppLovinInterstitialActivity activity, AppLovinAd ad) {
        activity.finish();
    }
}
