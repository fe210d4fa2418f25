/*
 * Keeps a bounded list of Actor targets with no duplicates; the list is created on the first add
 * and released on dispose.
 */
package com.evsarex.engine.movement;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.ai.scene.unit.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘要：移动对象
 *
 */
public abstract class TargetList extends Mover implements IDisposable {

    private List targets;

    /**
     * The list is created with maxTargets as its initial capacity. An add returns false when the
     * list already holds maxTargets entries or when the target is already present.
     */
    public final boolean addTarget(Actor target, int maxTargets) {
        if (targets == null) {
            targets = new ArrayList(maxTargets);
        }
        return (targets.size() < maxTargets &&
                !targets.contains(target)) ? targets.add(target) : false;
    }

    public final void clearTargets() {
        if (targets != null) {
            targets.clear();
        }
    }

    /**
     * Returns null before the first addTarget and after dispose.
     */
    public final List getTargets() {
        return targets;
    }

    public final int getTargetCount() {
        return targets != null ? targets.size() : 0;
    }

    @Override
    public void dispose() {
        if (targets != null) {
            targets.clear();
            targets = null;
        }
    }
}
