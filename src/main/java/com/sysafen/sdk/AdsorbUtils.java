/*
 * Holds static helpers for the ad code: a check for whether a class can be loaded, and a prompt
 * that asks the user before a rewarded video and routes the answer to one of two runnables.
 */
package com.sysafen.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AdsorbUtils {

    public static boolean doesClassExist(String name) {
        // Class.forName also links and initializes the class, so a class that is present but fails
        // there (a LinkageError such as ExceptionInInitializerError) counts as absent too.
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    // Asks the user whether to watch a rewarded video: 'onOk' runs when the
    // user accepts, 'onCancel' when the user declines. When the game renders
    // the dialog itself, the user has been asked already.
    public static void showRewardedAdDialog(final Activity activity, final String caption, final String text, final String buttonLabel,
                                            final Runnable onOk, final Runnable onCancel, boolean gameRenders) {
        // With gameRenders set, no dialog is built and onOk runs at once on the caller's thread.
        if (gameRenders) {
            onOk.run();
            return;
        }
        // The dialog is built and shown through runOnUiThread, so this method can be called from
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                    .setTitle(caption)
                    .setMessage(text)
                    .setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { onOk.run(); }
                    })
                    .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { onCancel.run(); }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) { onCancel.run(); }
                    })
                    .show();
            }
        });
    }
}
