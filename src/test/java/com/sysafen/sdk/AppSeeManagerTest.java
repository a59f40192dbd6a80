/*
 * Checks that AppSeeManager starts Appsee only when the app's meta-data holds an API key. With no
 * key, Appsee gets no key and NativeFrameClient gets no surface callback. With one, Appsee is
 * started with that key, and the registered surface and frame callbacks pass the surface size and
 * the frame count on to it.
 */
package com.sysafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;

import com.appsee.Appsee;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nativegame.NativeFrameClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSeeManagerTest {

    // AppSeeManager starts once a process: each start here is a new game's.
    static void startGame(Context context, Bundle metaData) throws Exception {
        Field instance = AppSeeManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the private static mInstance by reflection lets onCreateStatic run again in the
        // same process; the field name must match AppSeeManager's own.
        instance.set(null, null);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        AppSeeManager.onCreateStatic(context);
    }

    @Test
    public void recordsTheGameWithItsKeyOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        startGame(context, new Bundle());
        // These checks rely on the static Appsee and NativeFrameClient fields not having been set
        // earlier in the process.
        assertNull(Appsee.apiKey);
        assertNull(NativeFrameClient.surfaceChangedCallback);

        Bundle metaData = new Bundle();
        metaData.putString("fgl.appsee.api_key", "key");
        startGame(context, metaData);
        assertEquals("key", Appsee.apiKey);

        NativeFrameClient.surfaceChangedCallback.onSurfaceChanged(new SurfaceView(context), 640, 480);
        NativeFrameClient.frameStartCallback.onFrameStart(640, 480);
        NativeFrameClient.frameEndCallback.onFrameEnd();
        assertEquals(640, Appsee.surfaceWidth);
        assertEquals(480, Appsee.surfaceHeight);
        assertEquals(1, Appsee.frames);
    }
}
