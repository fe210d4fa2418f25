/*
 * Holds the script state that ScriptRunner and Rule share during a run: the rule group in use, the
 * index of the next rule to evaluate, a finished flag, and the matched rule's conditions and
 * actions. Rule.evaluate fills it on a match, runRules moves the index, and ScriptRunner.advance
 * clears the finished flag.
 */
package com.evsarex.engine.script;

import com.evsarex.engine.movement.TargetList;

/**
 * 脚本上下文
 *
 */
public abstract class ScriptContext extends TargetList {
    private RuleGroup ruleSet;
    private boolean finished;
    private short index;
    private Condition[] conditions;
    private Action[] actions;


    public final void setRuleSet(RuleGroup ruleSet) {
        this.ruleSet = ruleSet;
    }

    public final void setConditions(Condition[] conditions) {
        this.conditions = conditions;
    }

    public final void setActions(Action[] actions) {
        this.actions = actions;
    }

    public final short getIndex() {
        return index;
    }

    public final RuleGroup getRuleSet() {
        return ruleSet;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final Condition[] getConditions() {
        return conditions;
    }

    public final Action[] getActions() {
        return actions;
    }

    public final void setFinished(boolean flag) {
        this.finished = flag;
    }

    /**
     * The int is narrowed to short. runRules stores rules.length here so that the next pass ends
     * at once and resets the index to 0.
     */
    public final void setIndex(int i) {
        this.index = (short) i;
    }
}
