package com.evsarex.platform.postprocess.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.evsarex.platform.postprocess.PostEffect;
import com.evsarex.platform.postprocess.PostProcessor;
import com.evsarex.platform.postprocess.utils.ShaderCache;

/**
 * An effect that draws its source through a fragment shader onto a quad covering the target.
 * Programs are shared through ShaderCache, so parameters are uploaded again on every render.
 */
abstract class ShaderEffect extends PostEffect {

	protected final ShaderProgram program;
	/**
	 * Owned by this effect: four vertices, each holding x, y, u, v, with no indices.
	 */
	private final Mesh quad = new Mesh(true, 4, 0,
			new VertexAttribute(Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
			new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));

	ShaderEffect(String fragmentName, String defines) {
		program = ShaderCache.get("screen", fragmentName, defines);
		// Corners run from bottom left counterclockwise and cover clip space from -1 to 1. Texture
		// v is 0 at the bottom, matching the y-up frame buffer textures.
		quad.setVertices(new float[] { -1, -1, 0, 0, 1, -1, 1, 0, 1, 1, 1, 1, -1, 1, 0, 1 });
	}

	/**
	 * Binds the shader and uploads this effect's parameters.
	 */
	public abstract void update();

	@Override
	public void prepare() {
		// The parameters are uploaded once before the frame's passes.
		update();
	}

	@Override
	public void render(FrameBuffer source, FrameBuffer destination) {
		update();
		draw(program, source.getColorBufferTexture(), destination);
	}

	/**
	 * A null destination draws to the screen. Into a buffer, blending is switched off for the pass
	 * when the processor manages GL states and blending is on.
	 */
	final void draw(ShaderProgram shader, Texture texture, FrameBuffer destination) {
		boolean blending = destination != null && PostProcessor.isEnabled();
		if (destination != null) destination.begin();
		else applyViewport(null);
		if (blending) Gdx.gl.glDisable(GL20.GL_BLEND);
		// Unit 0 matches the u_texture0 uniform set just below.
		texture.bind(0);
		shader.bind();
		shader.setUniformi("u_texture0", 0);
		// Four vertices as a triangle fan make two triangles that cover the target.
		quad.render(shader, GL20.GL_TRIANGLE_FAN);
		if (blending) Gdx.gl.glEnable(GL20.GL_BLEND);
		if (destination != null) destination.end();
	}

	@Override
	public void dispose() {
		// The program is not disposed here; ShaderCache owns it.
		quad.dispose();
	}
}
