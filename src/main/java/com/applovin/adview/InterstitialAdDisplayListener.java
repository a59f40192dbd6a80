/*
 * Forwards ad display events to the AppLovinInterstitialActivity given at construction. On display
 * it stores the ad in the activity's field g and calls access$5000 only while the activity's i is
 * false. On hide it calls access$4600.
 */
package com.applovin.adview;

import com.applovin.impl.sdk.AppLovinAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class InterstitialAdDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinInterstitialActivity activity;

    InterstitialAdDisplayListener(AppLovinInterstitialActivity appLovinInterstitialActivity) {
        this.activity = appLovinInterstitialActivity;
    }

    public void adDisplayed(AppLovinAd appLovinAd) {
        // The cast throws ClassCastException if the SDK passes an AppLovinAd that is not an
        // AppLovinAdImpl.
        this.activity.g = (AppLovinAdImpl) appLovinAd;
        if (!this.activity.i) {
            AppLovinInterstitialActivity.access$5000(this.activity, appLovinAd);
        }
    }

    public void adHidden(AppLovinAd appLovinAd) {
        AppLovinInterstitialActivity.access$4600(this.activity, appLovinAd);
    }
}
