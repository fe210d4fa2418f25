/*
 * Abstract base for AI components that are plugins, observers and disposable; subclasses supply
 * notifyChanged and dispose.
 */
package com.evsarex.engine.ai;

import com.evsarex.CIL.observer.Observer;
import com.evsarex.CIL.observer.Plugin;
import com.evsarex.CIL.system.IDisposable;

public abstract class AiBase extends Plugin implements Observer, IDisposable {
    public abstract void notifyChanged();

    @Override // com.evsarex.CIL.system.IDisposable
    public abstract void dispose();
}
