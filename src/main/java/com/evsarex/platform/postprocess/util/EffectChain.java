/*
 * Holds post effects in the order they were added, for iteration. dispose releases every effect
 * and then empties the list, so none of them is used again through the chain.
 */
package com.evsarex.platform.postprocess.util;

import com.badlogic.gdx.utils.Disposable;
import com.evsarex.platform.postprocess.PostEffect;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The effects of one post-processor, in the order they were added.
 */
public final class EffectChain implements Disposable {

	private final ArrayList<PostEffect> effects = new ArrayList<PostEffect>();

	public final void add(PostEffect effect) {
		effects.add(effect);
	}

	public final Iterator<PostEffect> iterator() {
		return effects.iterator();
	}

	@Override
	public final void dispose() {
		for (PostEffect effect : effects)
			effect.dispose();
		effects.clear();
	}
}
