package com.privolix.programs;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.util.ShaderHelper;
import com.privolix.util.TextResourceReader;

/**
 * Base for shaders compiled from a vertex and a fragment shader in raw resources. The name
 * constants must match the identifiers in the shader source. An unmatched name gives location -1,
 * and GL ignores uniform writes to -1.
 */
abstract class HariShaderProgram {

    protected static final String U_TEXTURE = "u_Texture";

    protected static final String MVP_MATRIX = "u_MVPMatrix";
    protected static final String A_POSITION = "a_Position";
    protected static final String MV_MATRIX = "u_MVMatrix";
    protected static final String LIGHTPOS = "u_LightPos";
    protected static final String LIGHTPOSRIM = "u_LightPosRim";

    protected static final String A_NORMAL = "a_Normal";
    protected static final String LIGHTCOLORA = "u_LightColorA";

    protected static final String U_TEXTURE_UNIT = "u_TextureUnit";
    protected static final String A_TEXTURE_COORDINATES = "a_TexCoordinate";
    protected static final String A_TANGENT = "a_Tangent";
    protected static final String A_BINORMAL = "a_Binormal";

    protected static final String K_TEXTURE = "k_Texture";
    protected static final String U_OCCLUSION = "u_Occlusion";

    // Shader program
    protected final int program;

    /**
     * Initialize a shader and keep a reference to its program.
     *
     * @param context Activity context
     * @param vertexShaderResourceId The resource ID for the vertex shader source code
     * @param fragmentShaderResourceId The resource ID for the fragment shader source code
     */
    protected HariShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
		/* Compile the shaders */
        program = ShaderHelper.buildProgram(TextResourceReader.readTextFileFromResource(context, vertexShaderResourceId), TextResourceReader.readTextFileFromResource(context, fragmentShaderResourceId));
    }

    /**
     * Must be called before setting uniforms, since glUniform calls affect only the program in
     * use.
     */
    public void useProgram() {
		/* Set the current OpenGL shader program to this program */
        GLES20.glUseProgram(program);
    }
}
