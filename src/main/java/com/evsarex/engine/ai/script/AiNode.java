package com.evsarex.engine.ai.script;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.GameEngine;

/**
 * Shared base for rules, conditions and actions: value lookup and unit lookup for script operands.
 */
public abstract class AiNode implements IDisposable {
    protected GameDataAddin gameData = GameEngine.getInstance().getGameDataAddin();
    private short unresolvedId;

    /**
     * The kind chooses the source: 0, 1, 2 and 5 read actor attributes; 3 reads a system variable; 4
     * a task value; 6 a goods count; 7 the constant 0. Any other kind gives -1.
     */
    public final int readValue(Actor actor, byte kind, short index) {
        int value;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 5:
                value = actor.getAttribute(kind, index);
                break;
            case 3:
                value = this.gameData.getSystemVariate(index).getValue();
                break;
            case 4:
                value = this.gameData.getTask(index).getValue();
                break;
            case 6:
                value = this.gameData.getGoods(index).getCount();
                break;
            case 7:
                value = 0;
                break;
            default:
                new Exception();
                value = -1;
                break;
        }
        return value;
    }

    /**
     * Returns the unit in the actor's provider with that id. Returns null for id == -1 and for id
     * equal to the actor's own id; callers treat null as "the actor itself".
     */
    public final Actor findUnitById(Actor actor, short id) {
        // properties[10] holds the unit's id
        if (id == -1 || actor.properties[10] == id) {
            return null;
        }
        for (Actor unit : actor.getProvider().getActors()) {
            if (unit.properties[10] == id) {
                return unit;
            }
        }
        // Records an id that could not be resolved; reset clears it again.
        this.unresolvedId = id;
        return null;
    }

    /**
     * Only kinds that are read from an actor can name a unit; kinds 3, 4 and others give null,
     * which means the actor itself.
     */
    public final Actor findUnit(Actor actor, short id, byte kind) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 5:
                return findUnitById(actor, id);
            case 3:
            case 4:
            default:
                return null;
        }
    }

    /**
     * Clears the unresolved id; subclasses must call super when they re-bind targets.
     */
    public void reset(Actor actor) {
        this.unresolvedId = -1;
    }

    @Override // com.evsarex.CIL.system.IDisposable
    public void dispose() {
    }
}
