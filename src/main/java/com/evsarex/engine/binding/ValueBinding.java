/*
 * Base for a UI binding: holds the target control and fetches GameDataAddin from the GameEngine
 * singleton in its constructor, so the engine must be set up before any binding is created.
 */
package com.evsarex.engine.binding;

import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.ui.Control;

public abstract class ValueBinding {
    private Control target;
    private GameDataAddin gameData;

    public ValueBinding(Control target) {
        this.target = target;
        gameData = GameEngine.getInstance().getGameDataAddin();
    }

    public final Control getTarget() {
        return target;
    }

    public abstract void apply(Actor actor, byte type, int key);

    protected final int readValue(Actor actor, byte type, int vkey) {
        int value;
        // Types 0, 1, 2 and 5 read the actor's attribute, so they need a non-null actor; 3 reads a
        // system variable, 4 a task value, 6 a goods count, 7 is always 0, and any other type
        // yields -1.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 5:
                value = actor.getAttribute(type, vkey);
                break;
            case 3:
                value = gameData.getSystemVariate(vkey).getValue();
                break;
            case 4:
                value = gameData.getTask(vkey).getValue();
                break;
            case 6:
                value = gameData.getGoods(vkey).getCount();
                break;
            case 7:
                value = 0;
                break;
            default:
                new Exception();
                return -1;
        }
        return value;
    }
}
