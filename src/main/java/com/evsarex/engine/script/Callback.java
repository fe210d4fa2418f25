/*
 * Completion hook that ScriptTask.start stores in its public callback field.
 */
package com.evsarex.engine.script;

/**
 * 脚本执行完毕通知回调接口
 *
 */
public interface Callback {
    void onComplete();
}
