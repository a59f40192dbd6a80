/*
 * Holds an activity, a request code and a UUID fixed at construction, so that whichever thread
 * later runs it hands all three unchanged to AppLovinInterstitialActivity.access$4500.
 */
package com.applovin.adview;

import java.util.UUID;

class InterstitialRunnable implements Runnable {
    final AppLovinInterstitialActivity activity;
    final int requestCode;
    final UUID uuid;

    InterstitialRunnable(AppLovinInterstitialActivity appLovinInterstitialActivity, int requestCode, UUID uuid) {
        this.activity = appLovinInterstitialActivity;
        this.requestCode = requestCode;
        this.uuid = uuid;
    }

    public void run() {
        AppLovinInterstitialActivity.access$4500(this.activity, this.requestCode, this.uuid);
    }
}
