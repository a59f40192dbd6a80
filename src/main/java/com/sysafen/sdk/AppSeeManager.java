/*
 * Starts an Appsee recording session once per process and, when the native frame library is
 * present, feeds it the game's GL rendering lifecycle. Callers go through onCreateStatic, which
 * reaches a lazily created singleton whose onCreate reads the API key from manifest meta-data.
 * With a key, it starts Appsee and registers surface-change, frame-start and frame-end callbacks
 * that forward to Appsee.
 */
package com.sysafen.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.SurfaceView;

import com.appsee.Appsee;

import org.nativegame.NativeFrameClient;

public class AppSeeManager {

    private static String TAG = "FGLSDK::AppSeeManager";

    private static AppSeeManager mInstance = null;
    /**
     * Set before the key is read, so a later call does nothing even if the key was missing or
     * startup failed.
     */
    private boolean mInitialized = false;

    private static AppSeeManager getInstance() {
        if(mInstance == null) mInstance = new AppSeeManager();
        return mInstance;
    }

    public static void onCreateStatic(Context context) { getInstance().onCreate(context); }
    private void onCreate(Context context) {
        // Locking the singleton makes the check-and-set of mInitialized happen once across
        // threads.
        synchronized (this) {
            if(!mInitialized) {
                String apiKey = null;
                mInitialized = true;

                Log.d(TAG, "onCreate");

                // Read the API key from the manifest meta-data; a missing key leaves apiKey null
                try {
                    ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
                    apiKey = app.metaData.getString("fgl.appsee.api_key");
                } catch (Exception e) {}
                if (apiKey != null) {
                    try {
                        Log.d(TAG, "initialize");

                        Appsee.start(apiKey);
                        // The runtime class check lets Appsee start without the native frame
                        // library, skipping only the frame hooks.
                        if(AdsorbUtils.doesClassExist("org.nativegame.NativeFrameClient")) {
                            // Surface size changes, the start of each frame and the end of each
                            // frame are forwarded, so capture follows the game's render loop.
                            NativeFrameClient.requestNextFrameNotifications(
                                new NativeFrameClient.OnSurfaceChangedCallback() {
                                    @Override
                                    public void onSurfaceChanged(SurfaceView surface, int width, int height) {
                                        Log.d(TAG, "onSurfaceChanged: " + width + ", " + height);
                                        Appsee.onGLSurfaceChanged(surface, width, height);
                                    }
                                },
                                new NativeFrameClient.OnFrameStartCallback() {
                                    @Override
                                    public void onFrameStart(int width, int height) { Appsee.onBeginRenderLoop(); }
                                },
                                new NativeFrameClient.OnFrameEndCallback() {
                                    @Override
                                    public void onFrameEnd() { Appsee.appendGLFrame(); }
                                });
                        }
                        Log.d(TAG, "ready");
                    } catch (Exception e) {
                        Log.d(TAG, "exception initializing: " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
