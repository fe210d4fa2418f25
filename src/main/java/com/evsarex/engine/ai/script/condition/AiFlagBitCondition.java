/*
 * Tests one flag bit of the target against an expected boolean from the script.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class AiFlagBitCondition extends AiTargetCondition {
    private byte bit;
    private boolean expected;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: target id, bit number, expected value.
        this.targetId = dataInputStream.readShort();
        this.bit = dataInputStream.readByte();
        this.expected = dataInputStream.readBoolean();
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        // The bit number becomes a mask, e.g. bit 3 checks mask 8; the test passes when
        // checkFlag's answer equals expected.
        return actor.checkFlag(1 << this.bit) == this.expected;
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
