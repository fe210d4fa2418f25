package com.evsarex.platform.postprocess.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Builds shader programs from the GLSL files under basePath in the assets.
 */
public final class ShaderLoader {

	/**
	 * Mutable and static; a change affects only programs not yet in ShaderCache.
	 */
	public static String basePath = "shaders/";

	/**
	 * Reads basePath + vertexName + ".vert" and basePath + fragmentName + ".frag"; defines go in
	 * front of both sources.
	 */
	public static ShaderProgram fromFile(String vertexName, String fragmentName, String defines) {
		String vertex = Gdx.files.internal(basePath + vertexName + ".vert").readString();
		String fragment = Gdx.files.internal(basePath + fragmentName + ".frag").readString();
		// The defines come before each source, so they must be whole lines ending in a newline; an
		// empty string adds nothing.
		ShaderProgram program = new ShaderProgram(defines + vertex, defines + fragment);
		if (!program.isCompiled())
			throw new GdxRuntimeException("Shader " + fragmentName + ": " + program.getLog());
		return program;
	}
}
