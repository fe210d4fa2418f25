/*
 * Gate that Rule.evaluate consults with the rule's conditionId before testing any Condition.
 */
package com.evsarex.engine.script;

/**
 * 条件检测器
 *
 */
public interface ConditionChecker {
    boolean matches(int scriptId, ScriptContext context);
}
