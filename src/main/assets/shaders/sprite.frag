// Unlit textured quads (MaterialSprite)
precision mediump float;

uniform sampler2D uBaseMap;

varying vec2 vTextureCoord;

void main()
{
    gl_FragColor = texture2D(uBaseMap, vTextureCoord);
}
