/*
 * Adapts the untyped EventInvoker call to a typed handle call: the first argument is the sender,
 * the second a DirectionState.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.core.EventInvoker;

public abstract class ArgsHandler implements EventInvoker {
    public abstract void handle(Object sender, DirectionState state);

    @Override
    public final void invoke(Object... scriptArgs) {
        this.handle(scriptArgs[0], (DirectionState)scriptArgs[1]);
    }
}
