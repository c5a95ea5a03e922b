/*
 * Checks both results of TextureHelperEtc.loadTexture: a nonzero texture id for a PKM raw
 * resource, and 0 for shader source, whose header ETC1Util rejects with an IOException, so the
 * texture is deleted.
 */
package com.privolix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.privolix.hanuman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureHelperEtcTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsAPkmIntoANewTexture() {
        assertNotEquals(0, TextureHelperEtc.loadTexture(context, R.raw.o1));
    }

    @Test
    public void givesNoTextureForAResourceThatIsNoPkm() {
        assertEquals(0, TextureHelperEtc.loadTexture(context, R.raw.particle_v));
    }
}
