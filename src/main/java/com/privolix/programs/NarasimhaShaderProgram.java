/*
 * Wraps the model's shader program: it looks up every uniform and attribute location once, then
 * offers setters that write matrices, light data and textures into the program currently in use.
 * Each texture setter selects its own unit and points its sampler there: setUniforms' texture on
 * 0, color on 1, the background cube map on 2 and occlusion on 3. Because of this the setters can
 * run in any order, but useProgram must come first. The getters give attribute locations to the
 * mesh's bindData.
 */
package com.privolix.programs;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.hanuman.R;

public class NarasimhaShaderProgram extends HariShaderProgram {

	/**
	 * Field initializers run after the superclass constructor, so program is already built when
	 * these lookups execute.
	 */
	private final int uTextureUnitLocation = GLES20.glGetUniformLocation(program,
			U_TEXTURE_UNIT);
	private final int mMVPMatrixHandle = GLES20.glGetUniformLocation(program, MVP_MATRIX);

	/**
	 * Locations are fixed at construction. glGetUniformLocation and glGetAttribLocation return -1
	 * for a name the linked program doesn't actively use, and glUniform calls at location -1 are
	 * ignored.
	 */
	private final int mMVMatrixHandle;
	private final int mLightPosHandle;
	private final int mLightRimPosHandle;
	private final int mPositionHandle;
	private final int mNormalHandle;
	private final int mLightColorAHandle;

	private final int mTextureCoordinateHandle;
	private final int mTangentHandle;
	private final int mBinormalHandle;

	private final int mTextureUniformHandle;
	private final int mOcclusionUniformHandle;
	private final int mKTextureUniformHandle;


	/**
	 * Initialize the shader and load it.
	 * 
	 * @param context
	 *            Activity context
	 */
	public NarasimhaShaderProgram(Context context) {
		super(context, R.raw.jaganath_vertex_shader_nrm,
                R.raw.jaganath_fragment_shader_nrm);

		// These lookups need the GL context to be current on this thread, as it is in the
		// renderer's onSurfaceCreated.
		mMVMatrixHandle = GLES20.glGetUniformLocation(program, MV_MATRIX);
		mLightPosHandle = GLES20.glGetUniformLocation(program, LIGHTPOS);
		mLightRimPosHandle = GLES20.glGetUniformLocation(program, LIGHTPOSRIM);
		mPositionHandle = GLES20.glGetAttribLocation(program, A_POSITION);
		mNormalHandle = GLES20.glGetAttribLocation(program, A_NORMAL);
		mLightColorAHandle = GLES20.glGetUniformLocation(program, LIGHTCOLORA);
		mTextureCoordinateHandle = GLES20.glGetAttribLocation(program, A_TEXTURE_COORDINATES);
		mTangentHandle = GLES20.glGetAttribLocation(program, A_TANGENT);
		mBinormalHandle = GLES20.glGetAttribLocation(program, A_BINORMAL);
		mTextureUniformHandle = GLES20.glGetUniformLocation(program, U_TEXTURE);
		mOcclusionUniformHandle = GLES20.glGetUniformLocation(program, U_OCCLUSION);
		mKTextureUniformHandle = GLES20.glGetUniformLocation(program, K_TEXTURE);



	}

	public void setModelViewMatrix(float[] modelViewMatrix) {
		// transpose is false because android.opengl.Matrix arrays are already column-major, as GL
		// expects.
		GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, modelViewMatrix, 0);
	}

	public void setLightPosition(float[] lightPosInEyeSpace) {
		// Only x, y and z go to the shader; the fourth component is dropped.
		GLES20.glUniform3f(mLightPosHandle, lightPosInEyeSpace[0],
				lightPosInEyeSpace[1], lightPosInEyeSpace[2]);
	}
	public void setLightRimPosition(float[] lightRimPosInEyeSpace) {
		GLES20.glUniform3f(mLightRimPosHandle, lightRimPosInEyeSpace[0],
				lightRimPosInEyeSpace[1], lightRimPosInEyeSpace[2]);
	}
	public void setLightColorA(float[] lightColorA) {
		// All four components are sent, in the order the caller stored them.
		GLES20.glUniform4f(mLightColorAHandle, lightColorA[0],
				lightColorA[1], lightColorA[2],lightColorA[3]);
	}

	public void setUniforms(float[] mvpMatrix, int textureId) {
		// The matrix is sent as given; the renderer passes projection*view*model, after sending
		// view*model through setModelViewMatrix.
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
		/* Set the active texture unit to texture unit 0 */
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		/* Bind the texture to this unit */
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		/* Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0 */
		GLES20.glUniform1i(mTextureUniformHandle, 0);
	}

	public void setColorTexture(int colorTexture) {
		// Unit 1 holds the color texture; because each setter picks its own unit, the bindings
		// don't overwrite one another.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture);
		GLES20.glUniform1i(mKTextureUniformHandle, 1);


	}

	public void setOcclusion(int occlusionTexture) {
		// Unit 3 holds the occlusion texture.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, occlusionTexture);
		GLES20.glUniform1i(mOcclusionUniformHandle, 3);

	}

	public void setSkyboxTexture(int skyboxTexture) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		// Bound as a cube map on unit 2, and the u_TextureUnit sampler is pointed at unit 2.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, skyboxTexture);
		GLES20.glUniform1i(uTextureUnitLocation, 2);

	}

	/**
	 * Used by the mesh's bindData to match its buffer offsets to this program's attributes.
	 */
	public int getPositionAttributeLocation() {
		return mPositionHandle;
	}

	public int getNormalAttributeLocation() {
		return mNormalHandle;
	}

	public int getTextureCoordinateAttributeLocation() {
		return mTextureCoordinateHandle;
	}

	public int getTangentAttributeLocation() {
		return mTangentHandle;
	}

	public int getBinormalAttributeLocation() {
		return mBinormalHandle;
	}



}
