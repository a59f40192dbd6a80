/*
 * Declares an ad view that follows the host activity's lifecycle and loads one ad into a given
 * holder, reporting completion with loaded parameters, clicks, closing and portrait or landscape
 * locks through the callbacks passed to loadAd.
 */
package com.sysafen.adView;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.IQzone.android.configuration.LoadedParams;

import llc.ufwa.concurrency.Callback;

public interface AdView
{
  public void onCreate(Activity activity);

  public void onDestroy(Activity activity);

  public void onStart(Activity activity);

  public void onStop(Activity activity);

  public void onPause(Activity activity);

  public void onResume(Activity activity);

  public void loadAd(ViewGroup adHolder, Handler uiHandler, Callback<Void, LoadedParams> onComplete, Callback<Void, Void> onClick, Callback<Void, Void> onClose, Callback<Void, Boolean> lockPortraitCallback, Callback<Void, Boolean> lockLandscapeCallback);
}
