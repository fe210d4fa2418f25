/*
 * Builds condition and action plugins by numeric id while AiRule loads a script; a null result
 * makes that load throw.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.CIL.system.IDisposable;

public interface AiFactory extends IDisposable {
    AiAction createAction(int id);

    AiCondition createCondition(int id);
}
