// Text from the font atlas (MaterialFont): the glyphs tinted with uColor
precision mediump float;

uniform sampler2D uBaseMap;
uniform vec4 uColor;

varying vec2 vTextureCoord;

void main()
{
    gl_FragColor = texture2D(uBaseMap, vTextureCoord) * uColor;
}
