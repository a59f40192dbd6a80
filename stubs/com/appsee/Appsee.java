// Stand-in for the Appsee analytics SDK, which no package registry serves:
// it keeps the key that it was started with, the surface's size and the
// number of frames appended.
package com.appsee;

import android.view.SurfaceView;

public class Appsee {

    public static String apiKey = null;
    public static int surfaceWidth = 0;
    public static int surfaceHeight = 0;
    public static int frames = 0;

    public static void start(String key) { apiKey = key; }

    public static void onGLSurfaceChanged(SurfaceView surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public static void onBeginRenderLoop() {}

    public static void appendGLFrame() { frames++; }
}
