// Stand-in for the frame source of the native game engine, a part of the host
// game: it keeps the callbacks that it is handed, for the engine to fire.
package org.nativegame;

import android.view.SurfaceView;

public class NativeFrameClient {

    public interface OnSurfaceChangedCallback { void onSurfaceChanged(SurfaceView surface, int width, int height); }
    public interface OnFrameStartCallback { void onFrameStart(int width, int height); }
    public interface OnFrameEndCallback { void onFrameEnd(); }

    public static OnSurfaceChangedCallback surfaceChangedCallback = null;
    public static OnFrameStartCallback frameStartCallback = null;
    public static OnFrameEndCallback frameEndCallback = null;

    public static void requestNextFrameNotifications(OnSurfaceChangedCallback onSurfaceChanged, OnFrameStartCallback onFrameStart, OnFrameEndCallback onFrameEnd) {
        surfaceChangedCallback = onSurfaceChanged;
        frameStartCallback = onFrameStart;
        frameEndCallback = onFrameEnd;
    }
}
