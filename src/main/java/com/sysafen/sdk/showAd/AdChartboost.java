/*
 * Starts Chartboost once per process and keeps a rewarded video cached at a fixed location. init
 * installs a delegate that forwards the video's cache, failure, completion and dismissal to the
 * static listener, re-caching after each dismissal. The listener is read at each callback, so it
 * can be set before or after init.
 */
package com.sysafen.sdk.showAd;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

// The SDK's Chartboost module: it starts Chartboost and keeps a rewarded
// video cached, reporting its state to the rewarded listener.

public class AdChartboost {

    private static final String TAG = "FGLSDK::AdChartboost";

    private static final String LOCATION = "Default";

    /**
     * Availability is reported true on a cached video and false on a load failure.
     */
    public interface RewardedListener {
        void onAdAvailabilityChanged(boolean isAvailable);
        void onAdCompleted();
        void onAdDismissed();
    }

    /**
     * Stays true for the process, so later init calls skip starting and re-installing the
     * delegate.
     */
    private static boolean mStarted = false;
    private static RewardedListener mRewardedListener = null;

    public static void setRewardedListener(RewardedListener listener) { mRewardedListener = listener; }

    public static void init(Activity activity) {
        if (!mStarted) {
            String appId = null;
            // A missing meta-data bundle or entry lands in the empty catch, leaving appId null,
            // and Chartboost is still started with that null id.
            try {
                ApplicationInfo app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                appId = app.metaData.getString("fgl.charboost.app_id");
            } catch (Exception e) {}

            Log.d(TAG, "start: " + appId);
            Chartboost.startWithAppId(activity, appId);
            Chartboost.setDelegate(new ChartboostDelegate() {
                @Override
                public void didCacheRewardedVideo(String location) {
                    Log.d(TAG, "didCacheRewardedVideo: " + location);
                    if (mRewardedListener != null) mRewardedListener.onAdAvailabilityChanged(true);
                }

                @Override
                public void didFailToLoadRewardedVideo(String location) {
                    Log.d(TAG, "didFailToLoadRewardedVideo: " + location);
                    if (mRewardedListener != null) mRewardedListener.onAdAvailabilityChanged(false);
                }

                @Override
                public void didCompleteRewardedVideo(String location) {
                    Log.d(TAG, "didCompleteRewardedVideo: " + location);
                    if (mRewardedListener != null) mRewardedListener.onAdCompleted();
                }

                @Override
                public void didDismissRewardedVideo(String location) {
                    Log.d(TAG, "didDismissRewardedVideo: " + location);
                    if (mRewardedListener != null) mRewardedListener.onAdDismissed();
                    // Requests the next video at the dismissed location, so a new one is being
                    // cached after each one shown.
                    Chartboost.cacheRewardedVideo(location);
                }
            });
            mStarted = true;
        }
        // Runs on every init call, so calling init again re-requests a cached video even after
        // start.
        Chartboost.cacheRewardedVideo(LOCATION);
    }
}
