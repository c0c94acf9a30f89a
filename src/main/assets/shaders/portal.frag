// World portals (MaterialPortal): rings turning around uCenter, fading out with the dist
// (scaled by uDistanceKoef) and by uAlpha. uPortalType 1 is warm, 0 cool; uForColByTime pulses
// the rings towards white. uBaseMap belongs to the material; this plain portal does not sample it.
precision mediump float;

uniform float iGlobalTime;
uniform float uForColByTime;
uniform float uDistanceKoef;
uniform vec2 uCenter;
uniform int uPortalType;
uniform float uAlpha;
uniform sampler2D uBaseMap;

varying vec2 vTextureCoord;

void main()
{
    vec2 d = vTextureCoord - uCenter;
    float dist = length(d) * uDistanceKoef;
    float rings = 0.5 + 0.5 * sin(atan(d.y, d.x) * 3.0 + dist * 20.0 - iGlobalTime * 30.0);

    vec3 color = uPortalType == 1 ? vec3(1.0, 0.6, 0.1) : vec3(0.2, 0.6, 1.0);
    color = mix(color, vec3(1.0), rings * uForColByTime);
    gl_FragColor = vec4(color, uAlpha * clamp(1.0 - dist, 0.0, 1.0));
}
