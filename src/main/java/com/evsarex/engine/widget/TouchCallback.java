/*
 * Callback that EngineForm hands pointer event arguments to.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.MouseEventArgs;

public interface TouchCallback {
    void onTouch(final MouseEventArgs args);
}
