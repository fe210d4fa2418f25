/*
 * Shows the value from readValue on the target control as its decimal String form, and skips the
 * update when the target is null.
 */
package com.evsarex.engine.binding;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.framework.ui.Control;

/**
 * 文本绑定，继承自{@link ValueBinding}
 */
public final class TextBinding extends ValueBinding {
    public TextBinding(Control target) {
        super(target);
    }

    @Override
    public final void apply(Actor actor, byte type, int key) {
        Control control = getTarget();
        if (control != null) {
            control.setText(String.valueOf(readValue(actor, type, key)));
        }
    }
}
