// Single-colour sky (MaterialColorSkybox)
uniform mat4 mvp;

attribute vec4 aPosition;

void main()
{
    gl_Position = mvp * aPosition;
}
