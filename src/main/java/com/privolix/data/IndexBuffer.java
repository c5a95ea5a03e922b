/*
 * Creates one GL buffer object and fills it once from a short array, leaving the element-array
 * binding at 0 afterwards; only the id is kept, for binding before a draw.
 */
package com.privolix.data;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * A GL element array buffer of unsigned short indices.
 */
public class IndexBuffer {

    private final int bufferId;

    public IndexBuffer(short[] indexData) {
        final int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        bufferId = buffers[0];

        // Two bytes per index; GL reads from a direct, native-ordered buffer, and position 0 makes
        // it copy from the first index.
        ShortBuffer data = ByteBuffer.allocateDirect(indexData.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer().put(indexData);
        data.position(0);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferId);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexData.length * 2, data, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    public int getBufferId() {
        return bufferId;
    }
}
