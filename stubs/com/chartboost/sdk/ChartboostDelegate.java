// Stand-in for the Chartboost ad SDK: the events that it reports.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public void didCacheRewardedVideo(String location) {}

    public void didFailToLoadRewardedVideo(String location) {}

    public void didCompleteRewardedVideo(String location) {}

    public void didDismissRewardedVideo(String location) {}
}
