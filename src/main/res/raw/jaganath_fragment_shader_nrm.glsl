// Units: 0 normal map (u_Texture), 1 colour (k_Texture), 2 background cube map (u_TextureUnit),
// 3 occlusion (u_Occlusion). The key light lights the colour; the rim light, tinted by
// u_LightColorA, lights the edges that face away from the eye.
precision mediump float;

uniform sampler2D u_Texture;
uniform sampler2D k_Texture;
uniform samplerCube u_TextureUnit;
uniform sampler2D u_Occlusion;
uniform vec3 u_LightPos;
uniform vec3 u_LightPosRim;
uniform vec4 u_LightColorA;

varying vec3 v_Position;
varying vec2 v_TexCoordinate;
varying vec3 v_Tangent;
varying vec3 v_Binormal;
varying vec3 v_Normal;

void main()
{
    vec3 mapped = texture2D(u_Texture, v_TexCoordinate).rgb * 2.0 - 1.0;
    vec3 normal = normalize(mat3(normalize(v_Tangent), normalize(v_Binormal), normalize(v_Normal)) * mapped);
    vec3 toEye = normalize(-v_Position);

    float key = max(dot(normal, normalize(u_LightPos - v_Position)), 0.0);
    float rim = max(dot(normal, normalize(u_LightPosRim - v_Position)), 0.0)
            * (1.0 - max(dot(normal, toEye), 0.0));
    vec3 reflection = textureCube(u_TextureUnit, reflect(-toEye, normal)).rgb;

    vec4 colour = texture2D(k_Texture, v_TexCoordinate);
    float occlusion = texture2D(u_Occlusion, v_TexCoordinate).r;
    vec3 lit = colour.rgb * (0.25 + key) * occlusion + reflection * 0.15 + u_LightColorA.rgb * rim;
    gl_FragColor = vec4(lit, colour.a * u_LightColorA.a);
}
