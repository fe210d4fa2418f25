/*
 * Shows the value from readValue as digital text on the target control, passing the stored
 * decimals count to setDigitalText, and does nothing when the target is null.
 */
package com.evsarex.engine.binding;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.framework.ui.Control;

/**
 * 数字文本绑定，继承自{@link ValueBinding}
 */
public final class DigitalTextBinding extends ValueBinding {
    private short decimals;

    public DigitalTextBinding(Control target, short decimals) {
        super(target);
        this.decimals = decimals;
    }

    @Override
    public final void apply(Actor actor, byte type, int key) {
        Control control = getTarget();
        if (control != null) {
            control.setDigitalText(readValue(actor, type, key), decimals);
        }
    }
}
