package com.privolix.hanuman;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;
import com.privolix.stubs.ShadowEglHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host makes the service's engine, hands it a surface and shows it; the GL thread
 * then runs WallRenderer until the engine is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class WallServiceTest {

    @Test
    public void engineDrawsFramesOnItsGlThreadUntilDestroyed() throws Exception {
        WallService service = Robolectric.setupService(WallService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        engine.onCreate(holder);

        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        engine.onVisibilityChanged(true);

        // Frames swapped after onSurfaceChanged mean WallRenderer built everything and drew; a
        // throw in it ends the GL thread before any swap.
        int start = ShadowEglHelper.swaps.get();
        long deadline = System.currentTimeMillis() + 20000;
        while (ShadowEglHelper.swaps.get() < start + 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        String drawn = "frames drawn: " + (ShadowEglHelper.swaps.get() - start);
        System.out.println(drawn);
        assertTrue(drawn, ShadowEglHelper.swaps.get() >= start + 3);

        List<Thread> glThreads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("GLThread")) {
                glThreads.add(thread);
            }
        }
        assertFalse(glThreads.isEmpty());
        engine.onDestroy();
        for (Thread thread : glThreads) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }
}
