/*
 * Holds one rule record decoded from a binary stream: two int range bounds, a flag byte, a short
 * weight and three short arrays. Each array is stored as a byte count followed by that many
 * shorts. Only the second and third arrays have getters, and dispose drops all three arrays.
 */
package com.evsarex.engine.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 触发规则.
 */
public final class TriggerRule
        implements DataElement {
    /**
     * 范围起始值.
     */
    private int rangeStart;

    /**
     * 范围结束值.
     */
    private int rangeEnd;

    /**
     * 标志.
     */
    private byte flag;

    /**
     * 权重.
     */
    private short weight;

    /**
     * 识别码A数组.
     */
    private short[] indicesA;

    /**
     * 识别码B数组.
     */
    private short[] indicesB;

    /**
     * 识别码C数组.
     */
    private short[] indicesC;

    /**
     * 禁止实例化.
     */
    protected TriggerRule() {
    }

    /**
     * 获取识别码B数组.
     *
     * @return 识别码B数组.
     */
    public short[] getIndicesB() {
        return this.indicesB;
    }

    /**
     * 读取数据.
     *
     * @param in 数据输入流.
     * @return 读取了数据之后的数据项.
     * @throws IOException 如果读取过程中发生了异常.
     * @see DataElement#readFrom(DataInputStream) DataElement.readFrom()
     */
    @Override
    public DataElement readFrom(final DataInputStream in)
            throws IOException {
        // Read order fixes the record layout: 4 + 4 + 1 + 2 = 11 bytes come before the first array
        // count.
        this.rangeStart = in.readInt();
        this.rangeEnd = in.readInt();
        this.flag = in.readByte();
        this.weight = in.readShort();

        // Each count is a signed byte. A stored count above 127 reads as negative, and the array
        // allocation then throws NegativeArraySizeException. A count of zero gives an empty array.
        // Example: bytes 02 00 05 00 07 give indicesA = {5, 7}.
        byte length = in.readByte();

        this.indicesA = new short[length];

        for (int i = 0; i < length; i++) {
            this.indicesA[i] = in.readShort();
        }

        length = in.readByte();

        this.indicesB = new short[length];

        for (int i = 0; i < length; i++) {
            this.indicesB[i] = in.readShort();
        }

        length = in.readByte();

        this.indicesC = new short[length];

        for (int i = 0; i < length; i++) {
            this.indicesC[i] = in.readShort();
        }

        return this;
    }

    /**
     * 获取识别码C数组.
     *
     * @return 识别码C数组.
     */
    public short[] getIndicesC() {
        return this.indicesC;
    }

    /**
     * 释放所有资源.
     */
    @Override
    public void dispose() {
        this.indicesA = null;
        this.indicesB = null;
        this.indicesC = null;
    }
}
