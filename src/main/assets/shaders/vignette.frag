#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
// Side lengths with the longer one at 1, so the vignette stays round.
uniform vec2 u_aspect;
// 0 leaves the edges, 1 turns the corners black.
uniform float u_intensity;
// Seconds; the dark ring breathes slowly with it.
uniform float u_time;
varying vec2 v_texCoords;

void main() {
	vec4 color = texture2D(u_texture0, v_texCoords);
	float radius = 0.6 + 0.03 * sin(u_time * 2.0);
	float d = length((v_texCoords - vec2(0.5)) * u_aspect);
	float shade = 1.0 - smoothstep(radius - 0.35, radius, d);
	gl_FragColor = vec4(color.rgb * mix(1.0, shade, u_intensity), color.a);
}
