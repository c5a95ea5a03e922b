package com.privolix.util;

import android.content.Context;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads ETC1 textures stored as PKM files in res/raw.
 */
public class TextureHelperEtc {

    private static final String TAG = "TextureHelperEtc";

    /**
     * Uploads the PKM raw resource into a new GL_TEXTURE_2D. Where the GPU has no ETC1, ETC1Util
     * decodes it to RGB first.
     *
     * @return the texture id, or 0 when the resource is not a PKM file
     */
    public static int loadTexture(Context context, int resourceId) {
        final int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, in);
        } catch (IOException e) {
            Log.w(TAG, "Resource " + resourceId + " could not be loaded: " + e.getMessage());
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds[0] = 0;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureIds[0];
    }
}
