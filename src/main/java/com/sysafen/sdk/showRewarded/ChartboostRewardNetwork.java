package com.sysafen.sdk.showRewarded;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.sysafen.adsorb.tracking.ImpressionTracker;
import com.sysafen.sdk.AdsorbEvent;
import com.sysafen.sdk.AdsorbUtils;
import com.sysafen.sdk.FGLReceiver;
import com.sysafen.sdk.purchase.PurchaseManager;
import com.sysafen.sdk.showAd.AdChartboost;

//
// This class provides rewarded video ads through Chartboost.  It is
// only configured when the 'fgl.chartboost.rewarded' meta tag is set, a
// Chartboost app id is present, the AdChartboost class exists and Heyzap
// mediation is not enabled.
//

public class ChartboostRewardNetwork implements RewardNetwork
{
    //
    // SYNCHRONIZATION
    //
    // In this file, names prefixed with 'm_' are assumed to be shared between
    // threads.  The monitor 'FGLReceiver.mSync' should be acquired before
    // accessing these.
    //
    
    // debuging
    
    private static final String CLASS_TAG = "FGLSDK::ChartboostRewardNetwork";
    
    // name and type
    
    public String name()
    {
        return "chartboost";
    }
    public String type( RewardNetwork.ChannelType as_type )
    { 
        return "video";
    }

    //
    // TAGS
    //
    // This determines the audience that is targeted for this reward
    // network.  By default, we assume a SHORT audience.
    //
    
    String m_successTags = "short";
    String m_helperTags = "short";
    String m_neutralTags = "short";
    
    public String tags( RewardNetwork.ChannelType as_type )
    {
        return as_type == ChannelType.Success
                    ? m_successTags
                    : as_type == ChannelType.Helper
                        ? m_helperTags
                        : as_type == ChannelType.Neutral
                            ? m_neutralTags
                            : ""
                    ;
    }

    // impression tracking
    
    ImpressionTracker m_successImpressionTracker = null;
    ImpressionTracker m_helperImpressionTracker = null;
    ImpressionTracker m_neutralImpressionTracker = null;

    //
    // GUI 
    //
    // This network provides the GUI for a channel unless the game renders
    // the dialogs for that channel itself.
    //    
    
    boolean m_successVideoUsesGameGUI;      // dialogs provided by game
    boolean m_helperVideoUsesGameGUI;       // dialogs provided by game
    boolean m_neutralVideoUsesGameGUI;      // dialogs provided by game
    
    public boolean providesGUI( RewardNetwork.ChannelType as_type )
    {
        return as_type == ChannelType.Neutral
                    ? !m_neutralVideoUsesGameGUI
                    : as_type == ChannelType.Helper
                        ? !m_helperVideoUsesGameGUI
                        : !m_successVideoUsesGameGUI
                        ;
    }
    
    //
    // STATE
    //
    // Set once the network has been fully configured in 'onCreate()'.
    //
    
    boolean m_configured ;
    
    //
    // ACTIVITY
    //
    // The calling activity.  This must be set in order to configure the
    // service.
    //
    
    Activity m_activity;
    
    // 
    // RUNTIME STATE
    //

    boolean m_ready;
    
    // we assume there is only one video at a time
    
    boolean m_interstitialReady;        // current interstitial status
    boolean m_interstitialStateKnown;   // set once availability is reported
    
    // the channel of the video currently being shown
    
    RewardNetwork.ChannelType m_showingAs = RewardNetwork.ChannelType.None;
    
    //
    // EVENT CALLBACKS
    //
    // When playing an video ad, the network can deliver events to the 
    // listener through the callback.
    // 
    
    RewardNetworkListener m_listener;  // set when 'setListener()' is called
    
    public void setListener( RewardNetworkListener ai_listener )
    {
        m_listener = ai_listener;
    }
    
    //
    // LOAD STATE
    //
    // When a game asks for a video ad, it specifies several strings which are
    // seen by the user.  These strings are retained in case they need to be
    // displayed as part of a dialog box.
    //
    // There is also a boolean that is used to keep track of a pending request.
    // If the availability of the rewarded video is not yet known when a load
    // is requested, the request is remembered and completed once Chartboost
    // reports the availability.
    //
    
    String m_strSuccessAchievement;
    String m_strSuccessReward;
    boolean m_successLoadPending;           // load is waiting for availability
    
    String m_strHelperCaption;
    String m_strHelperEnticeText;
    String m_strHelperReward;
    String m_strHelperButtonLabel;
    boolean m_helperLoadPending;            // load is waiting for availability
    
    String m_strNeutralCaption;
    String m_strNeutralBody;
    boolean m_neutralLoadPending;           // load is waiting for availability
    
    //
    // LIFECYCLE
    //
    
    public void onCreate( Activity activity )
    {
        // Reads the meta tags and, only when every condition below holds, registers with
        // Chartboost. If the app id is missing, the rewarded flag is false or the AdChartboost
        // class is absent, nothing is configured, and every later load and show reports
        // unavailable or failed.
        Log.d( CLASS_TAG, "onCreate" );
        
        // get the application meta tags 
        
        String a_appid = null;
        boolean bRewarded      = false;
        boolean bHeyzapMediationEnabled = false;

        try 
        {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo( activity.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES );
            // A missing key leaves a_appid null, which is enough to skip configuration. If the app
            // has no meta-data bundle at all, the exception is swallowed and the defaults stand.
            a_appid = ai.metaData.getString( "fgl.charboost.app_id" );
            bHeyzapMediationEnabled = ai.metaData.getBoolean( "fgl.heyzap.mediation", false );
        } catch ( Exception ex ) {}

        try 
        {
            // Read in its own try block, so an exception while reading the first keys does not
            // also stop the rewarded flag from being read.
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo( activity.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES );
            bRewarded      = ai.metaData.getBoolean( "fgl.chartboost.rewarded", false );
        } catch ( Exception ex ) {}
        
        // configure rewarded ads if
        //   - an app_id is specified 
        //   - the rewarded flag is true
        //   - the host application uses our Chartboost module (as evidenced by
        //     the presence of the 'AdChartboost' class.
        //   - the game is NOT leveraging heyzap for mediation

        if ( a_appid != null && bRewarded && AdsorbUtils.doesClassExist( "com.sysafen.sdk.showAd.AdChartboost" ) && !bHeyzapMediationEnabled ) 
        {
            // remember our activity 

            m_activity = activity;
            // Set before Chartboost is initialized. If initialization throws below, m_configured
            // stays true and m_ready stays false: loads are still accepted and answered, but every
            // show reports failure.
            m_configured = true;
            
            // configure chartboost for rewarded videos
            
            try 
            {
                Log.d( CLASS_TAG, "initialize Chartboost for rewarded videos" );
                
                // initialize chartboost and add a listener that monitors the
                // rewarded interstitial status
                    
                AdChartboost.init( activity );
                // Each callback takes FGLReceiver.mSync itself, because Chartboost delivers them
                // outside any of this class's locked sections.
                AdChartboost.setRewardedListener( new AdChartboost.RewardedListener()
                    {
                        public void onAdAvailabilityChanged( boolean isAvailable )
                        {
                            Log.d( CLASS_TAG, "onAdAvailabilityChanged, isAvailable: " + isAvailable );
                            if ( isAvailable )
                            {
                                // A true report is recorded even while a video is showing. This is
                                // the only place that releases loads deferred while the state was
                                // unknown.
                                Log.d( CLASS_TAG, "rewarded ad is available" );

                                // perform final initialization
                                
                                reportInterstitialAsReady();
                            }
                            else
                            {
                                Log.d( CLASS_TAG, "rewarded ad not available" );
                                
                                // remember that we are not available - if applicable,
                                // update the app
                                
                                synchronized( FGLReceiver.mSync )
                                {
                                    // While a video is showing, an unavailable report counts only
                                    // as that video's failure. The recorded availability and
                                    // pending loads stay as they were; only the default branch
                                    // records the network as unavailable.
                                    switch( m_showingAs )
                                    {
                                    case Success:
                                        if ( m_listener != null )
                                            m_listener.successVideoFailed( ChartboostRewardNetwork.this );
                                        AdsorbEvent.logEvent( m_successImpressionTracker, "reward_display_fail", "Unavailable" );
                                        break;
                                        
                                    case Helper:
                                        if ( m_listener != null )
                                            m_listener.helperVideoFailed( ChartboostRewardNetwork.this );
                                        AdsorbEvent.logEvent( m_helperImpressionTracker, "helper_display_fail", "Unavailable" );
                                        break;
                                        
                                    case Neutral:
                                        if ( m_listener != null )
                                            m_listener.neutralVideoFailed( ChartboostRewardNetwork.this );
                                        AdsorbEvent.logEvent( m_neutralImpressionTracker, "neutral_display_fail", "Unavailable" );
                                        break;
                                        
                                    default:
                                        reportInterstitialAsUnavailable();
                                        break;
                                    }

                                    // the video being shown, if any, has failed

                                    m_showingAs = ChannelType.None;
                                }
                            }
                        }
                        public void onAdCompleted()
                        {
                            Log.d( CLASS_TAG, "onAdCompleted" );

                            // grant the reward for the channel being shown and report the ad income

                            synchronized( FGLReceiver.mSync )
                            {
                                // When no channel is showing, a completion grants nothing and
                                // reports no income. m_showingAs is deliberately left set here so
                                // the dismissal that follows can still log its success event.
                                switch( m_showingAs )
                                {
                                case Success:
                                    if ( m_listener != null )
                                        m_listener.successVideoRewardGranted( ChartboostRewardNetwork.this );
                                    AdsorbEvent.logEvent( m_successImpressionTracker, "reward_grant" );
                                    // Each completed view reports a fixed 0.05 as ad income, the
                                    // same for all three channels.
                                    PurchaseManager.reportAdIncome(  m_activity, 0.05 );
                                    break;
                                    
                                case Helper:
                                    if ( m_listener != null )
                                        m_listener.helperVideoRewardGranted( ChartboostRewardNetwork.this );
                                    AdsorbEvent.logEvent( m_helperImpressionTracker, "helper_grant" );
                                    PurchaseManager.reportAdIncome(  m_activity, 0.05 );
                                    break;
                                    
                                case Neutral:
                                    if ( m_listener != null )
                                        m_listener.neutralVideoRewardGranted( ChartboostRewardNetwork.this );
                                    AdsorbEvent.logEvent( m_neutralImpressionTracker, "neutral_grant" );
                                    PurchaseManager.reportAdIncome(  m_activity, 0.05  );
                                    break;
                                }
                            }
                        }
                        public void onAdDismissed()
                        {
                            Log.d( CLASS_TAG, "onAdDismissed" );
                            
                            // report the successful viewing - the user has been returned to the app 
                            
                            synchronized( FGLReceiver.mSync )
                            {
                                // Dismissal logs display_success whether or not a completion
                                // arrived first, then clears the channel. Any later callback for
                                // the same video is then ignored.
                                switch( m_showingAs )
                                {
                                case Success:
                                    AdsorbEvent.logEvent( m_successImpressionTracker, "reward_display_success" );
                                    if ( m_listener != null )
                                        m_listener.successVideoDismissed( ChartboostRewardNetwork.this );
                                    break;

                                case Helper:
                                    AdsorbEvent.logEvent( m_helperImpressionTracker, "helper_display_success" );
                                    if ( m_listener != null )
                                        m_listener.helperVideoDismissed( ChartboostRewardNetwork.this );
                                    break;
                                    
                                case Neutral:
                                    AdsorbEvent.logEvent( m_neutralImpressionTracker, "neutral_display_success" );
                                    if ( m_listener != null )
                                        m_listener.neutralVideoDismissed( ChartboostRewardNetwork.this );
                                    break;
                                }

                                // no video is being shown now

                                m_showingAs = ChannelType.None;
                            }
                        }
                    } );
                
                // we are now ready to go. 
                
                synchronized( FGLReceiver.mSync )
                {
                    // Reached only if init and listener registration did not throw. Shows check
                    // this flag, loads do not.
                    m_ready = true;
                    Log.d( CLASS_TAG, "Chartboost rewarded ads ready" );
                }
            } 
            
            catch ( Exception e ) 
            {
                Log.d( CLASS_TAG, "exception while initializing Chartboost for rewarded ads: " + e.toString() );
            }
        } 
        
        else if ( bHeyzapMediationEnabled )
        {
            // This branch is taken whenever mediation is on, even if the app id or rewarded flag
            // is also missing.
            Log.d( CLASS_TAG, "backing off due to Heyzap mediation" );
        }
        else
        {
            Log.d( CLASS_TAG, "not configured for rewarded ads" );
        }
    }

    public void onDestroy( Activity activity )
    {
    }
    
    public void onPause( Activity activity )
    {
    }
    public void onResume( Activity activity )
    {
    }
    public void onConfigurationChanged( Activity activity, Configuration config )
    {
    }
    public void onActivityResult( Activity activity, int requestCode, int resultCode, Intent data )
    {
        Log.d( CLASS_TAG, "onActivityResult" );
    }
    public boolean onBackPressed( Activity activity )
    {
        // Returning false lets the activity handle the back key as usual.
        Log.d( CLASS_TAG, "onBackPressed" );

        // the back key is not consumed here

        return false;
    }
   
    //
    // SUCCESS
    //
    
    public void loadSuccessAd( Activity activity, String ai_strAchievement, String strReward, boolean ai_bGameRenders )
    {
        // Stores the dialog strings and answers the listener with ready or unavailable. If
        // availability has not been reported yet, it defers the answer until it is.
        synchronized( FGLReceiver.mSync )
        {
            // do we have the resources we need?
            
            if ( m_configured && m_activity != null )
            {
                // remember our coordinates for later use
                
                m_strSuccessAchievement = ai_strAchievement;
                // Null strings become empty so the dialog text never contains "null". With a null
                // reward the prompt reads "Want ? Watch a short video and it is yours.".
                if ( m_strSuccessAchievement == null )
                    m_strSuccessAchievement = "";
                m_strSuccessReward = strReward;
                if ( m_strSuccessReward == null )
                    m_strSuccessReward = "";
                // The GUI flag and a new impression tracker are taken on every load. The show, and
                // Chartboost callbacks for this channel, log against the tracker from the most
                // recent load.
                m_successVideoUsesGameGUI = ai_bGameRenders;
                
                // log a channel pull for the benefit of the host
                
                m_successImpressionTracker = AdsorbEvent.logImpression( "rewarded", name() );

                // if we know the state of the interstitial, we know if this is ready to go.
                
                if ( m_interstitialStateKnown )
                {
                    // With availability known the answer is immediate, so no notification is left
                    // pending for this channel.
                    m_successLoadPending = false;
                    if ( m_interstitialReady )
                    {
                        Log.d( CLASS_TAG, "loadSuccessAd: video ready" );
                        if ( m_listener != null )
                            m_listener.successVideoReady( this );
                    }
                    else
                    {
                        Log.d( CLASS_TAG, "loadSuccessAd: video not ready" );
                        if ( m_listener != null )
                            m_listener.successVideoUnavailable( this );
                        // The unavailable answer is logged as a display failure here as well as
                        // through the listener, matching the deferred path.
                        AdsorbEvent.logEvent( m_successImpressionTracker, "reward_display_fail", "Unavailable" );
                    }
                }
                else
                {
                    // remember that the load is pending; it completes when
                    // the availability is reported.
                    
                    Log.d( CLASS_TAG, "wait on service to load success video" );
                    // Completed by the first availability report. Repeated loads before then still
                    // produce only one notification.
                    m_successLoadPending = true;
                }
            }
            
            // if not configured, inform the system that it is unavailable
                
            else
            {
                // With no listener, an unconfigured load does nothing: no tracker is created and
                // no event is logged.
                if ( m_listener != null )
                {
                    Log.d( CLASS_TAG, "loadSuccessAd: not configured" );
                    m_listener.successVideoUnavailable( this );
                }
            }
        }
    }
    
    public void showSuccessAd( Activity activity, final String tag )
    {
        // A show needs initialization to have succeeded and the last availability report to be
        // true. It does not check that a load was made. Any other state fails at once without
        // showing a dialog.
        synchronized( FGLReceiver.mSync )
        {
            // if the video is ready and available, and we have somewhere 
            // to show it, then do it ..
            
            if ( m_ready && m_interstitialStateKnown && m_interstitialReady && activity != null )
            {
                // ask the user before showing the video
                
                AdsorbUtils.showRewardedAdDialog( activity, m_strSuccessAchievement, "Want " + m_strSuccessReward + "? Watch a short video and it is yours.", "Ok", new Runnable()
                    {
                        // user said ok. spin the video ad up

                        public void run()
                        {
                            // The dialog's confirm callback may run after the enclosing lock has
                            // been released, so it locks again. Monitors are reentrant, so an
                            // inline call is also fine.
                            synchronized( FGLReceiver.mSync )
                            {
                                // The channel is set before showRewardedVideo so that callbacks
                                // fired during or after the call are credited to this channel. If
                                // the call throws, the channel is reset so no later callback
                                // grants a reward.
                                try
                                {
                                    // log the display
                                    AdsorbEvent.logEvent( m_successImpressionTracker, "reward_display_present", tag );

                                    // remember that we are waiting for a reward
                                    m_showingAs = ChannelType.Success;

                                    // show the rewarded video at the default location
                                    Chartboost.showRewardedVideo("Default" );
                                }
                                catch( Exception e )
                                {
                                    Log.d(CLASS_TAG, "showSuccessAd: exception attempting to show video: " + e.toString() );
                                    m_showingAs = ChannelType.None;
                                    if ( m_listener != null )
                                        m_listener.successVideoFailed( ChartboostRewardNetwork.this );
                                }
                            }
                        }
                    }, new Runnable()
                    {
                        // user said not now ...
                        public void run()
                        {
                            // Declining is reported as a failed video, not as unavailable, and no
                            // event is logged to the tracker.
                            Log.e( CLASS_TAG, "user opted out" );
                            if ( m_listener != null )
                                m_listener.successVideoFailed( ChartboostRewardNetwork.this );
                    }
                }, m_successVideoUsesGameGUI)
                ;
            }
            
            // otherwise report the failure
            else
            {
                Log.d( CLASS_TAG, "showSuccessAd: not configured" );
                if ( m_listener != null )
                    m_listener.successVideoFailed( this );
            }
        }
    }
    
    //
    // HELPER
    //
    
    public void loadHelperAd( final Activity activity, String ai_strCaption, String ai_strEnticeText, 
                              String strReward, String strButtonLabel, boolean ai_bGameRenders )
    {
        // Same flow as the success channel, but with four strings. The button label from the load
        // becomes the dialog's confirm button.
        synchronized( FGLReceiver.mSync )
        {
            // do we have the resources we need?
            
            if ( m_configured && m_activity != null )
            {
                // remember our coordinates for later use

                m_strHelperCaption = ai_strCaption;
                if ( m_strHelperCaption == null )
                    m_strHelperCaption = "";
                m_strHelperEnticeText = ai_strEnticeText;
                if ( m_strHelperEnticeText == null )
                    m_strHelperEnticeText = "";
                // The reward text is placed into the dialog body. With a reward of "3 hints" the
                // body reads "Watch a short video and get 3 hints!".
                m_strHelperReward = strReward;
                if ( m_strHelperReward == null )
                    m_strHelperReward = "";
                m_strHelperButtonLabel = strButtonLabel;
                if ( m_strHelperButtonLabel == null )
                    m_strHelperButtonLabel = "";
                m_helperVideoUsesGameGUI = ai_bGameRenders;
                
                // log a channel pull for the benefit of the host

                m_helperImpressionTracker = AdsorbEvent.logImpression( "rewarded", name() );

                // if we know the state of the interstitial, we know if this is ready to go.
                
                if ( m_interstitialStateKnown )
                {
                    // With availability known the answer is immediate, so no notification is left
                    // pending for this channel.
                    m_helperLoadPending = false;
                    if ( m_interstitialReady )
                    {
                        Log.d( CLASS_TAG, "loadHelperAd: video ready" );
                        if ( m_listener != null )
                            m_listener.helperVideoReady( this );
                    }
                    else
                    {
                        Log.d( CLASS_TAG, "loadHelperAd: video not ready" );
                        if ( m_listener != null )
                            m_listener.helperVideoUnavailable( this );
                        AdsorbEvent.logEvent( m_helperImpressionTracker, "helper_display_fail", "Unavailable" );
                    }
                }
                else
                {
                    // remember that the load is pending; it completes when
                    // the availability is reported.

                    Log.d( CLASS_TAG, "wait on service to load helper video" );
                    m_helperLoadPending = true;
                }
            }
            
            // if not configured, inform the system that it is unavailable

            else
            {
                if ( m_listener != null )
                {
                    Log.d( CLASS_TAG, "loadHelperAd: not configured" );
                    m_listener.helperVideoUnavailable( this );
                }
            }
        }
    }
    
    /**
     * Same preconditions as showSuccessAd. The dialog uses the caption, reward and button label
     * stored by the latest helper load.
     */
    public void showHelperAd( Activity activity, final String tag )
    { 
        synchronized( FGLReceiver.mSync )
        {
            // if the video is ready and available, and we have somewhere 
            // to show it, then do it ..

            if ( m_ready && m_interstitialStateKnown && m_interstitialReady && activity != null )
            {
                // ask the user before showing the video

                AdsorbUtils.showRewardedAdDialog( activity, m_strHelperCaption, 
                                                     "Watch a short video and get " + m_strHelperReward + "!",
                                                     m_strHelperButtonLabel, 
                                                     new Runnable()
                    {
                        // user said ok. spin the video ad up

                        public void run()
                        {
                            // Locks again because the confirm callback may run after this method's
                            // lock has been released.
                            synchronized( FGLReceiver.mSync )
                            {
                                try
                                {
                                    // log the display
                                    AdsorbEvent.logEvent( m_helperImpressionTracker, "helper_display_present", tag );

                                    // remember which video follows
                                    m_showingAs = ChannelType.Helper;

                                    // show the rewarded video at the default location
                                    Chartboost.showRewardedVideo("Default" );
                                }
                                catch( Exception e )
                                {
                                    Log.d(CLASS_TAG, "showHelperAd: exception attempting to show video: " + e.toString() );
                                    m_showingAs = ChannelType.None;
                                    if ( m_listener != null )
                                        m_listener.helperVideoFailed( ChartboostRewardNetwork.this );
                                }

                            }
                        }
                    }, new Runnable()
                    {
                        // user said not now ...
                        public void run()
                        {
                            // Declining is reported as a failed video, and no event is logged to
                            // the tracker.
                            Log.e( CLASS_TAG, "user opted out" );
                            if ( m_listener != null )
                                m_listener.helperVideoFailed( ChartboostRewardNetwork.this );
                    }
                }, m_helperVideoUsesGameGUI)
                ;
            }

            // otherwise report the failure

            else
            {
                Log.d( CLASS_TAG, "showHelperAd: not configured" );
                if ( m_listener != null )
                    m_listener.helperVideoFailed( this );
            }
        }
    }
    
    //
    // NEUTRAL
    //
    
    public void loadNeutralAd( Activity activity, String ai_strCaption, String ai_strBody, boolean ai_bGameRenders )
    {
        // Same flow as the success channel. The body is shown verbatim, with a fixed "Ok" button.
        synchronized( FGLReceiver.mSync )
        {
            // do we have the resources we need?

            if ( m_configured && m_activity != null )
            {
                // remember our coordinates for later use

                m_strNeutralCaption = ai_strCaption;
                if ( m_strNeutralCaption == null )
                    m_strNeutralCaption = "";
                m_strNeutralBody = ai_strBody;
                if ( m_strNeutralBody == null )
                    m_strNeutralBody = "";
                m_neutralVideoUsesGameGUI = ai_bGameRenders;
                
                // log a channel pull for the benefit of the host

                m_neutralImpressionTracker = AdsorbEvent.logImpression( "rewarded", name() );

                // if we know the state of the interstitial, we know if this is ready to go.
                
                if ( m_interstitialStateKnown )
                {
                    // With availability known the answer is immediate, so no notification is left
                    // pending for this channel.
                    m_neutralLoadPending = false;
                    if ( m_interstitialReady )
                    {
                        Log.d( CLASS_TAG, "loadNeutralAd: video ready" );
                        if ( m_listener != null )
                            m_listener.neutralVideoReady( this );
                    }
                    else
                    {
                        Log.d( CLASS_TAG, "loadNeutralAd: video not ready" );
                        if ( m_listener != null )
                            m_listener.neutralVideoUnavailable( this );
                        AdsorbEvent.logEvent( m_neutralImpressionTracker, "neutral_display_fail", "Unavailable" );
                    }
                }
                else
                {
                    // remember that the load is pending; it completes when
                    // the availability is reported.

                    Log.d( CLASS_TAG, "wait on service to load neutral video" );
                    m_neutralLoadPending = true;
                }
            }
            
            // if not configured, inform the system that it is unavailable

            else
            {
                if ( m_listener != null )
                {
                    Log.d( CLASS_TAG, "loadNeutralAd: not configured" );
                    m_listener.neutralVideoUnavailable( this );
                }
            }
        }
    }
    public void showNeutralAd( Activity activity, final String tag )
    { 
        // Same preconditions as showSuccessAd. The dialog shows the caption and body from the
        // latest neutral load.
        synchronized( FGLReceiver.mSync )
        {
            // if the video is ready and available, and we have somewhere 
            // to show it, then do it ..

            if ( m_ready && m_interstitialStateKnown && m_interstitialReady && activity != null )
            {
                // ask the user before showing the video

                AdsorbUtils.showRewardedAdDialog( activity, m_strNeutralCaption, m_strNeutralBody, "Ok", new Runnable()
                    {
                        // user said ok. spin the video ad up

                        public void run()
                        {
                            // Locks again because the confirm callback may run after this method's
                            // lock has been released.
                            synchronized( FGLReceiver.mSync )
                            {
                                try
                                {
                                    // log the display
                                    AdsorbEvent.logEvent( m_neutralImpressionTracker, "neutral_display_present", tag );

                                    // remember that we are waiting for a reward
                                    m_showingAs = ChannelType.Neutral;

                                    // show the rewarded video at the default location
                                    Chartboost.showRewardedVideo( "Default" );
                                }
                                catch( Exception e )
                                {
                                    Log.d(CLASS_TAG, "showNeutralAd: exception attempting to show video: " + e.toString() );
                                    m_showingAs = ChannelType.None;
                                    if ( m_listener != null )
                                        m_listener.neutralVideoFailed( ChartboostRewardNetwork.this );
                                }
                            }
                        }
                    }, new Runnable()
                    {
                        // user said not now ...
                        public void run()
                        {
                            // Declining is reported as a failed video, and no event is logged to
                            // the tracker.
                            Log.e( CLASS_TAG, "user opted out" );
                            if ( m_listener != null )
                                m_listener.neutralVideoFailed( ChartboostRewardNetwork.this );
                    }
                }, m_neutralVideoUsesGameGUI);
            }

            // otherwise report the failure

            else
            {
                Log.d( CLASS_TAG, "showNeutralAd: not configured" );
                if ( m_listener != null )
                    m_listener.neutralVideoFailed( this );
            }
        }
    }
    
    //
    // MECHANIC FOR AVAILABILITY
    //
    // Records the reported availability and completes any pending loads.
    //
    
    void reportInterstitialAsReady()
    {
        // Called on every true availability report. Readiness stays true until an unavailable
        // report arrives while no video is showing.
        synchronized( FGLReceiver.mSync )
        {
            // remember the last state
            
            m_interstitialStateKnown = true;
        
            m_interstitialReady = true;
            
            // run the unfinished business 
            
            if ( m_successLoadPending )
            {
                Log.d( CLASS_TAG, "dispatch pending event: success video ready" );
                // Each pending flag is cleared before its callback, so each deferred load is
                // answered once. A later report then dispatches nothing for it.
                m_successLoadPending = false;
                if ( m_listener != null )
                    m_listener.successVideoReady( this );
            }
            if ( m_helperLoadPending )
            {
                Log.d( CLASS_TAG, "dispatch pending event: helper video ready" );
                m_helperLoadPending = false;
                if ( m_listener != null )
                    m_listener.helperVideoReady( this );
            }
            if ( m_neutralLoadPending )
            {
                Log.d( CLASS_TAG, "dispatch pending event: neutral video ready" );
                m_neutralLoadPending = false;
                if ( m_listener != null )
                    m_listener.neutralVideoReady( this );
            }
        }
    }
    /**
     * Reached only when no video is showing. It records the network as unavailable, so later shows
     * fail, and answers deferred loads with unavailable.
     */
    void reportInterstitialAsUnavailable()
    {
        synchronized( FGLReceiver.mSync )
        {
            // remember the last state
            
            m_interstitialStateKnown = true;
        
            m_interstitialReady = false;
            
            // run the unfinished business 
            
            if ( m_successLoadPending )
            {
                Log.d( CLASS_TAG, "dispatch pending event: success video unavailable" );
                m_successLoadPending = false;
                if ( m_listener != null )
                    m_listener.successVideoUnavailable( this );
                // Deferred unavailable answers log the same display-failure event as the immediate
                // path in the load methods.
                AdsorbEvent.logEvent( m_successImpressionTracker, "reward_display_fail", "Unavailable" );
            }
            if ( m_helperLoadPending )
            {
                Log.d( CLASS_TAG, "dispatch pending event: helper video unavailable" );
                m_helperLoadPending = false;
                if ( m_listener != null )
                    m_listener.helperVideoUnavailable( this );
                AdsorbEvent.logEvent( m_helperImpressionTracker, "helper_display_fail", "Unavailable" );
            }
            if ( m_neutralLoadPending )
            {
                Log.d( CLASS_TAG, "dispatch pending event: neutral video unavailable" );
                m_neutralLoadPending = false;
                if ( m_listener != null )
                    m_listener.neutralVideoUnavailable( this );
                AdsorbEvent.logEvent( m_neutralImpressionTracker, "neutral_display_fail", "Unavailable" );
            }
        }
    }
    
   
}//end of class
