package com.sysafen.sdk.showAd;

import android.app.Activity;
import android.util.Log;

// The base of the interstitial networks: the activity that shows their ads
// and the reports of their ad events.

public class AdShowBase {

    private static final String TAG = "FGLSDK::AdShowBase";

    protected static Activity adActivity = null;

    public static void adReceived(Activity activity, String network) {
        Log.d(TAG, "adReceived: " + network);
    }

    public static void adFailed(Activity activity, String network) {
        Log.d(TAG, "adFailed: " + network);
    }

    public static void adSucceeded(Activity activity, String network) {
        Log.d(TAG, "adSucceeded: " + network);
    }

    public static void adClicked(Activity activity, String network) {
        Log.d(TAG, "adClicked: " + network);
    }
}
