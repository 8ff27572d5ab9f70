package com.valtefen.xsoft.x6;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's stand-in for the image pipeline's native library loader (named in
 * robolectric.properties): the application Robolectric makes has no native library folder and
 * the JVM loads no Android libraries, so the loader that MainApplication starts through
 * Fresco.initialize runs in its own test mode, loading nothing.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
