/*
 * Drives AdViewManager's postitial loading on Robolectric against AdBuddiz. Each test enables the
 * postitial in the app's meta-data, creates the manager, loads an ad into a FrameLayout holder and
 * records each completion and orientation-lock callback in lists. The tests check that a cached ad
 * completes as loaded and shows in the holder, and that a load with no ad cached completes as not
 * loaded, then completes again as loaded through the handler once AdBuddiz caches one.
 */
package com.sysafen.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.IQzone.android.configuration.LoadedParams;
import com.purplebrain2.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;
import java.util.List;

import llc.ufwa.concurrency.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// AdBuddiz, AdBuddizPostMain and the AdBuddizAdView singleton keep their state
// from test to test: each test has AdBuddiz cache the ad that it needs.
@RunWith(RobolectricTestRunner.class)
public class AdViewManagerTest
{
  Activity activity;
  FrameLayout holder;
  /**
   * Instance fields, so every test starts with empty lists, since JUnit makes a new instance for
   * each test.
   */
  final List<LoadedParams> completions = new ArrayList<LoadedParams>();
  final List<Boolean> portraitLocks = new ArrayList<Boolean>();
  final List<Boolean> landscapeLocks = new ArrayList<Boolean>();

  @Before
  public void createWithPostitialEnabled()
  {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    Bundle metaData = new Bundle();
    metaData.putInt("fgl.postitial.adbuddiz.enabled", 1);
    // The meta-data is placed on the package info before AdViewManager.onCreate, so it is in place
    // when the manager starts.
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    holder = new FrameLayout(activity);
    AdViewManager.onCreate(activity);
  }

  @After
  public void destroy()
  {
    AdViewManager.onDestroy(activity);
  }

  void loadAd()
  {
    // The two nulls fill callback slots these tests leave unused; the last two callbacks receive
    // the portrait and landscape lock flags.
    AdViewManager.loadAd(holder, new Handler(Looper.getMainLooper()), new Callback<Void, LoadedParams>()
    {
      public Void call(LoadedParams params)
      {
        completions.add(params);
        return null;
      }
    }, null, null, new Callback<Void, Boolean>()
    {
      public Void call(Boolean lock)
      {
        portraitLocks.add(lock);
        return null;
      }
    }, new Callback<Void, Boolean>()
    {
      public Void call(Boolean lock)
      {
        landscapeLocks.add(lock);
        return null;
      }
    });
  }

  LoadedParams lastCompletion()
  {
    // Throws IndexOutOfBoundsException when no completion has arrived yet.
    return completions.get(completions.size() - 1);
  }

  @Test
  public void cachedAdLoadsAndShowsInTheHolder()
  {
    AdBuddiz.cacheAds(activity);
    // cacheAds posts its work to the main looper, so the ad counts as cached only after idling.
    shadowOf(Looper.getMainLooper()).idle();

    loadAd();
    assertEquals(1, completions.size());
    assertTrue(lastCompletion().isLoaded());

    // Showing is expected to add exactly one child to the holder, lock portrait once and leave
    // landscape untouched.
    lastCompletion().getShowCallback().call(null);
    assertEquals(1, holder.getChildCount());
    assertEquals(1, portraitLocks.size());
    assertTrue(landscapeLocks.isEmpty());
  }

  @Test
  public void loadCompletesAsNotLoadedOnAFailureAndThroughTheHandlerOnceAnAdIsCached()
  {
    // an interstitial of the same network shows the cached ad ...
    AdBuddiz.cacheAds(activity);
    shadowOf(Looper.getMainLooper()).idle();
    AdBuddizPostMain.setAsPostitial(false);
    AdBuddiz.showAd(activity, holder, false);

    // ... and fails to show the next, while the postitial is loading
    loadAd();
    // Nothing is cached now, so AdBuddiz reports NO_MORE_AVAILABLE_CACHED_ADS to its delegate, and
    // the pending load is expected to complete as not loaded.
    AdBuddiz.showAd(activity, holder, false);
    assertFalse(lastCompletion().isLoaded());

    // Cleared so the counts below cover only the second load.
    completions.clear();
    loadAd();
    assertEquals(1, completions.size());
    // With nothing cached, the load completes at once as not loaded.
    assertFalse(lastCompletion().isLoaded());

    AdBuddiz.cacheAds(activity);
    // Still one, because didCacheAd runs only when the posted task is idled; after idling, the
    // load completes a second time, as loaded.
    assertEquals(1, completions.size());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, completions.size());
    assertTrue(lastCompletion().isLoaded());
  }
}
