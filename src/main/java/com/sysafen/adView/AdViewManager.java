/*
 * Static entry points that pass activity lifecycle calls and ad loading to the shared
 * AdBuddizAdView. Each call first checks through AdsorbUtils that the class exists and does
 * nothing when it does not. onStart and onStop are not forwarded, so the adapter learns the
 * current Activity only through onCreate and onResume.
 */
package com.sysafen.adView;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.IQzone.android.configuration.LoadedParams;
import com.sysafen.sdk.AdsorbUtils;

import llc.ufwa.concurrency.Callback;

public class AdViewManager
{
  public static void onCreate(Activity activity)
  {
    if (AdsorbUtils.doesClassExist("com.sysafen.adView.AdBuddizAdView"))
      AdBuddizAdView.getInstance().onCreate(activity);
  }

  public static void onDestroy(Activity activity)
  {
    if (AdsorbUtils.doesClassExist("com.sysafen.adView.AdBuddizAdView"))
      AdBuddizAdView.getInstance().onDestroy(activity);
  }

  public static void onPause(Activity activity)
  {
    if (AdsorbUtils.doesClassExist("com.sysafen.adView.AdBuddizAdView"))
      AdBuddizAdView.getInstance().onPause(activity);
  }

  public static void onResume(Activity activity)
  {
    if (AdsorbUtils.doesClassExist("com.sysafen.adView.AdBuddizAdView"))
      AdBuddizAdView.getInstance().onResume(activity);
  }

  public static void loadAd(ViewGroup adHolder, Handler uiHandler, Callback<Void, LoadedParams> onComplete, Callback<Void, Void> onClick, Callback<Void, Void> onClose, Callback<Void, Boolean> lockPortraitCallback, Callback<Void, Boolean> lockLandscapeCallback)
  {
    // The class name is checked by string on every call, not once.
    if (AdsorbUtils.doesClassExist("com.sysafen.adView.AdBuddizAdView"))
      AdBuddizAdView.getInstance().loadAd(adHolder, uiHandler, onComplete, onClick, onClose, lockPortraitCallback, lockLandscapeCallback);
    else
      onComplete.call(new LoadedParams(false, false, null));
  }
}
