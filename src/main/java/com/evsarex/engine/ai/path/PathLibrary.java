/*
 * Loads every path group from scene/path/path.bin when notifyChanged runs and serves a group's
 * segments by index, as FrameData does when it reads a path reference.
 */
package com.evsarex.engine.ai.path;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.InputStream;

public class PathLibrary extends AiBase {

    private PathGroup[] paths;

    @Override
    public final void notifyChanged() {
        try (InputStream is = ResourceManager.openResourceStream("scene/path/path.bin");
                DataInputStream dis = new DataInputStream(is)) {
            int pathCount = dis.readInt();
            this.paths = new PathGroup[pathCount];
            for (int i = 0; i < pathCount; i++) {
                this.paths[i] = new PathGroup();
                this.paths[i].load(dis);
            }
        } catch (Exception e) {
            // On a read failure the array may be only partly filled, with later slots null, yet
            // observers are still notified.
            e.printStackTrace();
        }
        super.notifyObservers(this);
    }

    public final PathCoords[] getPathSegments(int index) {
        return this.paths[index].getSegments();
    }

    @Override
    public void dispose() {
        // Requires notifyChanged to have allocated paths.
        for (int i = 0; i < this.paths.length; i++) {
            this.paths[i].dispose();
            this.paths[i] = null;
        }
        this.paths = null;
    }

    @Override
    public void update(Plugin source, Object data) {
    }
}
