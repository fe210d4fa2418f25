/*
 * Combines a value from unit A with unit B or a constant by one operator, then compares the
 * outcome with unit C or a constant by a second operator. Each unit value comes from
 * AiNode.readValue with that operand's kind and index. Units are resolved at reset and fall back
 * to the evaluated actor when null. A group operand is represented by its first member, and an
 * empty group makes the test fail.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.scene.unit.GameUnitGroup;
import com.evsarex.engine.ai.script.AiCondition;
import com.evsarex.framework.util.OperatorUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AiTriUnitCondition extends AiCondition {
    /**
     * Cached at reset; null means the evaluated actor is used.
     */
    private Actor unitA;
    private short idA;
    private byte kindA;
    private short indexA;

    /**
     * Operator code applied to A and B through OperatorUtil.calculate.
     */
    private byte operator1;
    private Actor unitB;
    private short idB;
    private byte kindB;
    private short indexB;

    /**
     * When false, constB replaces unit B, and idB, kindB and indexB are never read from the
     * stream.
     */
    private boolean useUnitB;
    private int constB;

    /**
     * Operator code comparing the calculated value with C through OperatorUtil.compare.
     */
    private byte operator2;
    private Actor unitC;
    private short idC;
    private byte kindC;
    private short indexC;
    private boolean useUnitC;
    private int constC;
    @Override // com.evsarex.engine.ai.script.AiNode
    public final void reset(Actor actor) {
        super.reset(actor);
        // findUnit resolves only kinds 0, 1, 2 and 5; any other kind leaves the unit null, so test
        // falls back to the actor.
        this.unitA = findUnit(actor, this.idA, this.kindA);
        // When a constant is used, unitB stays null and test falls back to the actor, but
        // compareUnits then uses constB instead of that actor.
        if (this.useUnitB) {
            this.unitB = findUnit(actor, this.idB, this.kindB);
        }
        if (this.useUnitC) {
            this.unitC = findUnit(actor, this.idC, this.kindC);
        }
    }

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: A's id, kind and index, operator1, a flag and then B's id, kind and index
        // or an int, operator2, a flag and then C's fields or an int.
        this.idA = dataInputStream.readShort();
        this.kindA = dataInputStream.readByte();
        this.indexA = dataInputStream.readShort();
        this.operator1 = dataInputStream.readByte();
        this.useUnitB = dataInputStream.readBoolean();
        if (this.useUnitB) {
            this.idB = dataInputStream.readShort();
            this.kindB = dataInputStream.readByte();
            this.indexB = dataInputStream.readShort();
        } else {
            this.constB = dataInputStream.readInt();
        }
        this.operator2 = dataInputStream.readByte();
        this.useUnitC = dataInputStream.readBoolean();
        if (this.useUnitC) {
            this.idC = dataInputStream.readShort();
            this.kindC = dataInputStream.readByte();
            this.indexC = dataInputStream.readShort();
        } else {
            this.constC = dataInputStream.readInt();
        }
    }

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final boolean test(Actor actor) {
        Actor targetA;
        Actor targetB;
        Actor targetC;
        List membersA;
        List membersB;
        List membersC = null;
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
        if (this.unitC == null) {
            targetC = actor;
        } else {
            targetC = actor.resolve(this.unitC);
        }
        if (targetA instanceof GameUnitGroup) {
            membersA = targetA.getGroupMembers();
        } else {
            membersA = null;
        }
        if (targetB instanceof GameUnitGroup) {
            membersB = targetB.getGroupMembers();
        } else {
            membersB = null;
        }
        if (targetC instanceof GameUnitGroup) {
            membersC = targetC.getGroupMembers();
        }
        if (membersA == null && membersB == null && membersC == null) {
            return compareUnits(targetA, targetB, targetC);
        }
        // E.g. A a group of two, B a single unit and C a constant: A's first member and unit B are
        // used; an empty A returns false.
        return (membersA == null || membersA.size() > 0) && (membersB == null || membersB.size() > 0)
                && (membersC == null || membersC.size() > 0) ? compareUnits(membersA != null ? (Actor) membersA.get(0) : targetA, membersB != null ? (Actor) membersB.get(0) : targetB, membersC != null ? (Actor) membersC.get(0) : targetC) : false;
    }

    private boolean compareUnits(Actor targetA, Actor targetB, Actor targetC) {
        // E.g. A's value 10 and constB 5: if operator1 adds and operator2 tests greater-than with
        // constC 12, calculate gives 15 and the test passes.
        return OperatorUtil.compare(OperatorUtil.calculate(readValue(targetA, this.kindA, this.indexA), this.operator1, this.useUnitB ? readValue(targetB, this.kindB, this.indexB) : this.constB), this.operator2, this.useUnitC ? readValue(targetC, this.kindC, this.indexC) : this.constC);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
