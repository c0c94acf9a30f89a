// Gems (MaterialGem): uLightPos is the eye-space direction to the light
precision mediump float;

uniform sampler2D uBaseMap;
uniform vec3 uLightPos;
uniform vec3 uKa;
uniform vec3 uKs;
uniform vec3 uLightIntensity;
uniform float uShininess;

varying vec3 vEyePosition;
varying vec3 vNormal;
varying vec2 vTextureCoord;

void main()
{
    vec3 n = normalize(vNormal);
    vec3 l = normalize(uLightPos);
    vec3 e = normalize(-vEyePosition);
    float diffuse = max(dot(n, l), 0.0);
    float specular = pow(max(dot(reflect(-l, n), e), 0.0), uShininess);

    vec4 base = texture2D(uBaseMap, vTextureCoord);
    gl_FragColor = vec4(base.rgb * (uKa + diffuse * uLightIntensity)
            + uKs * specular * uLightIntensity, base.a);
}
