/*
 * Exercises ChartboostRewardNetwork on Robolectric, recording through a dynamic proxy the name of
 * each listener method the network calls. createNetwork writes the app id, the rewarded flag and
 * the Heyzap mediation flag into the app's meta-data before onCreate. Chartboost's caching is
 * posted to the main looper, so tests idle it before a video becomes cached. The tests cover loads
 * that wait for availability, the confirmation dialog's two buttons, channels shown with no
 * dialog, failed shows, and networks left unavailable by a missing app id or by mediation.
 */
package com.sysafen.sdk.showRewarded;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.sysafen.sdk.purchase.PurchaseManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Chartboost and AdChartboost are started once for the whole run; each test
// makes a new network, which has Chartboost cache a rewarded video.
@RunWith(RobolectricTestRunner.class)
public class ChartboostRewardNetworkTest
{
    Activity activity;
    final List<String> events = new ArrayList<String>();

    @Before
    public void createActivity()
    {
        activity = Robolectric.buildActivity( Activity.class ).setup().get();
    }

    ChartboostRewardNetwork createNetwork( String appId, boolean heyzapMediation )
    {
        Bundle metaData = new Bundle();
        // A null appId stores a null string here, which the last test treats as having no app id.
        metaData.putString( "fgl.charboost.app_id", appId );
        metaData.putBoolean( "fgl.chartboost.rewarded", true );
        metaData.putBoolean( "fgl.heyzap.mediation", heyzapMediation );
        shadowOf( activity.getPackageManager() ).getInternalMutablePackageInfo( activity.getPackageName() ).applicationInfo.metaData = metaData;

        ChartboostRewardNetwork network = new ChartboostRewardNetwork();
        // The proxy returns null for every call, which fits because each listener method returns
        // void, and appends the method's name so the order of events can be compared as a list.
        network.setListener( (RewardNetworkListener) Proxy.newProxyInstance( RewardNetworkListener.class.getClassLoader(),
            new Class<?>[] { RewardNetworkListener.class }, ( proxy, method, args ) -> { events.add( method.getName() ); return null; } ) );
        network.onCreate( activity );
        return network;
    }

    static void idle()
    {
        // Runs posted tasks, among them Chartboost's delivery of didCacheRewardedVideo.
        shadowOf( Looper.getMainLooper() ).idle();
    }

    static void clickDialogButton( int which )
    {
        ( (AlertDialog) ShadowAlertDialog.getLatestDialog() ).getButton( which ).performClick();
        idle();
    }

    float adIncome()
    {
        // Reads 0 when no income has been stored yet.
        return activity.getSharedPreferences( PurchaseManager.PREFS_NAME, Context.MODE_PRIVATE ).getFloat( PurchaseManager.AD_INCOME_KEY, 0f );
    }

    @Test
    public void successVideoIsShownAndRewarded()
    {
        ChartboostRewardNetwork network = createNetwork( "app", false );
        idle();

        network.loadSuccessAd( activity, "Level done", "100 coins", false );
        // Ready arrives at once because the idle() above already cached a video.
        assertEquals( Arrays.asList( "successVideoReady" ), events );

        float incomeBefore = adIncome();
        network.showSuccessAd( activity, "level_end" );
        clickDialogButton( DialogInterface.BUTTON_POSITIVE );
        assertEquals( Arrays.asList( "successVideoReady", "successVideoRewardGranted", "successVideoDismissed" ), events );
        // A granted success reward is expected to add 0.05 to the stored ad income; the delta of
        // 0.001 absorbs float rounding.
        assertEquals( incomeBefore + 0.05f, adIncome(), 0.001f );
    }

    @Test
    public void loadMadeBeforeTheAvailabilityIsKnownCompletesWhenItArrives()
    {
        ChartboostRewardNetwork network = createNetwork( "app", false );

        network.loadHelperAd( activity, "Stuck?", "Get a hint", "a hint", "Watch", false );
        // No event yet, because availability is unknown until the cache delivery runs; the load is
        // expected to complete once idle() delivers it.
        assertEquals( Arrays.asList(), events );
        idle();
        assertEquals( Arrays.asList( "helperVideoReady" ), events );
    }

    @Test
    public void notNowFailsTheShowAndAGameRenderedChannelShowsNoDialog()
    {
        ChartboostRewardNetwork network = createNetwork( "app", false );
        idle();

        network.loadNeutralAd( activity, "Free coins", "Watch a video", false );
        network.showNeutralAd( activity, "menu" );
        // The negative button declines the video, and the test expects this reported as a failed
        // show with no reward.
        clickDialogButton( DialogInterface.BUTTON_NEGATIVE );
        assertEquals( Arrays.asList( "neutralVideoReady", "neutralVideoFailed" ), events );

        // with no dialog to answer, the video plays at once
        events.clear();
        // With true as the last argument, showNeutralAd is expected to play the cached video
        // directly.
        network.loadNeutralAd( activity, "Free coins", "Watch a video", true );
        network.showNeutralAd( activity, "menu" );
        assertEquals( Arrays.asList( "neutralVideoReady", "neutralVideoRewardGranted", "neutralVideoDismissed" ), events );
    }

    @Test
    public void aReportOfNoVideoAfterAShowHasEndedFailsNoChannelAndClearsTheReadiness()
    {
        ChartboostRewardNetwork network = createNetwork( "app", false );
        idle();

        // the video is dismissed; before the next is cached, Chartboost reports that none is available
        network.loadHelperAd( activity, "Stuck?", "Get a hint", "a hint", "Watch", true );
        network.showHelperAd( activity, "hint" );
        // The show consumed the cached video, so this call makes Chartboost report
        // didFailToLoadRewardedVideo. With no show pending, no channel fails, and the cleared
        // readiness shows up as Unavailable on the next load.
        Chartboost.showRewardedVideo( "Default" );
        network.loadHelperAd( activity, "Stuck?", "Get a hint", "a hint", "Watch", true );
        assertEquals( Arrays.asList( "helperVideoReady", "helperVideoRewardGranted", "helperVideoDismissed", "helperVideoUnavailable" ), events );

        // the video fails to show, and Chartboost reports again that none is available
        events.clear();
        idle();
        // The first show plays the video cached by idle(); the second finds none cached and is
        // expected to report Failed.
        network.showHelperAd( activity, "hint" );
        network.showHelperAd( activity, "hint" );
        Chartboost.showRewardedVideo( "Default" );
        network.loadHelperAd( activity, "Stuck?", "Get a hint", "a hint", "Watch", true );
        assertEquals( Arrays.asList( "helperVideoRewardGranted", "helperVideoDismissed", "helperVideoFailed", "helperVideoUnavailable" ), events );
    }

    @Test
    public void withoutAnAppIdOrWithHeyzapMediationLoadsAreUnavailableAndShowsFail()
    {
        // Neither network is idled. A missing app id and mediation are each expected to make every
        // load report Unavailable at once and every show report Failed.
        ChartboostRewardNetwork withoutAppId = createNetwork( null, false );
        withoutAppId.loadSuccessAd( activity, "Level done", "100 coins", false );
        withoutAppId.showSuccessAd( activity, "level_end" );

        ChartboostRewardNetwork mediated = createNetwork( "app", true );
        mediated.loadSuccessAd( activity, "Level done", "100 coins", false );
        mediated.showSuccessAd( activity, "level_end" );

        assertEquals( Arrays.asList( "successVideoUnavailable", "successVideoFailed", "successVideoUnavailable", "successVideoFailed" ), events );
    }
}
