/*
 * Drives a ClipProgress with three numbers: two bounds chosen by mode and the value of the
 * attribute that changed. Mode 0 uses two fixed numbers, mode 1 reads only the second from an
 * actor attribute and leaves the first at 0, and mode 2 reads both. Each actor may be given
 * directly or by id; an id is resolved through GameEngine on every apply, because the actor field
 * stays null.
 */
package com.evsarex.engine.binding;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.widget.ClipProgress;
import com.evsarex.engine.core.GameEngine;

public final class VariableBinding extends ValueBinding {
    private byte mode;
    private int firstValue;
    private int secondValue;
    private ClipProgress progress;
    private Actor firstActor;
    /**
     * -1 marks that no id was given, which also keeps mode 2 from sharing an actor lookup between
     * two unset ids.
     */
    private short firstId = -1;
    private byte firstType;
    private int firstKey;
    private Actor secondActor;
    private short secondId = -1;
    private byte secondType;
    private int secondKey;

    public VariableBinding(ClipProgress control, int value1, int value2) {
        super(control);
        mode = 0;
        firstValue = value1;
        secondValue = value2;
        progress = control;
    }

    public VariableBinding(ClipProgress control, Actor actor, byte type, int key) {
        super(control);
        mode = 1;
        secondActor = actor;
        secondType = type;
        secondKey = key;
        progress = control;
    }

    public VariableBinding(ClipProgress control, Actor actor, byte type, int key, Actor actor2, byte type2, int key2) {
        super(control);
        mode = 2;
        firstActor = actor;
        firstType = type;
        firstKey = key;
        secondActor = actor2;
        secondType = type2;
        secondKey = key2;
        progress = control;
    }

    public VariableBinding(ClipProgress control, short id, byte type, int key) {
        super(control);
        mode = 1;
        secondId = id;
        secondType = type;
        secondKey = key;
        progress = control;
    }

    public VariableBinding(ClipProgress control, short pId, byte pType, int pKey, short sId, byte sType, int sKey) {
        super(control);
        mode = 2;
        firstId = pId;
        firstType = pType;
        firstKey = pKey;
        secondId = sId;
        secondType = sType;
        secondKey = sKey;
        progress = control;
    }

    @Override
    public final void apply(Actor actor, byte type, int key) {
        // The progress control is the binding's only output, so a null control skips every read.
        if (progress == null) {
            return;
        }
        int value1 = 0, value2 = 0;
        switch (mode) {
            case 0:
                value1 = firstValue;
                value2 = secondValue;
                break;

            case 1:
                // With an id-built binding, the actor is looked up again on each apply.
                value2 = readValue(null == secondActor ? GameEngine.getInstance().getActor(secondId) : secondActor,
                                   secondType, secondKey);
                break;

            case 2: {
                Actor first = null == firstActor ? GameEngine.getInstance().getActor(firstId) : firstActor;
                // When both ids are equal and set, the first actor is reused: pId 5 and sId 5 need
                // one lookup, not two.
                Actor second = null == secondActor ?
                               (firstId == secondId && firstId != -1 ?
                                first : GameEngine.getInstance().getActor(secondId)) : secondActor;
                value1 = readValue(first, firstType, firstKey);
                value2 = readValue(second, secondType, secondKey);
                break;
            }
            default:
                value2 = 0;
                break;
        }
        // The third value comes from the notified attribute: mode 0 with bounds 0 and 100 and a
        // read of 40 gives setValues(0, 100, 40).
        int value = readValue(actor, type, key);
        progress.setValues(value1, value2, value);
    }
}
