/*
 * Tests the engine's current mouse event against the target's hitTest and passes when the hit
 * result equals the expected boolean.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.ui.MouseEventArgs;

import java.io.DataInputStream;
import java.io.IOException;

public class AiMouseCondition extends AiTargetCondition {
    private boolean expected;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: target id, then the expected boolean.
        this.targetId = dataInputStream.readShort();
        this.expected = dataInputStream.readBoolean();
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        MouseEventArgs mouseEvent = GameEngine.getInstance().getMouseEvent();
        // With no event, or an event whose type is not 0, this fails whatever expected is;
        // expected false therefore needs a type-0 event that misses.
        return mouseEvent != null && mouseEvent.getMouseType() == 0 && this.expected == actor.hitTest(mouseEvent);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
