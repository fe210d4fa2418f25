/*
 * Holds one frame record read from a binary stream and draws its layer images through a
 * FramePlayer. load reads the fields in stream order, choosing between a path reference and clip
 * and scale values by secondKind, then reads up to two nested child records that share the same
 * FrameContext. linkImages must follow load to turn the stored set and layer indices into the
 * three-slot images array, which the drawing methods index by render layer.
 */
package com.evsarex.engine.ai.frame;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.animation.Animation;
import com.evsarex.engine.animation.Frame;
import com.evsarex.engine.animation.AnimationSet;
import com.evsarex.engine.animation.FramePlayer;
import com.evsarex.engine.ai.path.PathCoords;
import com.evsarex.framework.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class FrameData implements IDisposable, Loadable {

    private byte alpha;

    private byte blendMode;

    private int duration;

    private int flags;

    private short setIndex;

    private short layer0Index;

    private short layer1Index;

    private short layer2Index;

    /**
     * Indexed by render layer 0 to 2; every slot is null until linkImages fills it.
     */
    private Animation[] images;

    private short kind;

    private FrameContext context;

    private byte layer;

    private short maskHigh;

    private short maskLow;

    private int nextFrame;

    private short offsetX;

    private short offsetY;

    private FrameData primaryChild;

    private short clipX;

    private short clipY;

    private float scaleX;

    private float scaleY;

    private PathCoords path;

    private byte secondKind;

    private FrameData secondaryChild;

    public FrameData(FrameContext context) {
        this.images = new Animation[3];
        this.context = context;
    }

    public final Animation getImage(int renderLayer) {
        return this.images[renderLayer];
    }

    public final Frame getDrawable(FramePlayer player, int renderLayer) {
        Animation image = this.images[renderLayer];
        return image != null ? player.getCurrentFrame(image) : null;
    }

    public final PathCoords getPath() {
        return this.path;
    }

    /**
     * Expects an image on renderLayer, since the frame from getDrawable is read without a null
     * check. The effect is set only for an extended frame whose first effect parameter is not -1,
     * and it is reset to -1 afterwards whenever that parameter is not -1.
     */
    public final void draw(Graphics g, FramePlayer player, int renderLayer, int x, int y) {
        Frame drawable = this.getDrawable(player, renderLayer);
        int effectLevel = drawable.getEffectParam1();
        boolean hasEffect = drawable.isExtended() && effectLevel != -1;
        if (hasEffect) {
            g.setEffect(effectLevel);
        }
        player.drawAnimation(g, this.images[renderLayer], x, y, false, 1.0F, 1.0F);
        if (effectLevel != -1) {
            g.setEffect(-1);
        }
    }

    @Override
    public final void load(DataInputStream stream) throws IOException {
        // The reads follow the stream layout exactly; moving or dropping one shifts every later
        // field, including the child records.
        this.setIndex = stream.readShort();
        this.layer0Index = stream.readShort();
        this.layer1Index = stream.readShort();
        this.layer = stream.readByte();
        this.secondKind = stream.readByte();
        this.flags = stream.readInt();
        this.offsetX = stream.readShort();
        this.offsetY = stream.readShort();

        // For secondKind 6 no clip or scale values are read, so clipX, clipY, scaleX and scaleY
        // stay 0, and the context's path library must already be populated.
        if (this.secondKind == 6) {
            int segmentIndex = stream.readShort();
            int pathIndex = stream.readShort();
            // -1 in either index means no path is assigned
            if (segmentIndex != -1 && pathIndex != -1) {
                PathCoords[] segments = this.context.getPathLibrary().getPathSegments(segmentIndex);
                this.path = segments[pathIndex];
            } else {
                this.path = null;
            }
        } else {
            this.clipX = stream.readShort();
            this.clipY = stream.readShort();
            // scales are stored in thousandths
            this.scaleX = stream.readShort() / 1000.0F;
            // A stored 1500 becomes 1.5 and a stored 250 becomes 0.25.
            this.scaleY = stream.readShort() / 1000.0F;
        }

        this.kind = stream.readShort();
        this.maskLow = stream.readShort();
        this.maskHigh = stream.readShort();
        this.layer2Index = stream.readShort();
        this.alpha = stream.readByte();
        this.duration = stream.readInt();
        this.nextFrame = stream.readInt();
        // A non-negative next frame is stored relative to kind: kind 10 with a stored 3 gives 13,
        // while negative values stay unchanged.
        if (this.nextFrame >= 0) {
            this.nextFrame += this.kind;
        }
        this.blendMode = stream.readByte();

        // Each child is read recursively in full, its own children included, so the secondary flag
        // follows the whole primary subtree.
        boolean hasPrimary = stream.readBoolean();
        if (hasPrimary) {
            this.primaryChild = new FrameData(this.context);
            this.primaryChild.load(stream);
        }
        boolean hasSecondary = stream.readBoolean();
        if (hasSecondary) {
            this.secondaryChild = new FrameData(this.context);
            this.secondaryChild.load(stream);
        }
    }

    /**
     * Must run after load; layers 1 and 2 are stored one-based with 0 meaning none, while layer 0 is
     * zero-based and always used.
     */
    public final void linkImages(AnimationSet[] sets) {
        // Only this record's images are resolved; child records need their own call.
        AnimationSet set = sets[this.setIndex];
        Animation[] frames = set.getAnimations();
        this.images[0] = frames[this.layer0Index];
        if (this.layer1Index != 0) {
            // For example, layer1Index of 2 selects frames[1].
            this.images[1] = frames[this.layer1Index - 1];
        }
        if (this.layer2Index != 0) {
            this.images[2] = frames[this.layer2Index - 1];
        }
    }

    public final byte getLayer() {
        return this.layer;
    }

    public final void detachImage(FramePlayer player, int renderLayer) {
        player.advance(this.images[renderLayer], null);
    }

    public final boolean hasFlag(int flag) {
        // the flag mask is stored as a low and a high 16-bit half
        int mergedFlags = this.maskLow & 0xFFFF | 0 | this.maskHigh << 16 & ~0xFFFF;
        return (mergedFlags & flag) != 0;
    }

    /**
     * Returns secondKind, the byte tested in load, not kind, which getBaseKind returns.
     */
    public final byte getKind() {
        return this.secondKind;
    }

    public final int getFlags() {
        return this.flags;
    }

    @Override
    public final void dispose() {
        // Only drops references, without disposing the child records; the image methods cannot be
        // used afterwards because images is null.
        this.path = null;
        this.images = null;
        this.primaryChild = null;
        this.secondaryChild = null;
    }

    public final short getBaseKind() {
        return this.kind;
    }

    public final short getOffsetX() {
        return this.offsetX;
    }

    public final short getOffsetY() {
        return this.offsetY;
    }

    public final short getClipX() {
        return this.clipX;
    }

    public final short getClipY() {
        return this.clipY;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final byte getAlpha() {
        return this.alpha;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final FrameData getPrimaryChild() {
        return this.primaryChild;
    }

    public final FrameData getSecondaryChild() {
        return this.secondaryChild;
    }

    public final int getNextFrame() {
        return this.nextFrame;
    }

    public final byte getBlendMode() {
        return this.blendMode;
    }
}
