/*
 * Keeps one process-wide AdBuddiz setup in static state. init reads the manifest flag, caches ads
 * and installs a single SDK delegate. That delegate reports each event through inherited
 * AdShowBase helpers and AdsorbEvent, then passes it to every registered AdBuddizDelegate. Setup
 * runs at most once per process; later init calls only update adActivity and check readiness
 * again. The isPostitial flag, set before a postitial display, stops fail, show and hide events
 * from being reported or forwarded, while click and cache events always pass through.
 */
package com.sysafen.adView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.sysafen.adsorb.tracking.ImpressionTracker;
import com.sysafen.sdk.AdsorbEvent;
import com.sysafen.sdk.showAd.AdShowBase;
import com.purplebrain2.adbuddiz.sdk.AdBuddiz;
import com.purplebrain2.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain2.adbuddiz.sdk.AdBuddizError;
import com.purplebrain2.adbuddiz.sdk.AdBuddizLogLevel;

import java.util.ArrayList;
import java.util.List;

public class AdBuddizPostMain extends AdShowBase
{
  
  private static final String TAG = "FGLSDK::AdBuddizPostMain";
  
  /**
   * isInitialized means setup was attempted. isReady becomes true only when the SDK delegate was
   * installed without an exception.
   */
  static Boolean isInitialized = false;
  static Boolean isReady = false;
  
  static Boolean isPostitial = false;
  static ImpressionTracker impressionTracker = null;
  
 	public static void init(Context context) 
    {
 	  // Updated on every call, even after setup. The cast throws ClassCastException when the
 	  // context is not an Activity.
 	  adActivity = (Activity)context;
 	  if (isInitialized == false)
 	  {
 	    Log.d(TAG, "init: " + context.getPackageName());
 	    
 	    int nEnabled = 0;
 	    AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
 	    
 	    try
 	    {
 	      ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
 	      Bundle bundle = app.metaData;
 	      nEnabled = bundle.getInt("fgl.postitial.adbuddiz.enabled", 0);      
 	    }
 	    catch(Exception e) 
 	    { 
 	    }
 	    
 	    // Any nonzero flag enables setup. Otherwise isReady stays false and only "not configured"
 	    // is logged.
 	    if (nEnabled != 0)
 	    {
 	      
 	      try
 	      {
   	      AdBuddiz.cacheAds(adActivity);
 		    
    		  AdBuddiz.setDelegate(new AdBuddizDelegate(){     
    		      @Override
    		      public void didClick() {
    		      	AdBuddizPostMain.adClicked(adActivity, "adbuddiz_postitial");
                AdsorbEvent.logEvent(impressionTracker, "ad_click");
    		      	for (AdBuddizDelegate curDelegate : delegates)
    		      		curDelegate.didClick();
    		      }
    
    		      @Override
    		      public void didCacheAd() {
    		      	AdBuddizPostMain.adReceived(adActivity, "adbuddiz_postitial");
    		      	for (AdBuddizDelegate curDelegate : delegates)
    			      	curDelegate.didCacheAd();
    		      }
    
    		      @Override
    		      public void didFailToShowAd(AdBuddizError error) {
    		      	Log.d(TAG, "Ad Failed To Load: " + error.toString() + " - postitial: " + isPostitial);
    		      	// While the display is marked postitial, the fail is neither reported nor
    		      	// forwarded, so registered delegates such as AdBuddizAdView do not see it
    		      	// through this path.
    		      	if (!isPostitial)
    		      	{
    			      	AdBuddizPostMain.adFailed(adActivity, "adbuddiz_postitial");
    			        AdsorbEvent.logEvent(impressionTracker, "ad_display_fail", error.toString());
    			        // Clears the tracker once the display fails, so later events log against
    			        // null until another tracker is assigned.
    			        impressionTracker = null;
    		      		for (AdBuddizDelegate curDelegate : delegates)
    		      		{
    		      	  	curDelegate.didFailToShowAd(error);
    		      		}
    		      	}
    		      }
    
    		      @Override
    		      public void didHideAd() {
    		      	Log.d(TAG, "didHideAd - postitial: " + isPostitial);
    		      	if (!isPostitial)
    		      	{
        	      	AdBuddizPostMain.adSucceeded(adActivity, "adbuddiz_postitial");
                // Hiding ends the display, so the tracker is cleared the same way as after a
                // failure.
                impressionTracker = null;
    					  for (AdBuddizDelegate curDelegate : delegates)
    					    curDelegate.didHideAd();
    		      	}
    		      }
    
    		      @Override
    		      public void didShowAd() {
    		      	Log.d(TAG, "didShowAd - postitial: " + isPostitial);
    		      	if (!isPostitial)
    		      	{
                AdsorbEvent.logEvent(impressionTracker, "ad_display_success");
    					  for (AdBuddizDelegate curDelegate : delegates)
    					    curDelegate.didShowAd();
    		      	}
    		      }
    		      
    	  	});
    		  
    		  isReady = true;
 	      }
 	      catch (Exception e)
 	      {
 	        Log.e(TAG, "exception in init: " + e.toString());
 	        e.printStackTrace();
 	      }
 	    }
 	    else
 	    {
 	      Log.d(TAG, "not configured");
 	    }
 	    // Set even when the flag is off or setup threw, so init never retries within the process.
 	    isInitialized = true;
 	  } 
 	  
 	  // On each call, if setup succeeded and the SDK already holds an ad, adReceived is reported
 	  // again.
 	  if (isReady)
 	  {
  	  	if (AdBuddiz.isReadyToShowAd(adActivity)) 
  	  	{
  		    adReceived(adActivity, "adbuddiz_postitial");
  	  	}
 	  }
   }
  
 	/**
 	 * A plain list: registering the same delegate twice means it gets each event twice, and remove
 	 * drops only the first matching entry.
 	 */
 	static List<AdBuddizDelegate> delegates = new ArrayList<AdBuddizDelegate>();
 	public static void setAsPostitial(boolean postitial)
 	{
 	  isPostitial = postitial;
 	}
 	
 	public static boolean isAdReady()
 	{
 		// Short-circuits, so the SDK is never asked about readiness without setup or with a null
 		// activity.
 		return isInitialized && isReady && (adActivity != null) && (AdBuddiz.isReadyToShowAd(adActivity));
 	}
 	public static void registerDelegate(AdBuddizDelegate delegate)
   {
 		try
 		{
   		delegates.add(delegate);
 		}
 		catch (Exception e)
 		{
 		  Log.d(TAG, "exception in registerDelegate: " + e.toString());
 		  e.printStackTrace();
 		}
   }
   
 	public static void unregisterDelegate(AdBuddizDelegate delegate)
 	{
 		try
 		{
 	  	delegates.remove(delegate);
 		}
 		catch (Exception e)
 		{
 		  Log.d(TAG, "exception in unregisterDelegate: " + e.toString());
 		  e.printStackTrace();
 		}
 	}
}
