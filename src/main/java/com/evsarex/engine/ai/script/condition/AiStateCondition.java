/*
 * Tests the target's state bits against a bit selector and a group selector packed into one script
 * byte. Both selectors must match. The test passes when that combined match equals the stored
 * boolean, so a false stored value passes exactly when the state does not match.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class AiStateCondition extends AiTargetCondition {
    private byte bit;
    private byte group;
    private boolean negate;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.negate = dataInputStream.readBoolean();
        // tens digit selects the group, units digit the bit
        byte code = dataInputStream.readByte();
        // E.g. code 25 gives group 2 and bit 5; a bit above 2 never matches, and a group above 6
        // never matches.
        this.group = (byte) (code / 10);
        this.bit = (byte) (code - (this.group * 10));
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        boolean bitMatch;
        boolean groupMatch = true;
        int state = actor.getState();
        switch (this.bit) {
            case 0:
                // Bit 0 matches when the lowest state bit is clear, while bits 1 and 2 need their
                // mask, 2 or 4, set.
                bitMatch = (state & 1) == 0;
                break;
            case 1:
                bitMatch = (state & 2) != 0;
                break;
            case 2:
                bitMatch = (state & 4) != 0;
                break;
            default:
                bitMatch = false;
                break;
        }
        switch (this.group) {
            // Group 0 adds no requirement.
            case 0:
                break;
            case 1:
                // Group 1 needs 16 or 64 set and group 2 needs 32 or 128; groups 3 to 6 each need
                // a single one of those masks.
                boolean has16 = (state & 16) != 0;
                if ((state & 64) == 0 && !has16) {
                    groupMatch = false;
                }
                break;
            case 2:
                boolean has32 = (state & 32) != 0;
                if ((state & 128) == 0 && !has32) {
                    groupMatch = false;
                }
                break;
            case 3:
                groupMatch = (state & 32) != 0;
                break;
            case 4:
                groupMatch = (state & 128) != 0;
                break;
            case 5:
                groupMatch = (state & 16) != 0;
                break;
            case 6:
                groupMatch = (state & 64) != 0;
                break;
            default:
                groupMatch = false;
                break;
        }
        // E.g. state 18 (2 + 16) with bit 1 and group 1: both match, so this returns true only
        // when negate is true.
        return this.negate == (bitMatch && groupMatch);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
