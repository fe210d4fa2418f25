/*
 * Loads one rule's conditions and actions from a binary stream and tests them against a script
 * context on request. load reads the header bytes, then asks the owning runner's ScriptProvider
 * for each plugin by id. Each plugin then reads its own data from the same stream. evaluate first
 * passes the conditionId gate and then applies All or Any logic. On a match it records the next
 * rule index in the context and hands the actions to the runner's start. ScriptRunner.runRules
 * reads the status this leaves to decide whether to skip later rules.
 */
package com.evsarex.engine.script;

import com.evsarex.CIL.system.IDisposable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 规则
 */
public final class Rule implements IDisposable {
    /**
     * 规则处理结果 0:条件不满足 1:条件满足 2:因前一规则已满足而跳过
     */
    protected byte status;

    /**
     * 规则模式 0:连贯 1:并列(前一规则满足时跳过) 2:选择一个执行 3:前一规则满足时跳过，执行后跳过其余规则
     */
    protected byte mode;

    /**
     * 条件逻辑方式 0:All 1:Any
     */
    private byte logicType;

    /**
     * 交给条件检测器判断的编号
     */
    private byte conditionId;

    /**
     * 条件集合
     */
    private Condition[] conditions;

    /**
     * 行为集合
     */
    private Action[] actions;

    /**
     * 脚本/规则持有者
     */
    private ScriptRunner owner;


    protected Rule(final ScriptRunner owner) {
        this.owner = owner;
    }

    /**
     * Stream layout: logicType, mode and conditionId bytes; a short condition count, then each
     * condition's short id followed by its own data; then a short action count with the same
     * layout per action. Plugins read their data in place, so each must consume exactly its own
     * bytes. A missing provider, or an id the provider cannot create, throws NullPointerException.
     */
    protected final void load(DataInputStream in) throws IOException {
        ScriptProvider provider = owner.getProvider();
        if (provider == null) {
            throw new NullPointerException("error: 未设置ScriptAddinFactory!");
        }
        this.logicType = in.readByte();
        this.mode = in.readByte();
        this.conditionId = in.readByte();
        short conditionCount = in.readShort();
        this.conditions = new Condition[conditionCount];
        for (int i = 0; i < conditionCount; i++) {
            short scriptId = in.readShort();
            final Condition condition = provider.getCondition(scriptId);
            if (condition == null) {
                throw new NullPointerException("id=" + scriptId
                        + "的condition插件创建失败!");
            }
            condition.load(in);
            this.conditions[i] = condition;
        }
        final short conductCount = in.readShort();
        this.actions = new Action[conductCount];
        for (int i = 0; i < conductCount; i++) {
            short scriptId = in.readShort();
            final Action action = provider.getAction(scriptId);
            if (action == null) {
                throw new NullPointerException("id=" + scriptId
                        + "的conduct插件创建失败!");
            }
            action.load(in);
            this.actions[i] = action;
        }
    }

    public final boolean evaluate(ScriptRunner owner, ConditionChecker matcher, ScriptContext context, int index) {
        if (matcher.matches(conditionId, context)) {
            // The conditions are stored on the context and read back, so the context holds this
            // rule's conditions while they are checked.
            context.setConditions(conditions);
            boolean match;
            // match conditions
            final Condition[] conditions = context.getConditions();
            final int count = conditions.length;
            // A rule with no conditions always matches.
            if (count == 0) {
                match = true;
                status = 1;
            } else {
                switch (logicType) {
                    // All stops at the first failing condition and Any at the first passing one.
                    // With three conditions where the second fails, All checks two and reports no
                    // match.
                    case 0: { // All
                        match = true;
                        for (int i = 0; i < count; i++) {
                            final Condition condition = conditions[i];
                            if (!condition.check(context)) {
                                match = false;
                                break;
                            }
                        }
                    }
                    break;
                    case 1: { // Any
                        match = false;
                        for (int i = 0; i < count; i++) {
                            final Condition condition = conditions[i];
                            if (condition.check(context)) {
                                match = true;
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        // 未知逻辑方式：不更新处理结果
                        return false;
                    }
                }
                status = match ? (byte) 1 : (byte) 0;
            }
            if (match) {
                // The stored index points to the following rule, so a later runRules call resumes
                // after this one. The finished flag stays true until ScriptRunner.advance
                // completes.
                context.setIndex(index + 1);
                context.setFinished(true);
                context.setActions(actions);
                // Calls start on the runner passed in, which resets its action cursor and notifies
                // its observer.
                owner.start(context);
                return true;
            }
        } else {
            // A rule the checker rejects has not matched.
            status = 0;
        }
        return false;
    }

    @Override
    public final void dispose() {
        // Valid only after load, because the arrays are created there; each plugin is disposed
        // before its slot is cleared.
        for (int i = 0; i < conditions.length; i++) {
            conditions[i].dispose();
            conditions[i] = null;
        }
        conditions = null;

        for (int i = 0; i < actions.length; i++) {
            actions[i].dispose();
            actions[i] = null;
        }
        actions = null;
    }
}
