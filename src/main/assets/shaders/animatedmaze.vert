// Menu maze assembling itself (AnimatedMaterial): each wall piece carries the timer value at which
// it lands (aLifeTime); until then it is moved by uDisplacement for every tick still to go.
uniform mat4 mvp;
uniform mat4 m;
uniform mat4 v;
uniform mat3 uNormalMatrix;
uniform float uTimer;
uniform vec4 uDisplacement;

attribute vec4 aPosition;
attribute vec3 aNormal;
attribute vec2 aTextureCoord;
attribute vec3 aTangent;
attribute vec3 aBitangent;
attribute float aLifeTime;

varying vec3 vEyePosition;
varying vec3 vNormal;
varying vec3 vTangent;
varying vec3 vBitangent;
varying vec2 vTextureCoord;

void main()
{
    vec4 position = aPosition + uDisplacement * max(aLifeTime - uTimer, 0.0);
    vEyePosition = (v * m * position).xyz;
    vNormal = uNormalMatrix * aNormal;
    vTangent = uNormalMatrix * aTangent;
    vBitangent = uNormalMatrix * aBitangent;
    vTextureCoord = aTextureCoord;
    gl_Position = mvp * position;
}
