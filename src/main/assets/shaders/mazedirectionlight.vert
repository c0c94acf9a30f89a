// Textured maze (MazeMaterialDefault with a directional light): walls and floor plane
uniform mat4 mvp;
uniform mat4 m;
uniform mat4 v;
uniform mat3 uNormalMatrix;

attribute vec4 aPosition;
attribute vec3 aNormal;
attribute vec2 aTextureCoord;
attribute vec3 aTangent;
attribute vec3 aBitangent;

varying vec3 vEyePosition;
varying vec3 vNormal;
varying vec3 vTangent;
varying vec3 vBitangent;
varying vec2 vTextureCoord;

void main()
{
    vEyePosition = (v * m * aPosition).xyz;
    vNormal = uNormalMatrix * aNormal;
    vTangent = uNormalMatrix * aTangent;
    vBitangent = uNormalMatrix * aBitangent;
    vTextureCoord = aTextureCoord;
    gl_Position = mvp * aPosition;
}
