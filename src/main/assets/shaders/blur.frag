#ifdef GL_ES
precision mediump float;
#endif
// Blurs across when HORIZONTAL is defined in front of this source, otherwise down.
uniform sampler2D u_texture0;
// One pixel of the blur buffer in texture coordinates.
uniform vec2 u_texel;
varying vec2 v_texCoords;

void main() {
#ifdef HORIZONTAL
	vec2 dir = vec2(u_texel.x, 0.0);
#else
	vec2 dir = vec2(0.0, u_texel.y);
#endif
	// Nine-tap Gaussian in five reads, using linear filtering between neighbours.
	vec4 sum = texture2D(u_texture0, v_texCoords) * 0.2270270270;
	sum += texture2D(u_texture0, v_texCoords + dir * 1.3846153846) * 0.3162162162;
	sum += texture2D(u_texture0, v_texCoords - dir * 1.3846153846) * 0.3162162162;
	sum += texture2D(u_texture0, v_texCoords + dir * 3.2307692308) * 0.0702702703;
	sum += texture2D(u_texture0, v_texCoords - dir * 3.2307692308) * 0.0702702703;
	gl_FragColor = sum;
}
