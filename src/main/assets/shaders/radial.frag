#ifdef GL_ES
precision mediump float;
#endif
// SAMPLES is defined in front of this source by the effect's quality.
uniform sampler2D u_texture0;
// Texture coordinates of the centre.
uniform vec2 u_origin;
// The blur reaches u_strength percent of the way to the centre.
uniform float u_strength;
// 0 leaves the size; below 0 magnifies, above 0 shrinks.
uniform float u_zoom;
varying vec2 v_texCoords;

void main() {
	vec2 dir = (v_texCoords - u_origin) * (1.0 + u_zoom);
	vec4 sum = vec4(0.0);
	for (int i = 0; i < SAMPLES; i++) {
		float scale = 1.0 - u_strength * 0.01 * float(i) / float(SAMPLES);
		sum += texture2D(u_texture0, u_origin + dir * scale);
	}
	gl_FragColor = sum / float(SAMPLES);
}
