/*
 * Plugin test that Rule.evaluate runs under its All or Any logic.
 */
package com.evsarex.engine.script;

/**
 * 插件化条件
 *
 */
public abstract class Condition extends ValueResolver {
    public abstract boolean check(ScriptContext context);
}
