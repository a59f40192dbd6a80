/*
 * Adapts the AdBuddiz SDK to the AdView interface as one shared instance that shows a postitial ad
 * inside a caller-supplied holder. When the manifest meta-data flag enables it, onCreate registers
 * this object as a delegate with AdBuddizPostMain, and lifecycle calls keep the latest Activity.
 * loadAd stores the holder, handler and callbacks and, once the load state is known, reports a
 * failure or a LoadedParams that carries a show callback. didCacheAd and didFailToShowAd set that
 * state and report too if loadAd came first. The show callback locks orientation to the display's
 * shape, marks the display as postitial and logs an impression.
 */
package com.sysafen.adView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.IQzone.android.configuration.LoadedParams;
import com.sysafen.sdk.AdsorbEvent;
import com.purplebrain2.adbuddiz.sdk.AdBuddiz;
import com.purplebrain2.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain2.adbuddiz.sdk.AdBuddizError;
import com.purplebrain2.adbuddiz.sdk.AdBuddizLogLevel;

import llc.ufwa.concurrency.Callback;

public class AdBuddizAdView implements AdView, AdBuddizDelegate
{
  private static final String TAG = "FGLSDK::AdBuddizAdView";
  
  static boolean m_bAdBuddizInitialized = false;
  
  private static AdBuddizAdView m_instance = null;
  
  boolean m_enabled = false;
  
  Activity m_adActivity = null;
  Context m_appContext = null;
  
  ViewGroup m_adHolder = null; 
  Handler m_uiHandler = null;

  Callback<Void, LoadedParams> m_onComplete = null;
  Callback<Void, Void> m_onClick = null;
  Callback<Void, Void> m_onClose = null;
  Callback<Void, Boolean> m_lockPortraitCallback = null;
  Callback<Void, Boolean> m_lockLandscapeCallback = null;
  
  /**
   * Together these fields give three states: unknown (first false), ready (both true) and failed
   * (true, false). loadAd reports only once the state is known.
   */
  boolean m_loadStateKnown = false;
  boolean m_adReceived = false;
  
  /**
   * Creates the instance on the first call and returns that same object afterwards, so every
   * caller shares its fields.
   */
  public static AdBuddizAdView getInstance()
  {
    if (m_instance == null)
      m_instance = new AdBuddizAdView();
    
    return m_instance;
  }
  
  public void onCreate(Activity activity)
  {
    Log.d(TAG, "onCreate");
    m_appContext = activity.getApplicationContext();
    m_adActivity = activity;
    
    int nEnabled = 0;
    AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
    
    // If the app has no meta-data bundle or the lookup throws, the exception is swallowed and
    // nEnabled stays 0, which leaves the adapter disabled.
    try 
    {
      ApplicationInfo app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
      Bundle bundle = app.metaData;
      nEnabled = bundle.getInt("fgl.postitial.adbuddiz.enabled", 0);      
    }
    catch(Exception e) 
    { 
    }
    
    // Any nonzero value enables it, for example 1 or -1.
    m_enabled = (nEnabled != 0);
    if (m_enabled)
    {
      AdBuddizPostMain.init(activity);
      AdBuddizPostMain.registerDelegate(this);
      // An ad may already be cached by the time this object registers, so readiness is checked
      // here directly rather than only waiting for didCacheAd.
      if (AdBuddiz.isReadyToShowAd(activity))
      {
        Log.d(TAG, "ad already is ready");
        m_loadStateKnown = true;
        m_adReceived = true;
      }
    }
    else
    {
      // While disabled the state stays unknown, so loadAd only logs that it is waiting and calls
      // none of the callbacks.
      m_loadStateKnown = false;
      m_adReceived = false;
    }
  }

  public void onDestroy(Activity activity)
  {
    // Unregisters only when onCreate registered, since both use the same m_enabled test.
    if (m_enabled)
      AdBuddizPostMain.unregisterDelegate(this);
  }

  public void onStart(Activity activity)
  {
    // The latest Activity is the one loadAd passes to AdBuddiz.isReadyToShowAd.
    m_adActivity = activity;
  }

  public void onStop(Activity activity)
  {
  }

  public void onPause(Activity activity)
  {
  }

  public void onResume(Activity activity)
  {
    m_adActivity = activity;
  }

  public void loadAd(ViewGroup adHolder, Handler uiHandler, Callback<Void, LoadedParams> onComplete, Callback<Void, Void> onClick, Callback<Void, Void> onClose, Callback<Void, Boolean> lockPortraitCallback, Callback<Void, Boolean> lockLandscapeCallback)
  {
    // Uses the same monitor that didCacheAd and didFailToShowAd take when they change the load
    // state, so that state is read consistently here.
    synchronized(this)
    {
      Log.d(TAG, "loadAd (state known: " + m_loadStateKnown + ")");
      m_adHolder = adHolder;
      m_uiHandler = uiHandler;
      
      m_onComplete = onComplete;
      m_onClick = onClick;
      m_onClose = onClose;
     
      m_lockPortraitCallback = lockPortraitCallback;
      m_lockLandscapeCallback = lockLandscapeCallback;
      
      // Checks readiness again, since an ad may have been cached since onCreate.
      if ((m_adActivity != null) && (AdBuddiz.isReadyToShowAd(m_adActivity)))
      {
        Log.d(TAG, "loadAd: mark as as received");
        m_loadStateKnown = true;
        m_adReceived = true;
      }
      if (m_loadStateKnown)
      {
        if (m_adReceived)
        {
          Log.d(TAG, "loadAd: report onAdReceived");
          // All three must be set. Otherwise nothing is reported here, and didCacheAd can report
          // later once these fields are stored.
          if ((m_uiHandler != null) && (m_adHolder != null) && (m_onComplete != null))
            synchronized(this)
            {
              Log.d(TAG, "loadAd: report ad readiness");
              // A first argument of true marks success. The callback does not show the ad; it runs
              // only when the caller invokes it, and it reads the fields as they are at that
              // moment.
              m_onComplete.call(new LoadedParams(true, false, new Callback<Void, Void>()
              {
                public Void call(Void value)
                {
                  boolean bIsLandscape = false;
                  
                  try
                  {
                    WindowManager windowManager = (WindowManager)m_appContext.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    
                    int width = display.getWidth();
                    int height = display.getHeight();
                    
                    // The comparison is strict. A 1920x1080 display locks landscape, while
                    // 1080x1920 or a square 1000x1000 display locks portrait.
                    bIsLandscape = (width > height);
                  }
                  catch (Exception e)
                  {
                    Log.d(TAG, "exception determining orientation: " + e.toString());
                    e.printStackTrace();
                  }
                  
                  Log.d(TAG, "ad is presented, landscape: " + bIsLandscape);
                  if (bIsLandscape)
                    m_lockLandscapeCallback.call(true);
                  else
                    m_lockPortraitCallback.call(true);
                  
                  // Marking the display as postitial before showAd makes AdBuddizPostMain's shared
                  // delegate skip its own show, hide and fail handling for this ad.
                  AdBuddizPostMain.setAsPostitial(true);
                  AdBuddiz.showAd(m_appContext, m_adHolder, false, "Postitial");
                  
                  AdsorbEvent.logImpression("postitial", "adbuddiz");
                  return null;
                }
              }));
            }
          else
            Log.d(TAG, "loadAd: no handler or holder set");
        }
        else
        {
          Log.d(TAG, "loadAd: report ad failure");
          // Reports failure with no show callback.
          onComplete.call(new LoadedParams(false, false, null));
        }
      }
      else
        Log.d(TAG, "loadAd: wait for ad to load");
    }
  }

  /**
   * Called through AdBuddizPostMain's shared delegate. It records success under the lock, then
   * posts the report onto the UI handler if loadAd has already supplied a handler, holder and
   * callback. If not, the recorded state lets the next loadAd report at once.
   */
  public void didCacheAd()
  {
    Log.d(TAG, "didCacheAd");  
    synchronized(this)
    {
      m_loadStateKnown = true;
      m_adReceived = true;
    }
    if ((m_uiHandler != null) && (m_adHolder != null) && (m_onComplete != null))
      m_uiHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          synchronized(this)
          {
            m_onComplete.call(new LoadedParams(true, false, new Callback<Void, Void>()
            {
              public Void call(Void value)
              {
                boolean bIsLandscape = false;
                
                try
                {
                  WindowManager windowManager = (WindowManager)m_appContext.getSystemService(Context.WINDOW_SERVICE);
                  Display display = windowManager.getDefaultDisplay();
                  
                  int width = display.getWidth();
                  int height = display.getHeight();
                  
                  bIsLandscape = (width > height);
                }
                catch (Exception e)
                {
                  Log.d(TAG, "exception determining orientation: " + e.toString());
                  e.printStackTrace();
                }
                
                Log.d(TAG, "ad is presented, landscape: " + bIsLandscape);
                if (bIsLandscape)
                  m_lockLandscapeCallback.call(true);
                else
                  m_lockPortraitCallback.call(true);
                
                AdBuddizPostMain.setAsPostitial(true);
                // This path calls showAd without the "Postitial" placement name that the loadAd
                // path passes.
                AdBuddiz.showAd(m_appContext, m_adHolder, false);
                
                AdsorbEvent.logImpression("postitial", "adbuddiz");
                return null;
              }
            }));        
          }
        }
      });
    else
      Log.d(TAG, "no handler or holder set");
  }

  public void didClick()
  {
  }

  /**
   * Records a known failure, so a later loadAd reports failure at once unless the SDK is ready by
   * then. AdBuddizPostMain forwards this only while isPostitial is false. The report runs on the
   * calling thread, not through the UI handler.
   */
  public void didFailToShowAd(AdBuddizError err)
  {
    Log.d(TAG, "didFailToShowAd, err=" + err.toString());
    synchronized(this)
    {
      m_loadStateKnown = true;
      m_adReceived = false;
    }
    if (m_onComplete != null)
      m_onComplete.call(new LoadedParams(false, false, null));
  }

  public void didShowAd()
  {
  }

  public void didHideAd()
  {
  }
}
