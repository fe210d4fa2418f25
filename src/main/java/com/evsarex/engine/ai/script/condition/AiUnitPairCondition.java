/*
 * Compares a value read from unit A with one read from unit B using a single operator code. Each
 * unit is resolved at reset from its id and kind and defaults to the evaluated actor when nothing
 * resolves. Each value comes from readValue with that unit's kind and index. A group operand is
 * represented by its first member, and an empty group makes the test fail.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.scene.unit.GameUnitGroup;
import com.evsarex.engine.ai.script.AiCondition;
import com.evsarex.framework.util.OperatorUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AiUnitPairCondition extends AiCondition {
    private Actor unitA;
    private short idA;
    private byte kindA;
    private short indexA;

    private byte operator;
    private Actor unitB;
    private short idB;
    private byte kindB;
    private short indexB;
    @Override // com.evsarex.engine.ai.script.AiNode
    public final void reset(Actor actor) {
        super.reset(actor);
        // Kinds 3, 4 and 7 resolve no unit, and readValue then reads a system variable, task, or
        // constant 0 without using the actor.
        this.unitA = findUnit(actor, this.idA, this.kindA);
        this.unitB = findUnit(actor, this.idB, this.kindB);
    }

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: A's id, kind and index, the operator code, then B's id, kind and index.
        this.idA = dataInputStream.readShort();
        this.kindA = dataInputStream.readByte();
        this.indexA = dataInputStream.readShort();
        this.operator = dataInputStream.readByte();
        this.idB = dataInputStream.readShort();
        this.kindB = dataInputStream.readByte();
        this.indexB = dataInputStream.readShort();
    }

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final boolean test(Actor actor) {
        Actor targetA;
        Actor targetB;
        List membersA;
        List membersB = null;
        if (this.unitA == null) {
            targetA = actor;
        } else {
            targetA = actor.resolve(this.unitA);
        }
        if (this.unitB == null) {
            targetB = actor;
        } else {
            targetB = actor.resolve(this.unitB);
        }
        if (targetA instanceof GameUnitGroup) {
            membersA = targetA.getGroupMembers();
        } else {
            membersA = null;
        }
        if (targetB instanceof GameUnitGroup) {
            membersB = targetB.getGroupMembers();
        }
        if (membersA == null && membersB == null) {
            return compareUnits(targetA, targetB);
        }
        // E.g. A a group of three and B a single unit: A's first member is compared with B; an
        // empty A returns false.
        return (membersA == null || membersA.size() > 0) && (membersB == null || membersB.size() > 0) ? compareUnits(membersA != null ? (Actor) membersA.get(0) : targetA, membersB != null ? (Actor) membersB.get(0) : targetB) : false;
    }

    private boolean compareUnits(Actor targetA, Actor targetB) {
        // E.g. kind A 0 with index 2 and kind B 3 with index 5 compare attribute (0, 2) of unit A
        // with system variable 5.
        return OperatorUtil.compare(readValue(targetA, this.kindA, this.indexA), this.operator, readValue(targetB, this.kindB, this.indexB));
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
