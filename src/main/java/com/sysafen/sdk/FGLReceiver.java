package com.sysafen.sdk;

public class FGLReceiver {

    // the monitor that guards the state shared between the SDK's threads
    public static final Object mSync = new Object();
}
