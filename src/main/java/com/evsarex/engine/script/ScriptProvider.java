/*
 * Plugin factory that Rule.load calls by id; returning null makes loading fail.
 */
package com.evsarex.engine.script;

import com.evsarex.CIL.system.IDisposable;

/**
 * 插件工厂
 *
 */
public interface ScriptProvider extends IDisposable {

    public Condition getCondition(int id);

    public Action getAction(int id);
}
