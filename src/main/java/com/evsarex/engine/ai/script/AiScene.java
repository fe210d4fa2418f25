/*
 * Holds the ordered rules of one AI script and evaluates them for an actor on each call. Rules of
 * types 0, 2 and 4 are checked on their own. Types 1, 3 and 5 act as else-branches of the rule
 * just before them: they are skipped, with result 2, when that rule fired or was itself skipped.
 * Types 2 and 3 end evaluation after running, and types 4 and 5 jump past jumpTo. Because one
 * scene serves many actors, evaluate calls bind whenever the actor differs from the last bound
 * one.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.ai.scene.unit.Actor;

import java.io.DataInputStream;
import java.io.IOException;

public final class AiScene implements IDisposable {
    /**
     * Rules in script order; evaluate walks them by index.
     */
    private AiRule[] nodes;
    private AiManager owner;
    /** The actor whose units the rules hold; the scene is shared by every actor with this script. */
    private Actor bound;

    public AiScene(AiManager aiManager) {
        this.owner = aiManager;
    }

    public final AiScene load(DataInputStream dataInputStream) throws IOException {
        short ruleCount = dataInputStream.readShort();
        this.nodes = new AiRule[ruleCount];
        for (int i = 0; i < ruleCount; i++) {
            this.nodes[i] = new AiRule(this.owner);
            this.nodes[i].load(dataInputStream);
        }
        return this;
    }

    public final void bind(Actor actor) {
        // Each rule re-resolves its conditions' and actions' unit ids against this actor's
        // provider.
        for (int i = 0; i < this.nodes.length; i++) {
            this.nodes[i].reset(actor);
        }
        this.bound = actor;
    }

    public final void evaluate(Actor actor) {
        // Another actor's units may be bound in the shared scene: bind this actor's again.
        if (this.bound != actor) {
            bind(actor);
        }
        for (int i = 0; i < this.nodes.length; i++) {
            AiRule aiRule = this.nodes[i];
            if (aiRule.type == 0) {
                if (aiRule.check(actor)) {
                    run(aiRule, actor, i);
                }
            } else if (aiRule.type == 1) {
                // Types 1, 3 and 5 read nodes[i - 1], so such a rule cannot come first.
                AiRule previous = this.nodes[i - 1];
                if (previous.result == 1 || previous.result == 2) {
                    aiRule.result = 2;
                } else if (aiRule.check(actor)) {
                    run(aiRule, actor, i);
                }
            } else if (aiRule.type == 2) {
                if (aiRule.check(actor)) {
                    run(aiRule, actor, i);
                    return;
                }
            } else if (aiRule.type == 3) {
                AiRule previous = this.nodes[i - 1];
                if (previous.result == 1 || previous.result == 2) {
                    aiRule.result = 2;
                } else if (aiRule.check(actor)) {
                    run(aiRule, actor, i);
                    return;
                }
            } else if (aiRule.type == 4) {
                if (aiRule.check(actor)) {
                    run(aiRule, actor, i);
                    // The loop increment follows, so evaluation resumes at jumpTo + 1; e.g. jumpTo
                    // 6 continues with rule 7.
                    i = aiRule.jumpTo;
                }
            } else if (aiRule.type == 5) {
                AiRule previous = this.nodes[i - 1];
                if (previous.result == 1 || previous.result == 2) {
                    aiRule.result = 2;
                } else if (aiRule.check(actor)) {
                    run(aiRule, actor, i);
                    i = aiRule.jumpTo;
                }
            }
        }
    }

    private static void run(AiRule rule, Actor actor, int index) {
        rule.runActions(actor);
        // Adds the index of each rule run to the actor's list.
        actor.getRulesRun().add(Integer.valueOf(index));
    }

    @Override // com.evsarex.CIL.system.IDisposable
    public final void dispose() {
        this.owner = null;
        for (int i = 0; i < this.nodes.length; i++) {
            this.nodes[i].dispose();
            this.nodes[i] = null;
        }
        this.nodes = null;
    }
}
