/*
 * Keeps one compiled program per combination of vertex file, fragment file and defines, loaded
 * through ShaderLoader on first request; clear disposes them all and empties the map.
 */
package com.evsarex.platform.postprocess.utils;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.HashMap;

/**
 * Shader programs by their files and defines, shared between effects until clear().
 */
public final class ShaderCache {

	private static final HashMap<String, ShaderProgram> programs = new HashMap<String, ShaderProgram>();

	public static ShaderProgram get(String vertexName, String fragmentName, String defines) {
		// Different defines give separate entries, so the blur's horizontal and vertical passes
		// get two programs.
		String key = vertexName + "|" + fragmentName + "|" + defines;
		ShaderProgram program = programs.get(key);
		if (program == null) {
			program = ShaderLoader.fromFile(vertexName, fragmentName, defines);
			programs.put(key, program);
		}
		return program;
	}

	public static void clear() {
		for (ShaderProgram program : programs.values())
			program.dispose();
		programs.clear();
	}
}
