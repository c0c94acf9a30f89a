// Flat-coloured maze and buttons (MazeColoredMaterial): uColor lit like a texture would be;
// uLightPos is taken as the eye-space direction to the light
precision mediump float;

uniform vec4 uColor;
uniform vec3 uLightPos;
uniform vec3 uKa;
uniform vec3 uKs;
uniform vec3 uLightIntensity;
uniform float uShininess;

varying vec3 vEyePosition;
varying vec3 vNormal;

void main()
{
    vec3 n = normalize(vNormal);
    vec3 l = normalize(uLightPos);
    vec3 e = normalize(-vEyePosition);
    float diffuse = max(dot(n, l), 0.0);
    float specular = pow(max(dot(reflect(-l, n), e), 0.0), uShininess);

    gl_FragColor = vec4(uColor.rgb * (uKa + diffuse * uLightIntensity)
            + uKs * specular * uLightIntensity, uColor.a);
}
