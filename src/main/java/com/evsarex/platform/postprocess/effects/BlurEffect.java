package com.evsarex.platform.postprocess.effects;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.evsarex.platform.postprocess.PostProcessor;
import com.evsarex.platform.postprocess.utils.ShaderCache;

/**
 * Gaussian blur in two passes at the given (smaller) size: across into its own buffer, then down
 * into the destination, which scales it back up.
 */
public final class BlurEffect extends ShaderEffect {

	private final ShaderProgram vertical;
	private final FrameBuffer buffer;
	private final float texelX;
	private final float texelY;

	public BlurEffect(int width, int height) {
		// The define makes this the horizontal pass. The vertical program reads the same file
		// without it and is cached apart, because the defines are part of the key.
		super("blur", "#define HORIZONTAL\n");
		vertical = ShaderCache.get("screen", "blur", "");
		// Same format as the processor's buffers, so the processor must exist first.
		buffer = new FrameBuffer(PostProcessor.getFormat(), width, height, false);
		// One texel of the smaller buffer, so each tap moves one of its pixels: width 256 gives
		// 1/256.
		texelX = 1.0F / width;
		texelY = 1.0F / height;
	}

	@Override
	public final void update() {
		program.bind();
		// Both programs are shared through the cache, so both get their uniform again on every
		// pass.
		program.setUniformf("u_texel", texelX, texelY);
		vertical.bind();
		vertical.setUniformf("u_texel", texelX, texelY);
	}

	@Override
	public final void render(FrameBuffer source, FrameBuffer destination) {
		update();
		draw(program, source.getColorBufferTexture(), buffer);
		draw(vertical, buffer.getColorBufferTexture(), destination);
	}

	@Override
	public final void dispose() {
		super.dispose();
		// The programs are left alone; ShaderCache owns and disposes them.
		buffer.dispose();
	}
}
