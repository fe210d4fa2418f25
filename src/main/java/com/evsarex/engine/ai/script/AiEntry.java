/*
 * Common base for rules, conditions and actions; it adds nothing to AiNode.
 */
package com.evsarex.engine.ai.script;

public abstract class AiEntry extends AiNode {
}
