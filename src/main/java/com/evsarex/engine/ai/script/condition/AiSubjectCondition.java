/*
 * Passes when the actor's provider containing the actor equals the expected boolean from the
 * script. It names no target, so it always tests the evaluated actor.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class AiSubjectCondition extends AiCondition {
    private boolean expected;

    @Override // com.evsarex.engine.ai.script.AiNode
    public final void reset(Actor actor) {
        // There is no unit to resolve, so reset only clears the base state.
        super.reset(actor);
    }

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The expected boolean is this condition's only parameter in the stream.
        this.expected = dataInputStream.readBoolean();
    }

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final boolean test(Actor actor) {
        InventoryProvider provider = actor.getProvider();
        return this.expected == provider.contains(actor);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
