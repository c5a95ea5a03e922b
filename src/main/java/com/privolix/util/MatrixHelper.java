package com.privolix.util;

/**
 * Matrix helpers that android.opengl.Matrix lacks on older API levels.
 */
public class MatrixHelper {

    /**
     * Writes a perspective projection into m (column-major, 16 floats).
     *
     * @param yFovInDegrees vertical field of view
     * @param aspect width divided by height
     * @param n distance to the near plane
     * @param f distance to the far plane
     */
    public static void perspectiveM(float[] m, float yFovInDegrees, float aspect, float n, float f) {
        final float focalLength = (float) (1.0 / Math.tan(Math.toRadians(yFovInDegrees) / 2.0));

        m[0] = focalLength / aspect;
        m[1] = 0f;
        m[2] = 0f;
        m[3] = 0f;

        m[4] = 0f;
        m[5] = focalLength;
        m[6] = 0f;
        m[7] = 0f;

        m[8] = 0f;
        m[9] = 0f;
        m[10] = -((f + n) / (f - n));
        m[11] = -1f;

        m[12] = 0f;
        m[13] = 0f;
        m[14] = -((2f * f * n) / (f - n));
        m[15] = 0f;
    }
}
