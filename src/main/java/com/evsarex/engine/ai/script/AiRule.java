/*
 * One rule of an AI scene script: conditions combined by all or any, and actions run when they
 * pass. load reads the type, a jump target for types 4 and 5, the combine mode, and then the
 * condition and action records. The manager's factory builds each record, which then reads its own
 * parameters from the same stream. AiScene uses type and result to chain rules and jumpTo to skip
 * ahead, and reset rebinds every child to an actor before evaluation.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.engine.ai.scene.unit.Actor;

import java.io.DataInputStream;
import java.io.IOException;

public final class AiRule extends AiEntry {
    private AiAction[] actions;
    private AiCondition[] conditions;
    /**
     * Index the scene loop continues from after this rule runs; it stays -1 unless type is 4 or 5.
     */
    public short jumpTo = -1;
    /**
     * 0 requires all conditions and 1 any one; any other value makes check fail.
     */
    private byte combine;
    /**
     * check sets 1 on pass and 0 on fail; AiScene writes 2 when a chained rule is skipped because
     * the rule before it fired or was skipped.
     */
    public byte result;
    /**
     * Chaining type 0 to 5 read by AiScene.evaluate; evaluate acts on no other value, so such a
     * rule never runs.
     */
    public byte type;
    private AiManager owner;

    public AiRule(AiManager aiManager) {
        this.owner = aiManager;
    }

    public final AiRule load(DataInputStream dataInputStream) throws IOException {
        AiFactory factory = this.owner.getFactory();
        // The factory must be set on the manager before any script loads.
        if (factory == null) {
            throw new NullPointerException("error: 未设置AIAddinFactory!");
        }
        this.type = dataInputStream.readByte();
        if (this.type == 4 || this.type == 5) {
            // The stored index is one less than the file value, e.g. 7 becomes 6, and the scene
            // loop's increment then resumes at rule 7.
            this.jumpTo = (short) (dataInputStream.readShort() - 1);
        }
        this.combine = dataInputStream.readByte();
        short conditionCount = dataInputStream.readShort();
        this.conditions = new AiCondition[conditionCount];
        // Each condition reads its parameters straight after its id, so the stream holds id and
        // parameters record by record.
        for (int i = 0; i < conditionCount; i++) {
            short conditionId = dataInputStream.readShort();
            this.conditions[i] = factory.createCondition(conditionId);
            // A null from the factory means the id has no plugin, and loading stops with an
            // exception.
            if (this.conditions[i] == null) {
                throw new NullPointerException("id=" + conditionId + "的AI condition插件创建失败!");
            }
            this.conditions[i].load(dataInputStream);
        }
        short actionCount = dataInputStream.readShort();
        this.actions = new AiAction[actionCount];
        for (int i = 0; i < actionCount; i++) {
            short actionId = dataInputStream.readShort();
            this.actions[i] = factory.createAction(actionId);
            if (this.actions[i] == null) {
                throw new NullPointerException("id=" + actionId + "的AI terminal插件创建失败!");
            }
            this.actions[i].load(dataInputStream);
        }
        return this;
    }

    @Override // com.evsarex.engine.ai.script.AiNode
    public final void reset(Actor actor) {
        for (AiCondition aiCondition : this.conditions) {
            aiCondition.reset(actor);
        }
        for (AiAction aiAction : this.actions) {
            aiAction.reset(actor);
        }
    }

    public final boolean check(Actor actor) {
        boolean passed = true;
        // With no conditions the rule passes and result is left as it was.
        if (this.conditions.length == 0) {
            return true;
        }
        switch (this.combine) {
            case 0:
                // all conditions must hold
                for (int i = 0; i < this.conditions.length; i++) {
                    if (!this.conditions[i].test(actor)) {
                        passed = false;
                        break;
                    }
                }
                break;
            case 1:
                // any condition suffices
                passed = false;
                for (int i = 0; i < this.conditions.length; i++) {
                    if (this.conditions[i].test(actor)) {
                        passed = true;
                        break;
                    }
                }
                break;
            default:
                // An unknown combine mode fails without touching result.
                return false;
        }
        // AiScene reads this value through the next rule when that rule is chained.
        this.result = passed ? (byte) 1 : (byte) 0;
        return passed;
    }

    public final void runActions(Actor actor) {
        // Stops after the first action that returns 1; e.g. with actions returning 0, 1, 0, only
        // the first two run.
        for (int i = 0; i < this.actions.length && this.actions[i].execute(actor) != 1; i++) {
        }
    }

    @Override // com.evsarex.engine.ai.script.AiNode, com.evsarex.CIL.system.IDisposable
    public final void dispose() {
        super.dispose();
        this.owner = null;
        for (int i = 0; i < this.conditions.length; i++) {
            this.conditions[i].dispose();
            this.conditions[i] = null;
        }
        this.conditions = null;
        for (int i = 0; i < this.actions.length; i++) {
            this.actions[i].dispose();
            this.actions[i] = null;
        }
        this.actions = null;
    }
}
