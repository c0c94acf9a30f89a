// Flat-coloured maze and buttons (MazeColoredMaterial): position and normal only
uniform mat4 mvp;
uniform mat4 m;
uniform mat4 v;
uniform mat3 uNormalMatrix;

attribute vec4 aPosition;
attribute vec3 aNormal;

varying vec3 vEyePosition;
varying vec3 vNormal;

void main()
{
    vEyePosition = (v * m * aPosition).xyz;
    vNormal = uNormalMatrix * aNormal;
    gl_Position = mvp * aPosition;
}
