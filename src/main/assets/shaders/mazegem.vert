// Gems (MaterialGem): lit, textured from the 4x4 gem atlas cell at uVec2TextureOffset
uniform mat4 mvp;
uniform mat4 m;
uniform mat4 v;
uniform mat3 uNormalMatrix;
uniform vec2 uVec2TextureOffset;

attribute vec4 aPosition;
attribute vec3 aNormal;
attribute vec2 aTextureCoord;

varying vec3 vEyePosition;
varying vec3 vNormal;
varying vec2 vTextureCoord;

void main()
{
    vEyePosition = (v * m * aPosition).xyz;
    vNormal = uNormalMatrix * aNormal;
    vTextureCoord = aTextureCoord + uVec2TextureOffset;
    gl_Position = mvp * aPosition;
}
