/*
 * Compares one attribute of the target, read with attribute kind 0, with a 16-bit constant under
 * an operator code from the script.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;
import com.evsarex.framework.util.OperatorUtil;

import java.io.DataInputStream;
import java.io.IOException;

public class AiAttrCondition extends AiTargetCondition {
    private byte attr;
    private byte operator;
    private short value;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: target id, attribute index, operator code, then the value.
        this.targetId = dataInputStream.readShort();
        this.attr = dataInputStream.readByte();
        this.operator = dataInputStream.readByte();
        this.value = dataInputStream.readShort();
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        // The kind is fixed at 0, so only kind-0 attributes can be tested here, with attr as the
        // index.
        return OperatorUtil.compare(actor.getAttribute(0, this.attr), this.operator, this.value);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
