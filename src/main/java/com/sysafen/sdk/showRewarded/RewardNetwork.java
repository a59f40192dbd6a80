/*
 * Declares a rewarded-video network that follows the activity's lifecycle and serves three
 * channels. Callers load a channel's ad with its texts and reward, then show it by tag; per
 * channel, the network gives its type, tags and whether it draws its own GUI, and it reports
 * events to the listener set on it.
 */
package com.sysafen.sdk.showRewarded;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

//
// A network that provides rewarded videos on three channels: success,
// helper and neutral.  It reports their events to its listener.
//

public interface RewardNetwork
{
    /**
     * None is a value beside the three served channels.
     */
    enum ChannelType { None, Success, Helper, Neutral }

    String name();
    String type( ChannelType as_type );
    String tags( ChannelType as_type );
    boolean providesGUI( ChannelType as_type );

    void setListener( RewardNetworkListener ai_listener );

    void onCreate( Activity activity );
    void onDestroy( Activity activity );
    void onPause( Activity activity );
    void onResume( Activity activity );
    void onConfigurationChanged( Activity activity, Configuration config );
    void onActivityResult( Activity activity, int requestCode, int resultCode, Intent data );
    boolean onBackPressed( Activity activity );

    /**
     * When ai_bGameRenders is set, the game draws its own prompt for this ad.
     */
    void loadSuccessAd( Activity activity, String ai_strAchievement, String strReward, boolean ai_bGameRenders );
    void showSuccessAd( Activity activity, String tag );
    void loadHelperAd( Activity activity, String ai_strCaption, String ai_strEnticeText,
                       String strReward, String strButtonLabel, boolean ai_bGameRenders );
    void showHelperAd( Activity activity, String tag );
    void loadNeutralAd( Activity activity, String ai_strCaption, String ai_strBody, boolean ai_bGameRenders );
    void showNeutralAd( Activity activity, String tag );
}
