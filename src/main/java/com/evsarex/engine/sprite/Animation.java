/*
 * Reads an animation from a stream: origin, frame size, then a clip count followed by that many
 * clips, each built on the shared image banks and read in turn. Playback position lives outside
 * the object in a two-element short array, where index 0 is the clip and index 1 the tick within
 * it, so one Animation can serve many sprites. readFrom must run before draw, advanceFrame or
 * dispose.
 */
package com.evsarex.engine.sprite;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.image.ImageBank;
import com.evsarex.framework.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 一个动画
 */
public final class Animation implements IDisposable, Loadable {
    private AnimationClip[] clips;
    private short originX, originY;
    private short frameWidth, frameHeight;

    private ImageBank[] images;

    /**
     * 建立一个动画
     * @param images 动画关联的图像库聚合
     */
    public Animation(ImageBank[] images) {
        this.images = images;
    }

    /**
     * 获取原点X值
     * @return 原点X值
     */
    public final short getOriginX() {
        return originX;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        originX = in.readShort();
        originY = in.readShort();
        frameWidth = in.readShort();
        frameHeight = in.readShort();
        // A negative count makes the array creation throw NegativeArraySizeException.
        short n = in.readShort();
        clips = new AnimationClip[n];

        for (int i = 0; i < n; i++) {
            clips[i] = new AnimationClip(images);
            clips[i].readFrom(in);
        }

    }

    /**
     * 画当前的动画剪辑
     */
    public final void draw(Graphics g, int x, int y, short frame[]) {
        clips[frame[0]].draw(g, x, y);
    }

    /**
     * 使其向前播放一帧
     * @param frame 包含动画序列号
     */
    public final void advanceFrame(short frame[]) {
        AnimationClip clip = clips[frame[0]];
        // The tick runs from 0 up to the duration inclusive, so a clip of duration 2 lasts three
        // calls: 0, 1, 2, then the next call resets the tick and moves on.
        if (frame[1] < clip.getDuration()) {
            frame[1]++;
        } else {
            frame[1] = 0;
            frame[0]++;
            // Wrapping after the last clip makes the animation loop forever.
            if (frame[0] >= clips.length) {
                frame[0] = 0;
            }
        }
    }

    /**
     * @return 原点Y值
     */
    public final short getOriginY() {
        return originY;
    }

    /**
     * @return 帧宽
     */
    public final short getFrameWidth() {
        return frameWidth;
    }

    /**
     * @return 帧高
     */
    public final short getFrameHeight() {
        return frameHeight;
    }

    @Override
    public final void dispose() {
        // Each clip drops its image banks and parts, but the Animation keeps its own banks
        // reference.
        for (int i = 0; i < clips.length; i++) {
            clips[i].dispose();
            clips[i] = null;
        }
        clips = null;
    }

    public final AnimationClip[] getClips() {
        return clips;
    }
}
