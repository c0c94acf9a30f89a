// Textured maze with a point light: uLightPos is the eye-space position of the light.
// uDrawplane 0: walls, texture shifted by uVec2TextureOffset; 1: floor, one tile of the atlas
// (uTileStart, size uTileSize) repeated once per texture unit.
precision mediump float;

uniform sampler2D uBaseMap;
uniform sampler2D uNormalMap;
uniform vec3 uLightPos;
uniform vec3 uKa;
uniform vec3 uKs;
uniform vec3 uLightIntensity;
uniform float uShininess;
uniform vec2 uVec2TextureOffset;
uniform int uDrawplane;
uniform vec2 uTileSize;
uniform vec2 uTileStart;

varying vec3 vEyePosition;
varying vec3 vNormal;
varying vec3 vTangent;
varying vec3 vBitangent;
varying vec2 vTextureCoord;

void main()
{
    vec2 uv = uDrawplane == 1 ? uTileStart + fract(vTextureCoord) * uTileSize
            : vTextureCoord + uVec2TextureOffset;

    vec3 mapped = texture2D(uNormalMap, uv).xyz * 2.0 - 1.0;
    vec3 n = normalize(mat3(vTangent, vBitangent, vNormal) * mapped);
    vec3 l = normalize(uLightPos - vEyePosition);
    vec3 e = normalize(-vEyePosition);
    float diffuse = max(dot(n, l), 0.0);
    float specular = pow(max(dot(reflect(-l, n), e), 0.0), uShininess);

    vec4 base = texture2D(uBaseMap, uv);
    gl_FragColor = vec4(base.rgb * (uKa + diffuse * uLightIntensity)
            + uKs * specular * uLightIntensity, base.a);
}
