package com.evsarex.engine.data;

import com.evsarex.engine.core.GameEngine;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 命名属性.
 */
public final class NamedAttribute implements DataElement {
    /**
     * 属性名称的文本ID.
     */
    private int nameId;

    /**
     * 属性类型.
     */
    private byte type;

    /**
     * 描述信息的文本ID.
     */
    private int descriptionId;

    /**
     * 记录值.
     */
    private short value;

    /**
     * 禁止实例化.
     */
    protected NamedAttribute() {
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
        // Field order must match the data file: int name id, one type byte, int description id.
        this.nameId = in.readInt();
        this.type = in.readByte();
        // The record value is not part of the stream; it stays 0 until setValue is called.
        this.descriptionId = in.readInt();

        return this;
    }

    /**
     * 释放所有资源.
     */
    @Override
    public void dispose() {
        // 无资源需要释放
    }

    /**
     * 获取描述信息.
     *
     * @return 描述信息.
     */
    public String getDescription() {
        // Resolved on every call through the engine text source, so it reflects whichever text
        // table is loaded at that time.
        return GameEngine.getInstance().getText(this.descriptionId);
    }

    /**
     * 获取属性名称.
     *
     * @return 属性名称.
     */
    public String getName() {
        // Same lookup as getDescription, but keyed by the name text id.
        return GameEngine.getInstance().getText(this.nameId);
    }

    /**
     * 获取属性类型.
     *
     * @return 属性类型.
     */
    public byte getType() {
        return this.type;
    }

    /**
     * 获取记录值.
     *
     * @return 记录值.
     */
    public short getValue() {
        return this.value;
    }

    /**
     * 设置记录值.
     *
     * @param value 记录值.
     */
    public void setValue(final short value) {
        this.value = value;
    }
}
