package com.privolix.programs;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.hanuman.R;

/**
 * Shader for the skybox mesh, reading position, normal and texture coordinate attributes.
 */
public class SkyboxShaderProgram extends HariShaderProgram {

	// Uniform locations



	private final int uMatrixLocation;

	private final int uTextureUnitLocation;

	// Attribute locations
	private final int aPositionLocation;
	private final int mNormalHandle;
	private final int mTextureCoordinateHandle;

	/**
	 * Initialize the shader and load it.
	 * 
	 * @param context
	 *            Activity context
	 */
	public SkyboxShaderProgram(Context context) {
		super(context, R.raw.skybox_vertex_shader,
				R.raw.skybox_fragment_shader);


        // Must run with a GL context current, as these lookups query the linked program.
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");

        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");

        // Retrieve attribute locations for the shader program.
        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        mNormalHandle = GLES20.glGetAttribLocation(program,
                "a_Normal");


        mTextureCoordinateHandle = GLES20.glGetAttribLocation(
                program, "a_TexCoordinate");


	}

	/**
	 * The renderer passes a view-projection matrix with no model transform. The texture is bound
	 * to unit 0 and read through u_TextureUnit.
	 */
	public void setUniforms(float[] matrix, int textureId) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
		/* Set the active texture unit to texture unit 0 */
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		/* Bind the texture to this unit */
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		/* Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0 */
		GLES20.glUniform1i(uTextureUnitLocation, 0);

	}




	/**
	 * Returns -1 if a_Position is not an active attribute.
	 */
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getNormalAttributeLocation() {
		return mNormalHandle;
	}

	public int getTextureCoordinateAttributeLocation() {
		return mTextureCoordinateHandle;
	}
}
