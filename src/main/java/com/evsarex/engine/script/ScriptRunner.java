/*
 * Loads rule groups from a resource, runs them against a script context, and then executes the
 * matched rule's actions. runRules walks the context's rules from its stored index, applying each
 * rule's mode. When Rule.evaluate matches, it calls start, which records the context, resets the
 * action cursor and notifies the observer. advance then runs actions until one pauses, one stops,
 * or all are done, and finally clears the context. The provider must be set before loadScript, the
 * matcher before runRules, and the observer before any match.
 */
package com.evsarex.engine.script;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 插件脚本运行器
 *
 */
public final class ScriptRunner extends AiBase {
    private ScriptContext context;
    private ConditionChecker matcher;
    private ChangeListener observer;
    private ScriptProvider provider;
    private int index;
    private int count;

    @Override
    public final void notifyChanged() {
        super.notifyObservers(this);
    }

    public final void setMatcher(ConditionChecker matcher) {
        this.matcher = matcher;
    }

    public final void setProvider(ScriptProvider provider) {
        this.provider = provider;
    }

    public final void setObserver(ChangeListener observer) {
        this.observer = observer;
    }

    /**
     * Starts at the context's stored index, so each call continues where the last match left off.
     */
    public final void runRules(ScriptContext context) {
        int i = context.getIndex();
        Rule[] rules = context.getRuleSet().getRules();
        while (i < rules.length) {
            final Rule rule = rules[i];
            int mode = rule.mode;
            if (mode == 0) {
                // adjacent
                if (rule.evaluate(this, matcher, context, i)) {
                    return;
                }
            } else if (mode == 1) {
                // parallel
                final Rule preRule = i > 0 ? rules[i - 1] : null;
                if (preRule != null && (preRule.status == 1 || preRule.status == 2)) {
                    rule.status = 2;
                } else {
                    if (rule.evaluate(this, matcher, context, i)) {
                        return;
                    }
                }
            } else if (mode == 2) {
                // selective
                if (rule.evaluate(this, matcher, context, i)) {
                    // Setting the index past the end makes the next runRules call skip the loop
                    // and reset the index to 0, so no later rule is tried after a selective match.
                    context.setIndex(rules.length);
                    return;
                }
            } else if (mode == 3) {
                // Mode 3 combines the mode 1 skip with the mode 2 end of pass.
                final Rule preRule = i > 0 ? rules[i - 1] : null;
                if (preRule != null && (preRule.status == 1 || preRule.status == 2)) {
                    rule.status = 2;
                } else {
                    if (rule.evaluate(this, matcher, context, i)) {
                        context.setIndex(rules.length);
                        return;
                    }
                }
            }
            i++;
        }
        // Reached only when no rule matched in this pass; the next call starts again from the
        // first rule.
        context.setIndex(0);
    }

    public final RuleGroup[] loadScript(String res) throws IOException {
        RuleGroup[] ruleSets;
        InputStream inputStream = ResourceManager.openResourceStream(res);
        // The layout is a short group count followed by each group. try-with-resources closes the
        // stream even when a plugin load throws.
        try (DataInputStream in = new DataInputStream(inputStream)) {
            short ruleSetCount = in.readShort();
            ruleSets = new RuleGroup[ruleSetCount];
            for (int i = 0; i < ruleSets.length; i++) {
                ruleSets[i] = new RuleGroup(this);
                ruleSets[i].load(in);
            }
        }
        return ruleSets;
    }

    protected final ScriptProvider getProvider() {
        return provider;
    }

    public final void start(ScriptContext context) {
        this.context = context;
        index = 0;
        // The action count is fixed here from the context's actions; advance reads that same array
        // through the context.
        count = context.getActions().length;
        observer.onChanged();
    }

    public final boolean advance() {
        // index keeps its place between calls, so after a pause (1) the next call resumes at the
        // following action. Results other than 0, 1 and 2 are treated like 0.
        while (index < count) {
            final Action action = context.getActions()[index++];
            byte result = action.execute(context);
            if (result == 0) {
                // 接着执行下一行为
                continue;
            } else if (result == 1) {
                // 暂停，下次调用时从下一行为继续
                return false;
            } else if (result == 2) {
                // 结束本次执行
                break;
            }
        }

        // On completion, finished is cleared and the context is dropped. Later calls before the
        // next start find index equal to count and return true without running anything.
        if (context != null) {
            context.setFinished(false);
            context = null;
        }

        return true;
    }

    @Override
    public final void dispose() {
        matcher = null;

        // Requires a provider to have been set.
        provider.dispose();
        provider = null;
    }

    @Override
    public final void update(Plugin o, Object arg) {

    }
}
