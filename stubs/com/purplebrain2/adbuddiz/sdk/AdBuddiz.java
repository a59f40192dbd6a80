// Stand-in for the AdBuddiz ad SDK, which no package registry serves: it
// caches one ad at a time and shows it as a blank view in the ad holder.
package com.purplebrain2.adbuddiz.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdBuddiz
{
  private static AdBuddizDelegate delegate = null;
  private static boolean adCached = false;

  /**
   * The level is ignored in this stub, unlike AdBuddiz, which sets how much it logs.
   */
  public static void setLogLevel(AdBuddizLogLevel level)
  {
  }

  public static void setDelegate(AdBuddizDelegate adBuddizDelegate)
  {
    delegate = adBuddizDelegate;
  }

  public static void cacheAds(Activity activity)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      public void run()
      {
        adCached = true;
        if (delegate != null)
          delegate.didCacheAd();
      }
    });
  }

  public static boolean isReadyToShowAd(Context context)
  {
    return adCached;
  }

  public static void showAd(Context context, ViewGroup adHolder, boolean option)
  {
    showAd(context, adHolder, option, null);
  }

  public static void showAd(Context context, ViewGroup adHolder, boolean option, String placement)
  {
    if (!adCached)
    {
      if (delegate != null)
        delegate.didFailToShowAd(AdBuddizError.NO_MORE_AVAILABLE_CACHED_ADS);
      return;
    }
    adCached = false;
    adHolder.addView(new View(context));
    if (delegate != null)
      delegate.didShowAd();
  }
}
