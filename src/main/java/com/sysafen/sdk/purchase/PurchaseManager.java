/*
 * Keeps a running total of ad income in the app's private preferences, adding each reported amount
 * to it.
 */
package com.sysafen.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PurchaseManager {

    private static final String TAG = "FGLSDK::PurchaseManager";

    public static final String PREFS_NAME = "fgl.purchase";
    public static final String AD_INCOME_KEY = "ad_income";

    // Adds the amount to the total of ad income kept in the app's preferences.
    public static void reportAdIncome(Activity activity, double amount) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a first report of 0.25 stores 0.25 and a next one of 1.5
        // stores 1.75; the sum is kept as a float.
        float total = prefs.getFloat(AD_INCOME_KEY, 0f) + (float) amount;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putFloat(AD_INCOME_KEY, total).apply();
        Log.d(TAG, "reportAdIncome: " + amount + ", total: " + total);
    }
}
