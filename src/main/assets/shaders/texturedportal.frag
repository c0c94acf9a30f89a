// Textured world portals (MaterialPortal "texturedportal"): uBaseMap swirled around uCenter (more
// near the centre, turning with iGlobalTime), tinted by uPortalType (1 warm, 0 cool) as
// uForColByTime pulses, fading out with the dist (scaled by uDistanceKoef) and by uAlpha.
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
    float angle = iGlobalTime * 3.0 * (1.0 - clamp(dist, 0.0, 1.0));
    vec2 uv = uCenter + mat2(cos(angle), sin(angle), -sin(angle), cos(angle)) * d;

    vec3 tint = uPortalType == 1 ? vec3(1.0, 0.6, 0.1) : vec3(0.2, 0.6, 1.0);
    vec4 base = texture2D(uBaseMap, uv);
    vec3 color = mix(base.rgb, tint, 0.3 * uForColByTime);
    gl_FragColor = vec4(color, base.a * uAlpha * clamp(1.0 - dist, 0.0, 1.0));
}
