package com.sysafen.adsorb.tracking;

// Tracks one channel pull of one ad network: the events that follow it are
// logged with its channel and network.

public class ImpressionTracker {

    private final String mChannel;
    private final String mNetwork;

    public ImpressionTracker(String channel, String network) {
        mChannel = channel;
        mNetwork = network;
    }

    @Override
    public String toString() {
        return mChannel + "/" + mNetwork;
    }
}
