// Unlit textured quads (MaterialSprite): sprites, numbers, planes
uniform mat4 mvp;

attribute vec4 aPosition;
attribute vec2 aTextureCoord;

varying vec2 vTextureCoord;

void main()
{
    vTextureCoord = aTextureCoord;
    gl_Position = mvp * aPosition;
}
