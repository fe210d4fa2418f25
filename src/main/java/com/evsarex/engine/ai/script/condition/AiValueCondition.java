/*
 * Compares a unit's group member count with a 32-bit constant under a script operator code.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;
import com.evsarex.framework.util.OperatorUtil;

import java.io.DataInputStream;
import java.io.IOException;

public class AiValueCondition extends AiTargetCondition {
    private byte operator;
    private int value;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: target id, operator code, then a 4-byte value.
        this.targetId = dataInputStream.readShort();
        this.operator = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        // AiTargetCondition.test passes the first member when the target is a group, so the count
        // read here is that member's own count.
        return OperatorUtil.compare(actor.getGroupMemberCount(), this.operator, this.value);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
