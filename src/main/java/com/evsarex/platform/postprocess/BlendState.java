/*
 * Reports whether OpenGL blending is currently on by reading GL_BLEND into a reusable direct byte
 * buffer; PostProcessor creates one and queries it from isEnabled.
 */
package com.evsarex.platform.postprocess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BlendState implements Disposable {

	private ByteBuffer rawBoolean = BufferUtils.newByteBuffer(32);

	protected BlendState() {
	}

	public final boolean isBlendEnabled() {
	  Gdx.gl20.glGetBooleanv(GL20.GL_BLEND, rawBoolean);
	  boolean result = rawBoolean.get() == 1;
	  
	  ((Buffer) rawBoolean).clear();
	  
	  return result;
	}

	@Override
	public final void dispose() {
	}
    
}
