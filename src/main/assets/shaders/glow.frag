#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
// One pixel in texture coordinates.
uniform vec2 u_texel;
// Brightness above which a pixel glows.
uniform float u_threshold;
uniform float u_intensity;
varying vec2 v_texCoords;

void main() {
	vec4 color = texture2D(u_texture0, v_texCoords);
	vec3 glow = vec3(0.0);
	for (int x = -2; x <= 2; x++) {
		for (int y = -2; y <= 2; y++) {
			vec3 near = texture2D(u_texture0, v_texCoords + vec2(float(x), float(y)) * u_texel * 2.0).rgb;
			glow += max(near - vec3(u_threshold), 0.0);
		}
	}
	gl_FragColor = vec4(color.rgb + glow * (u_intensity / 25.0), color.a);
}
