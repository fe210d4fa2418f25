/*
 * Holds one animation step: how long it lasts, its horizontal and vertical scale, and the image
 * pieces read from a stream. draw passes the clip's image banks to the static
 * ImagePiece.bindImages first, then draws every part at the same position with the clip's scale.
 */
package com.evsarex.engine.sprite;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.image.ImageBank;
import com.evsarex.engine.image.ImagePiece;
import com.evsarex.framework.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class AnimationClip implements IDisposable, Loadable {
    private short duration;
    private ImageBank[] images;
    private ImagePiece[] parts;
    private float scaleX = 1, scaleY = 1;

    /**
     * 创建一个动画剪辑
     * @param images 动画关联的图像库数组
     */
    public AnimationClip(ImageBank[] images) {
        this.images = images;
    }

    /**
     * @return 剪辑时长
     */
    public final short getDuration() {
        return duration;
    }

    /**
     * 绘制当前剪辑
     */
    public final void draw(Graphics g, int x, int y) {
        ImagePiece.bindImages(images);
        for (int c = 0; c < parts.length; c++) {
            parts[c].draw(g, x, y, false, scaleX, scaleY);
        }

    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        duration = in.readShort();
        // Scales are stored as hundredths: 150 becomes 1.5f and 100 becomes 1.0f.
        scaleX = in.readShort() / 100f;
        scaleY = in.readShort() / 100f;
        //读取图块数量
        short count = in.readShort();
        parts = new ImagePiece[count];

        for (int i = 0; i < count; i++) {
            parts[i] = ImagePiece.read(in);
        }
    }

    public final ImagePiece[] getParts() {
        return parts;
    }

    @Override
    public final void dispose() {
        images = null;
        // Parts are only dereferenced, not disposed, and readFrom must have run first or parts is
        // null.
        for (int i = 0; i < parts.length; i++) {
            parts[i] = null;
        }
        parts = null;
    }
}
