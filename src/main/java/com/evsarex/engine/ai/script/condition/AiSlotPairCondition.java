/*
 * Passes two of the target's variables to its locator's measure and compares the result with a
 * byte constant under a script operator code.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;
import com.evsarex.framework.util.OperatorUtil;

import java.io.DataInputStream;
import java.io.IOException;

public class AiSlotPairCondition extends AiTargetCondition {
    private short slotA;
    private short slotB;
    private byte kind;
    private byte operator;
    private byte value;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: target id, both slots, kind, operator code, then a one-byte value.
        this.targetId = dataInputStream.readShort();
        this.slotA = dataInputStream.readShort();
        this.slotB = dataInputStream.readShort();
        this.kind = dataInputStream.readByte();
        this.operator = dataInputStream.readByte();
        this.value = dataInputStream.readByte();
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        // A kind of 0 passes mode 2 to measure and any other kind passes 4; slotA and slotB index
        // the variables array.
        return OperatorUtil.compare(actor.getLocator().measure(this.kind == 0 ? (byte) 2 : (byte) 4, actor.variables[this.slotA], actor.variables[this.slotB]), this.operator, this.value);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
