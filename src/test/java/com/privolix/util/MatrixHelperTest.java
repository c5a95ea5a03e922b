/*
 * Compares MatrixHelper.perspectiveM with android.opengl.Matrix.perspectiveM for a 45-degree, 1080
 * by 1920 portrait projection with near 1 and far 55, allowing 1e-5 per element.
 */
package com.privolix.util;

import static org.junit.Assert.assertArrayEquals;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatrixHelperTest {

    @Test
    public void perspectiveMatchesAndroidsMatrix() {
        float[] expected = new float[16];
        Matrix.perspectiveM(expected, 0, 45f, 1080f / 1920f, 1f, 55f);
        float[] actual = new float[16];
        MatrixHelper.perspectiveM(actual, 45f, 1080f / 1920f, 1f, 55f);
        assertArrayEquals(expected, actual, 1e-5f);
    }
}
