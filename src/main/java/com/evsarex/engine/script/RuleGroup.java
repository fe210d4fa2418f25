/*
 * Reads a short rule count and then that many rules in sequence from one stream. Every rule is
 * bound to the same runner so it can reach that runner's plugin provider.
 */
package com.evsarex.engine.script;

import com.evsarex.CIL.system.IDisposable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 规则集合
 *
 */
public final class RuleGroup implements IDisposable {
    private ScriptRunner owner;
    private Rule[] rules;


    protected RuleGroup(ScriptRunner owner) {
        this.owner = owner;
    }

    /**
     * Returns this so callers can chain the call; the stream must be positioned at this group's
     * count.
     */
    protected final RuleGroup load(DataInputStream in) throws IOException {
        short ruleCount = in.readShort();
        this.rules = new Rule[ruleCount];
        for (int i = 0; i < ruleCount; i++) {
            rules[i] = new Rule(owner);
            rules[i].load(in);
        }
        return this;
    }

    public final Rule[] getRules() {
        return rules;
    }

    @Override
    public final void dispose() {
        // Requires load to have run, because rules is created there.
        for (int i = 0; i < rules.length; i++) {
            rules[i].dispose();
            rules[i] = null;
        }
        this.rules = null;
    }
}
