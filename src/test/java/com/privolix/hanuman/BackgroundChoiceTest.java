/*
 * Drives WallRenderer.onSurfaceChanged directly with a Context whose Resources is a Mockito spy,
 * then checks which raw background resource it opened or which texture name it deleted. The first
 * two tests set the shared preference "texture", once through the settings screen's ListPreference
 * and once by writing it directly. The third captures the name from glGenTextures on the first
 * resize and expects glDeleteTextures to receive it on the second.
 */
package com.privolix.hanuman;

import static org.mockito.AdditionalMatchers.aryEq;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background chosen on the settings screen is the one WallRenderer loads when the surface
 * changes (GL itself is Robolectric's stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundChoiceTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Spying on the real Resources keeps resource lookups working while recording every
     * openRawResource call; the wrapper below hands this spy to WallRenderer.
     */
    private final Resources resources = spy(application.getResources());
    private final Context context = new ContextWrapper(application) {
        @Override
        public Resources getResources() {
            return resources;
        }
    };

    @Test
    public void choiceOnSettingsScreenPicksTheBackgroundLoaded() {
        WallSettings settings = Robolectric.buildActivity(WallSettings.class).setup().get();
        ListPreference texture = (ListPreference) settings.findPreference("texture");
        // Picks the list's second entry value, which the test expects to map to R.raw.o3.
        texture.setValueIndex(1);

        new WallRenderer(context).onSurfaceChanged(null, 1080, 1920);

        verify(resources).openRawResource(R.raw.o3);
        verify(resources, never()).openRawResource(R.raw.o1);
    }

    @Test
    public void unknownChoiceLoadsTheFirstBackground() {
        // The test treats "7" as a value outside the list; commit writes synchronously, so the
        // renderer reads it at once.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("texture", "7").commit();

        new WallRenderer(context).onSurfaceChanged(null, 1080, 1920);

        verify(resources).openRawResource(R.raw.o1);
    }

    @Test
    public void resizeDeletesThePreviousBackground() {
        WallRenderer renderer = new WallRenderer(context);
        // CALLS_REAL_METHODS keeps GLES20 working while the static mock records calls, and the
        // mock ends when the try block closes.
        try (MockedStatic<GLES20> gl = mockStatic(GLES20.class, CALLS_REAL_METHODS)) {
            ArgumentCaptor<int[]> names = ArgumentCaptor.forClass(int[].class);
            renderer.onSurfaceChanged(null, 1080, 1920);
            gl.verify(() -> GLES20.glGenTextures(eq(1), names.capture(), eq(0)));

            renderer.onSurfaceChanged(null, 1080, 1920);

            gl.verify(() -> GLES20.glDeleteTextures(eq(1), aryEq(names.getValue()), eq(0)));
        }
    }
}
