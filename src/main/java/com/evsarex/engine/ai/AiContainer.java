/*
 * Disposable holder of a settable array of AI components, its children.
 */
package com.evsarex.engine.ai;

import com.evsarex.CIL.system.IDisposable;

public interface AiContainer extends IDisposable {
    AiBase[] getChildren();

    void setChildren(AiBase[] children);
}
