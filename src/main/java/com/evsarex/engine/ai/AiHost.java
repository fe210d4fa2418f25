package com.evsarex.engine.ai;

import com.evsarex.engine.animation.Animation;
import com.evsarex.engine.animation.Resource;

/**
 * AI plugin backed by an animation resource that it reads actions from.
 */
public abstract class AiHost extends AiBase {
    protected Resource table;

    public final Resource getTable() {
        return this.table;
    }

    /**
     * Picks animation animationIndex of animation set setIndex; either index out of range throws, and a null table throws
     * before any lookup.
     */
    public Animation getAction(int setIndex, int animationIndex) {
        return this.table.getAnimationSets()[setIndex].getAnimations()[animationIndex];
    }
}
