/*
 * Writes ad impressions and their later events to the debug log; logImpression returns the tracker
 * that later logEvent calls pass so each event line names its channel and network.
 */
package com.sysafen.sdk;

import android.util.Log;

import com.sysafen.adsorb.tracking.ImpressionTracker;

public class AdsorbEvent {

    private static final String TAG = "FGLSDK::AdsorbEvent";

    public static ImpressionTracker logImpression(String channel, String network) {
        ImpressionTracker tracker = new ImpressionTracker(channel, network);
        Log.d(TAG, "impression: " + tracker);
        return tracker;
    }

    public static void logEvent(ImpressionTracker tracker, String event) {
        logEvent(tracker, event, null);
    }

    public static void logEvent(ImpressionTracker tracker, String event, String detail) {
        // A null detail or tracker only drops that part of the line, so logEvent(null, "click")
        // logs "event: click".
        Log.d(TAG, "event: " + event + (detail != null ? " (" + detail + ")" : "") + (tracker != null ? " on " + tracker : ""));
    }
}
