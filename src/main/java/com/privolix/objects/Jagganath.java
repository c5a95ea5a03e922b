/*
 * Loads an indexed mesh from an XML resource through DrawModelNrm and draws it with five
 * interleaved vertex attributes. The constructor computes each attribute's byte offset within a
 * vertex and keeps the model's vertex buffer, index buffer and index count. bindData points the
 * model shader's position, normal, texture-coordinate, tangent and binormal attributes at those
 * offsets. draw then issues one indexed triangle draw, so bindData must run first on each frame.
 */
package com.privolix.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.data.DrawModelNrm;
import com.privolix.data.IndexBuffer;
import com.privolix.data.VertexBuffer;
import com.privolix.hanuman.R;
import com.privolix.programs.NarasimhaShaderProgram;

public class Jagganath {

    private static final int POSITION_DATA_SIZE = 3;
    private static final int NORMAL_DATA_SIZE = 3;
    private static final int TANGENT_NORMAL_DATA_SIZE = 3;
    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2;
    private static final int BINORMAL_DATA_SIZE = 3;

    /**
     * Bytes per vertex: (3 + 3 + 2 + 3 + 3) floats times 4 bytes gives 56. The order of the sum
     * doesn't matter, because the offsets set the layout.
     */
    private static final int STRIDE = (POSITION_DATA_SIZE + NORMAL_DATA_SIZE
            + TEXTURE_COORDINATE_DATA_SIZE + TANGENT_NORMAL_DATA_SIZE + BINORMAL_DATA_SIZE)
            * 4;

    private final int mPositionOffset;
    private final int mNormalOffset;
    private final int mTextureOffset;
    private final int mTangentOffset;
    private final int mBinormalOffset;

    final int vbo[] = new int[2];

    private DrawModelNrm model;
    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;
    private int mIndexCount;

    public Jagganath(Context context) {

        // Attributes are laid out as position, normal, texture coordinate, tangent and binormal at
        // bytes 0, 12, 24, 32 and 44; the last ends at 56, which is the stride.
        mPositionOffset = 0;
        mNormalOffset = POSITION_DATA_SIZE * 4;
        mTextureOffset = mNormalOffset + NORMAL_DATA_SIZE * 4;
        mTangentOffset = mTextureOffset + TEXTURE_COORDINATE_DATA_SIZE * 4;
        mBinormalOffset = mTangentOffset + TANGENT_NORMAL_DATA_SIZE * 4;


        // The mesh resource is parsed once here, and the same model is drawn on every frame.
        model = new DrawModelNrm(context.getResources().getXml(R.xml.k13));

        mVertexPackBuffer = model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        mIndexCount = model.getIndexCount();



    }

    public void bindData(NarasimhaShaderProgram jagganathProgram) {

        // Each call passes a byte offset, this shader's location for that attribute, its component
        // count and the shared 56-byte stride.
        mVertexPackBuffer.setVertexAttribPointer(mPositionOffset,
                jagganathProgram.getPositionAttributeLocation(),
                POSITION_DATA_SIZE, STRIDE);
        mVertexPackBuffer.setVertexAttribPointer(mNormalOffset,
                jagganathProgram.getNormalAttributeLocation(), NORMAL_DATA_SIZE,
                STRIDE);

        mVertexPackBuffer.setVertexAttribPointer(mTextureOffset,
                jagganathProgram.getTextureCoordinateAttributeLocation(),
                TEXTURE_COORDINATE_DATA_SIZE, STRIDE);

        mVertexPackBuffer.setVertexAttribPointer(mTangentOffset,
                jagganathProgram.getTangentAttributeLocation(), TANGENT_NORMAL_DATA_SIZE,
                STRIDE);

        mVertexPackBuffer.setVertexAttribPointer(mBinormalOffset,
                jagganathProgram.getBinormalAttributeLocation(), BINORMAL_DATA_SIZE,
                STRIDE);


    }

    public void draw() {

        // Indices are read as unsigned shorts, so the mesh can address at most 65536 vertices, and
        // mIndexCount is passed as the count. The element buffer is unbound afterwards so
        // later draws don't read it.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndex.getBufferId());
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndexCount, GLES20.GL_UNSIGNED_SHORT, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
