/*
 * Reads a signed 16-bit count followed by that many FrameData records, all sharing the one
 * FrameContext, and hands them out by index.
 */
package com.evsarex.engine.ai.frame;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.framework.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class FrameTable implements IDisposable, Loadable {

    private FrameData[] frames;

    private FrameContext context;

    public FrameTable(FrameContext context) {
        this.context = context;
    }

    public final FrameData getFrame(int frameIndex) {
        return this.frames[frameIndex];
    }

    @Override
    public final void load(DataInputStream stream) throws IOException {
        int frameCount = stream.readShort();
        this.frames = new FrameData[frameCount];
        for (int i = 0; i < frameCount; i++) {
            this.frames[i] = new FrameData(this.context);
            this.frames[i].load(stream);
        }
    }

    @Override
    public final void dispose() {
        // Assumes load has run, since frames is read without a null check; each record is disposed
        // before its slot is cleared.
        for (int i = 0; i < this.frames.length; i++) {
            this.frames[i].dispose();
            this.frames[i] = null;
        }
        this.frames = null;
    }
}
