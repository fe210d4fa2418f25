/*
 * Base for conditions tested on one unit named by targetId; the unit is resolved at reset, and the
 * test falls back to the evaluated actor when it is null. For a group, only the first member is
 * tested.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.scene.unit.GameUnitGroup;

public abstract class AiTargetCondition extends AiCondition {
    protected short targetId;

    @Override // com.evsarex.engine.ai.script.AiNode
    public final void reset(Actor actor) {
        super.reset(actor);
        this.subject = findUnitById(actor, this.targetId);
    }

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final boolean test(Actor actor) {
        Actor target;
        if (this.subject == null) {
            target = actor;
        } else {
            target = actor.resolve(this.subject);
        }
        if (!(target instanceof GameUnitGroup)) {
            return matches(target);
        }
        // An empty group fails; e.g. a group of three passes when matches on member 0 is true,
        // whatever the other two would give.
        return target.getGroupMemberCount() > 0 ? matches((Actor) target.getGroupMembers().get(0)) : false;
    }

    protected abstract boolean matches(Actor actor);
}
