// Stand-in for the device's EGL (GLSurfaceView's EglHelper, whose EGLImpl natives Robolectric cannot
// load): every step succeeds without a display, so the real GL thread calls the renderer. It counts
// the frames that the GL thread swaps.
package com.privolix.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL;

@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {

    public static final AtomicInteger swaps = new AtomicInteger();

    @Implementation
    protected void start() {
    }

    @Implementation
    protected boolean createSurface() {
        return true;
    }

    @Implementation
    protected GL createGL() {
        return null;
    }

    @Implementation
    protected int swap() {
        swaps.incrementAndGet();
        return EGL10.EGL_SUCCESS;
    }

    @Implementation
    protected void destroySurface() {
    }

    @Implementation
    protected void finish() {
    }
}
