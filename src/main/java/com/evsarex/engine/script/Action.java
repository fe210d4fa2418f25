/*
 * Plugin step whose execute result ScriptRunner.advance reads: 0 continue, 1 pause, 2 stop.
 */
package com.evsarex.engine.script;

/**
 * 插件化行为
 *
 */
public abstract class Action extends ValueResolver {

    public abstract byte execute(ScriptContext context);

}
