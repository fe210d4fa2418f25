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
    private short targetId;

    /**
     * Kind b chooses the source: 0, 1, 2 and 5 read actor attributes; 3 reads a system variable; 4
     * a task value; 6 a goods count; 7 the constant 0. Any other kind gives -1.
     */
    public final int readValue(Actor actor, byte b, short s) {
        int value;
        switch (b) {
            case 0:
            case 1:
            case 2:
            case 5:
                value = actor.getAttribute(b, s);
                break;
            case 3:
                value = this.gameData.getSystemVariate(s).getValue();
                break;
            case 4:
                value = this.gameData.getTask(s).getValue();
                break;
            case 6:
                value = this.gameData.getGoods(s).getCount();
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
     * Returns the unit in the actor's provider whose id is s. Returns null for s == -1 and for s
     * equal to the actor's own id; callers treat null as "the actor itself".
     */
    public final Actor findUnitById(Actor actor, short s) {
        // properties[10] holds the unit's id
        if (s == -1 || actor.properties[10] == s) {
            return null;
        }
        for (Actor actor2 : actor.getProvider().getActors()) {
            if (actor2.properties[10] == s) {
                return actor2;
            }
        }
        // Records an id that could not be resolved; reset clears it again.
        this.targetId = s;
        return null;
    }

    /**
     * Only kinds that are read from an actor can name a unit; kinds 3, 4 and others give null,
     * which means the actor itself.
     */
    public final Actor findUnit(Actor actor, short s, byte b) {
        switch (b) {
            case 0:
            case 1:
            case 2:
            case 5:
                return findUnitById(actor, s);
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
        this.targetId = (short) -1;
    }

    @Override // com.evsarex.CIL.system.IDisposable
    public void dispose() {
    }
}
