/*
 * Builds a set of animations from a file opened through the platform asset manager, and tags each
 * animation with the owning Resource. load is the only way to get an instance, since the
 * constructor is private.
 */
package com.evsarex.engine.animation;

import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.IOException;

public final class AnimationSet extends ResourceHolder {

	private AnimationSet() {
	}

	private AnimationSet read(DataInputStream d, Resource resource)
			throws IOException {
		this.setResource(resource);
		int n = d.readShort();
		this.animations = new Animation[n];
		for (int i = 0; i < n; i++) {
			Animation a = new Animation(this);
			this.animations[i] = a.read(d, resource);
		}
		return this;
	}

	public final static AnimationSet load(String fileName, Resource resource)
			throws IOException {
		AnimationSet s = new AnimationSet();
		// try-with-resources closes the stream even when reading throws, and the IOException then
		// reaches the caller.
		try (DataInputStream d = new DataInputStream(
				ResourceManager.openResourceStream(fileName))) {
			s.read(d, resource);
		}
		return s;
	}

	private Animation[] animations;

	public final Animation[] getAnimations() {
		return this.animations;
	}

	@Override
	public final void dispose() {		
		for (int i = 0; i < this.animations.length; i++) {
			this.animations[i].dispose();
		}
		this.animations = null;
	}
}
