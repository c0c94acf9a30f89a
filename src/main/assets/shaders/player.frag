// The ball (MazePlayerMaterial); uLightPos is the eye-space direction to the light
precision mediump float;

uniform sampler2D uBaseMap;
uniform sampler2D uNormalMap;
uniform vec3 uLightPos;
uniform vec3 uKa;
uniform vec3 uKs;
uniform vec3 uLightIntensity;
uniform float uShininess;

varying vec3 vEyePosition;
varying vec3 vNormal;
varying vec3 vTangent;
varying vec3 vBitangent;
varying vec2 vTextureCoord;

void main()
{
    vec3 mapped = texture2D(uNormalMap, vTextureCoord).xyz * 2.0 - 1.0;
    vec3 n = normalize(mat3(vTangent, vBitangent, vNormal) * mapped);
    vec3 l = normalize(uLightPos);
    vec3 e = normalize(-vEyePosition);
    float diffuse = max(dot(n, l), 0.0);
    float specular = pow(max(dot(reflect(-l, n), e), 0.0), uShininess);

    vec4 base = texture2D(uBaseMap, vTextureCoord);
    gl_FragColor = vec4(base.rgb * (uKa + diffuse * uLightIntensity)
            + uKs * specular * uLightIntensity, base.a);
}
