package com.privolix.programs;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.hanuman.R;

/**
 * Particle shader whose attribute and uniform names are written inline. They must match the
 * particle_v and particle_f sources.
 */
public class ParticleShader extends HariShaderProgram {

	// Uniform locations
	private final int uMatrixLocation;
	private final int uTimeLocation;
	private final int uTextureUnitLocation;

	// Attribute locations
	private final int aPositionLocation;
	private final int aColorLocation;
	private final int aDirectionVectorLocation;
	private final int aParticleStartTimeLocation;

	/**
	 * Initialize the shader and load it.
	 * 
	 * @param context
	 *            Activity context
	 */
	public ParticleShader(Context context) {
		super(context, R.raw.particle_v, R.raw.particle_f);

		// Lookups run after the super call and query the program it leaves in program, so a GL
		// context must be current.
		uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
		uTimeLocation = GLES20.glGetUniformLocation(program, "u_Time");
		uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");

		aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
		aColorLocation = GLES20.glGetAttribLocation(program, "a_Color");
		aDirectionVectorLocation = GLES20.glGetAttribLocation(program,
				"a_DirectionVector");
		aParticleStartTimeLocation = GLES20.glGetAttribLocation(program,
				"a_ParticleStartTime");
	}

	/**
	 * Sets the matrix, the elapsed time, and a 2D texture on unit 0. Call after useProgram so the
	 * values land in this program.
	 */
	public void setUniforms(float[] matrix, float elapsedTime, int textureId) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
		GLES20.glUniform1f(uTimeLocation, elapsedTime);

		/* Set the active texture unit to texture unit 0 */
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		/* Bind the texture to this unit */
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		/* Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0 */
		GLES20.glUniform1i(uTextureUnitLocation, 0);

	}

	/**
	 * Each getter returns -1 if the shader has no active attribute of that name.
	 */
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getColorAttributeLocation() {
		return aColorLocation;
	}

	public int getDirectionVectorAttributeLocation() {
		return aDirectionVectorLocation;
	}

	public int getParticleStartTimeAttributeLocation() {
		return aParticleStartTimeLocation;
	}
}
