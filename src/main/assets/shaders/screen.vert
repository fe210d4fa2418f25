// A quad covering the target, corners at -1 and 1; texture coordinates run from 0 to 1.
attribute vec4 a_position;
attribute vec2 a_texCoord0;
varying vec2 v_texCoords;

void main() {
	v_texCoords = a_texCoord0;
	gl_Position = a_position;
}
