/*
 * Declares the callbacks through which a reward network reports, for each of its three channels
 * (success, helper and neutral), the same five events: a video ready, unavailable, failed, reward
 * granted and dismissed. Every callback is handed the network that raised it, so one listener can
 * serve several networks.
 */
package com.sysafen.sdk.showRewarded;

//
// Receives the events of a reward network's channels.
//

public interface RewardNetworkListener
{
    void successVideoReady( RewardNetwork network );
    void successVideoUnavailable( RewardNetwork network );
    void successVideoFailed( RewardNetwork network );
    void successVideoRewardGranted( RewardNetwork network );
    void successVideoDismissed( RewardNetwork network );

    void helperVideoReady( RewardNetwork network );
    void helperVideoUnavailable( RewardNetwork network );
    void helperVideoFailed( RewardNetwork network );
    void helperVideoRewardGranted( RewardNetwork network );
    void helperVideoDismissed( RewardNetwork network );

    void neutralVideoReady( RewardNetwork network );
    void neutralVideoUnavailable( RewardNetwork network );
    void neutralVideoFailed( RewardNetwork network );
    void neutralVideoRewardGranted( RewardNetwork network );
    void neutralVideoDismissed( RewardNetwork network );
}
