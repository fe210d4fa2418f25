/*
 * Base for actions aimed at one unit named by targetId. reset resolves that unit against the bound
 * actor. execute applies the action to the unit, to each of its members when it is a group, or to
 * the evaluated actor when no unit was resolved. execute always returns 0, so it never stops the
 * rule's later actions.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.scene.unit.GameUnitGroup;

import java.util.List;

public abstract class AiTargetAction extends AiAction {
    protected short targetId;

    @Override // com.evsarex.engine.ai.script.AiNode
    public void reset(Actor actor) {
        super.reset(actor);
        this.subject = findUnitById(actor, this.targetId);
    }

    @Override // com.evsarex.engine.ai.script.AiAction
    public final int execute(Actor actor) {
        Actor target;
        if (this.subject == null) {
            target = actor;
        } else {
            // The cached unit is passed through the evaluated actor's resolve before use.
            target = actor.resolve(this.subject);
        }
        if (target instanceof GameUnitGroup) {
            List members = target.getGroupMembers();
            int count = target.getGroupMemberCount();
            // Iterates up to getGroupMemberCount, not the list's size.
            for (int i = 0; i < count; i++) {
                apply((Actor) members.get(i));
            }
        } else {
            apply(target);
        }
        return 0;
    }

    protected abstract void apply(Actor actor);
}
