/*
 * Hands out script-backed listeners of five kinds, one per function name and kind. Each is created
 * on first request and cached, so a repeat request returns the same object. Every getter follows
 * the same lookup, create and store steps on its own map. Each wrapper gets this registry's host
 * engine, so its events become calls to the script function named by the key. dispose empties and
 * drops all five maps, so no getter may be called after it.
 */
package com.evsarex.engine.scripting;

import com.evsarex.CIL.api.TextInputCallback;
import com.evsarex.CIL.callback.ValueCallback;
import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.CIL.load.LoadCallback;
import com.evsarex.CIL.media.ISensorListener;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.scripting.callback.BooleanCallback;
import com.evsarex.engine.scripting.callback.ChargeResultCallback;
import com.evsarex.engine.scripting.callback.FloatArrayCallback;
import com.evsarex.engine.scripting.callback.ObjectCallback;
import com.evsarex.engine.scripting.callback.ScriptIntStringCallback;

import java.util.HashMap;

public final class CallbackRegistry implements IDisposable {
    private UiScriptEngine          host;
    /**
     * Each kind has its own map. A key used for, say, both a load listener and a charge listener
     * therefore never hands a wrapper of the wrong type to the cast in the other getter.
     */
    private HashMap                 intStringCallbacks;
    private HashMap                 callbacks;
    private HashMap                 chargeCallbacks;
    private HashMap booleanCallbacks;
    private HashMap floatArrayCallbacks;

    public CallbackRegistry(UiScriptEngine host) {
        this.host = host;
        intStringCallbacks = new HashMap();
        callbacks = new HashMap();
        chargeCallbacks = new HashMap();
        booleanCallbacks = new HashMap();
        floatArrayCallbacks = new HashMap();
    }

    public final ValueCallback getCallback(String key) {
        // Each wrapper is kept, so every call for the same key returns the same listener.
        ValueCallback cb = (ValueCallback) callbacks.get(key);
        if (cb == null) {
            cb = new ObjectCallback(host, key);
            callbacks.put(key, cb);
        }
        return cb;
    }

    public final LoadCallback getIntStringCallback(String key) {
        // An unseen key creates a wrapper even if no script function of that name exists yet. The
        // name is resolved only when the listener fires and calls through the host.
        LoadCallback cb = (LoadCallback) intStringCallbacks.get(key);
        if (cb == null) {
            cb = new ScriptIntStringCallback(host, key);
            intStringCallbacks.put(key, cb);
        }
        return cb;
    }

    public final ChargeCallback getChargeCallback(String key) {
        ChargeCallback cb = (ChargeCallback) chargeCallbacks.get(key);
        if (cb == null) {
            cb = new ChargeResultCallback(host, key);
            chargeCallbacks.put(key, cb);
        }
        return cb;
    }

    public final TextInputCallback getBooleanCallback(String key) {
        TextInputCallback cb = (TextInputCallback) booleanCallbacks.get(key);
        if (cb == null) {
            cb = new BooleanCallback(host, key);
            booleanCallbacks.put(key, cb);
        }
        return cb;
    }

    public final ISensorListener getFloatArrayCallback(String key) {
        ISensorListener cb = (ISensorListener) floatArrayCallbacks.get(key);
        if (cb == null) {
            cb = new FloatArrayCallback(host, key);
            floatArrayCallbacks.put(key, cb);
        }
        return cb;
    }

    @Override
    public final void dispose() {
        // Only references are dropped here. Cached wrappers are removed from the maps but not
        // disposed, and the host itself is not disposed.
        host = null;

        intStringCallbacks.clear();
        intStringCallbacks = null;

        callbacks.clear();
        callbacks = null;

        chargeCallbacks.clear();
        chargeCallbacks = null;

        booleanCallbacks.clear();
        booleanCallbacks = null;

        floatArrayCallbacks.clear();
        floatArrayCallbacks = null;
    }

}
