/*
 * Reads an int segment count followed by that many PathCoords records and exposes them as one
 * array, which FrameData indexes by its stored path index.
 */
package com.evsarex.engine.ai.path;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.framework.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class PathGroup implements IDisposable, Loadable {

    private PathCoords[] segments;

    @Override
    public final void load(DataInputStream stream) throws IOException {
        int segmentCount = stream.readInt();
        this.segments = new PathCoords[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            this.segments[i] = new PathCoords();
            this.segments[i].load(stream);
        }
    }

    public final PathCoords[] getSegments() {
        return this.segments;
    }

    @Override
    public final void dispose() {
        // Assumes load has run; each segment is disposed before its slot is cleared.
        for (int i = 0; i < this.segments.length; i++) {
            this.segments[i].dispose();
            this.segments[i] = null;
        }
        this.segments = null;
    }
}
