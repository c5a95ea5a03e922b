// Background sphere seen from its centre: the view-projection matrix only turns it.
uniform mat4 u_Matrix;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoordinate;

varying vec2 v_TexCoordinate;
varying float v_Shade;

void main()
{
    v_TexCoordinate = a_TexCoordinate;
    // Slightly darker towards the sphere's equator.
    v_Shade = 0.8 + 0.2 * abs(normalize(a_Normal).y);
    gl_Position = u_Matrix * a_Position;
}
