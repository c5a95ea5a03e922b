precision mediump float;

uniform sampler2D u_TextureUnit;

varying vec3 v_Color;
varying float v_ElapsedTime;

void main()
{
    // A particle fades out over its first three seconds.
    float fade = clamp(1.0 - v_ElapsedTime / 3.0, 0.0, 1.0);
    gl_FragColor = vec4(v_Color * fade, 1.0) * texture2D(u_TextureUnit, gl_PointCoord);
}
