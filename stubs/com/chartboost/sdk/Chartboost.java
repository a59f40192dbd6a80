// Stand-in for the Chartboost ad SDK, which no package registry here serves
// with these calls: it caches one rewarded video at a time and "plays" it at once.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Chartboost {

    private static ChartboostDelegate sDelegate = null;
    private static boolean sRewardedVideoCached = false;

    public static void startWithAppId(Activity activity, String appId) {}

    public static void setDelegate(ChartboostDelegate delegate) { sDelegate = delegate; }

    public static void cacheRewardedVideo(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sRewardedVideoCached = true;
                sDelegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static void showRewardedVideo(String location) {
        if (!sRewardedVideoCached) {
            sDelegate.didFailToLoadRewardedVideo(location);
            return;
        }
        sRewardedVideoCached = false;
        sDelegate.didCompleteRewardedVideo(location);
        sDelegate.didDismissRewardedVideo(location);
    }
}
