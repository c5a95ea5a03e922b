/*
 * Loads the background mesh from an XML resource through DrawModelNrm and draws it with
 * interleaved position, normal and texture-coordinate data. The constructor computes the byte
 * offsets and keeps the model's buffers and index count. bindData points the background shader's
 * three attributes at those offsets, and draw issues one indexed triangle draw.
 */
package com.privolix.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.data.DrawModelNrm;
import com.privolix.data.IndexBuffer;
import com.privolix.data.VertexBuffer;
import com.privolix.hanuman.R;
import com.privolix.programs.SkyboxShaderProgram;

public class Skybox {

    private static final int POSITION_DATA_SIZE = 3;
    private static final int NORMAL_DATA_SIZE = 3;
    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2;

    /**
     * Eight floats times 4 bytes gives 32 bytes per vertex.
     */
    private static final int STRIDE = (POSITION_DATA_SIZE + NORMAL_DATA_SIZE + TEXTURE_COORDINATE_DATA_SIZE)
            * 4;

    private final int mPositionOffset;
    private final int mNormalOffset;
    private final int mTextureOffset;


    final int vbo[] = new int[2];

    private DrawModelNrm model;
    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;
    private int mIndexCount;

    public Skybox(Context context) {

        // Position sits at byte 0, normal at 12 and texture coordinate at 24, ending at 32, the
        // stride. Adding an attribute means changing both the offsets and STRIDE.
        mPositionOffset = 0;
        mNormalOffset = POSITION_DATA_SIZE * 4;
        mTextureOffset = mNormalOffset + NORMAL_DATA_SIZE * 4;


        // Parsed once in the constructor; the buffers and count kept below are reused on every
        // frame.
        model = new DrawModelNrm(context.getResources().getXml(R.xml.sphere02));

        mVertexPackBuffer = model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        mIndexCount = model.getIndexCount();



    }

    public void bindData(SkyboxShaderProgram skyboxProgram) {

        // Same order as the offsets above, each with the 32-byte stride and the background
        // shader's own locations.
        mVertexPackBuffer.setVertexAttribPointer(mPositionOffset,
                skyboxProgram.getPositionAttributeLocation(),
                POSITION_DATA_SIZE, STRIDE);
        mVertexPackBuffer.setVertexAttribPointer(mNormalOffset,
                skyboxProgram.getNormalAttributeLocation(), NORMAL_DATA_SIZE,
                STRIDE);

        mVertexPackBuffer.setVertexAttribPointer(mTextureOffset,
                skyboxProgram.getTextureCoordinateAttributeLocation(),
                TEXTURE_COORDINATE_DATA_SIZE, STRIDE);


    }

    public void draw() {

        // Same indexed draw as the model: unsigned short indices, the count taken from
        // getIndexCount, and the element buffer unbound afterwards.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndex.getBufferId());
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndexCount, GLES20.GL_UNSIGNED_SHORT, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
