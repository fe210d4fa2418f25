/*
 * Holds one polyline as parallel x and y arrays, read from a stream as an int point count followed
 * by interleaved 16-bit x and y pairs.
 */
package com.evsarex.engine.ai.path;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.framework.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class PathCoords implements IDisposable, Loadable {

    private short[] xs;

    private short[] ys;

    @Override
    public final void load(DataInputStream stream) throws IOException {
        int pointCount = stream.readInt();
        this.xs = new short[pointCount];
        this.ys = new short[pointCount];
        for (int i = 0; i < pointCount; i++) {
            this.xs[i] = stream.readShort();
            this.ys[i] = stream.readShort();
        }
    }

    /**
     * Returns the internal array, so changes made by a caller are seen by every user of this path.
     */
    public final short[] getXs() {
        return this.xs;
    }

    public final short[] getYs() {
        return this.ys;
    }

    @Override
    public final void dispose() {
        this.xs = null;
        this.ys = null;
    }
}
