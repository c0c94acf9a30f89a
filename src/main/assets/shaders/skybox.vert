// Cube-map sky (MaterialSkybox): the cube's own position is the look-up direction
uniform mat4 mvp;

attribute vec4 aPosition;

varying vec3 vDirection;

void main()
{
    vDirection = aPosition.xyz;
    gl_Position = mvp * aPosition;
}
