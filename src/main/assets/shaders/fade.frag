#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
// 0 leaves the frame as it is, 1 turns it black.
uniform float u_amount;
varying vec2 v_texCoords;

void main() {
	vec4 color = texture2D(u_texture0, v_texCoords);
	gl_FragColor = vec4(color.rgb * (1.0 - u_amount), color.a);
}
