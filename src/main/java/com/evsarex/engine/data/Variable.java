/*
 * Models a game variable whose mode byte, read from the data file, picks one of two shapes. Modes
 * of 2 or less keep a single int; modes 3 and above keep an int array whose length comes from the
 * same file. Every accessor checks the mode and throws RuntimeException when used with the other
 * shape. readFrom must run first to set the mode and allocate the array; readState and writeState
 * then restore and save the current values. Two static counters tally modes 0/3 and 1/4 across
 * every instance read.
 */
package com.evsarex.engine.data;

import com.evsarex.framework.persistence.Loadable;
import com.evsarex.framework.persistence.Restorable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 系统变量.
 */
public final class Variable
        implements DataElement, Loadable, Restorable {
    /**
     * 变量模式.
     */
    private byte mode;

    /**
     * 变量值.
     */
    private int value = 0;

    /**
     * 变量值数组.
     */
    private int[] values;

    /**
     * 模式0与3的变量数量.
     */
    private static int typeZeroCount = 0;

    /**
     * 模式1与4的变量数量.
     */
    private static int typeOneCount = 0;

    /**
     * 禁止实例化.
     */
    protected Variable() {
    }

    /**
     * 获取模式1与4的变量数量.
     *
     * @return 包含之数量.
     */
    public static int getTypeOneCount() {
        // The counters are static and only grow inside readFrom, and nothing in this class resets
        // them, so reading the same data twice doubles the totals.
        return Variable.typeOneCount;
    }

    /**
     * 获取模式0与3的变量数量.
     *
     * @return 包含之数量.
     */
    public static int getTypeZeroCount() {
        return Variable.typeZeroCount;
    }

    /**
     * 读取数据.
     *
     * @param in 数据输入流.
     * @throws IOException 如果读取过程中发生了异常.
     * @see Restorable#readState(DataInputStream) Restorable.readState()
     */
    @Override
    public void readState(final DataInputStream in)
            throws IOException {
        // This branch matches the one in writeState, so a saved state reads back exactly the bytes
        // that were written for the same mode.
        if (this.mode <= 2) {
            this.value = in.readInt();
        } else {
            // The saved length may differ from the array size. Extra saved ints are read and
            // dropped so the stream stays aligned, and slots past the saved length keep their
            // current values. Example: a saved length of 5 into a 3-slot array reads five ints and
            // keeps the first three.
            final short length = in.readShort();

            for (int i = 0; i < length; i++) {
                if (i < this.values.length) {
                    this.values[i] = in.readInt();
                } else {
                    in.readInt();
                }
            }
        }
    }

    /**
     * 写入数据.
     *
     * @param out 数据输出流.
     * @throws IOException 如果写入过程中发生了异常.
     */
    @Override
    public void writeState(final DataOutputStream out)
            throws IOException {
        if (this.mode <= 2) {
            out.writeInt(this.value);
        } else {
            // The length goes out as a short ahead of the values; readState reads this count back.
            out.writeShort(this.values.length);

            for (int i : this.values) {
                out.writeInt(i);
            }
        }
    }

    /**
     * 读取数据.
     *
     * @param in 数据输入流.
     * @return 此数据项.
     * @throws IOException 如果读取过程中发生了异常.
     * @see DataElement#readFrom(DataInputStream) DataElement.readFrom()
     */
    @Override
    public DataElement readFrom(final DataInputStream in)
            throws IOException {
        // The stream holds one mode byte, plus a short array length only for modes 3 and above, so
        // the record size depends on the mode.
        this.mode = in.readByte();

        switch (this.mode) {
            case 0:
            case 3:
                Variable.typeZeroCount++;
                break;
            case 1:
            case 4:
                Variable.typeOneCount++;
                break;
            // Mode 2, modes above 4 and negative modes fall here and are counted by neither tally.
            default:
                break;
        }

        if (this.mode >= 3) {
            this.values = new int[in.readShort()];
        }

        return this;
    }

    /**
     * 加值.
     *
     * @param value 数值.
     */
    public void addValue(final int value) {
        if (this.mode <= 2) {
            this.value += value;
        } else {
            throw new RuntimeException("addValue(value)不能设置数组数据");
        }
    }

    /**
     * 加值.
     *
     * @param id    ID.
     * @param value 值.
     */
    public void addValue(final int id, final int value) {
        if (this.mode >= 3) {
            // id is not range-checked here; an id outside 0 to length-1 throws
            // ArrayIndexOutOfBoundsException.
            this.values[id] += value;
        } else {
            throw new RuntimeException("addValue(id,value)不能设置单个系统变量数据");
        }
    }

    /**
     * 获取数据项的类型.
     *
     * @return 数据项的类型.
     */
    public byte getMode() {
        return this.mode;
    }

    /**
     * 重置变量.
     */
    public void reset() {
        if (this.mode <= 2) {
            this.value = 0;
        } else {
            // Zeroes the array in place instead of replacing it, so an array already returned by
            // getValues sees the reset.
            for (int i = 0; i < this.values.length; i++) {
                this.values[i] = 0;
            }
        }
    }

    /**
     * 释放所有资源.
     */
    @Override
    public void dispose() {
        this.values = null;
    }

    /**
     * 获取变量值.
     *
     * @return 变量值.
     */
    public int getValue() {
        if (this.mode <= 2) {
            return this.value;
        } else {
            throw new RuntimeException("getValue()不能获取数组数据");
        }
    }

    /**
     * 获取值.
     *
     * @param id ID.
     * @return 值.
     */
    public int getValue(final int id) {
        if (this.mode >= 3) {
            return this.values[id];
        } else {
            throw new RuntimeException("getValue(id)不能获取单个系统变量数据");
        }
    }

    /**
     * 获取值.
     *
     * @return 值.
     */
    public int[] getValues() {
        if (this.mode >= 3) {
            // Returns the live array, not a copy, so writes through it change this variable.
            return this.values;
        } else {
            throw new RuntimeException("getValues()不能获取单个系统变量数据");
        }
    }

    /**
     * 设置变量值.
     *
     * @param value 变量值.
     */
    public void setValue(final int value) {
        if (this.mode <= 2) {
            this.value = value;
        } else {
            throw new RuntimeException("setValue(value)不能设置数组数据");
        }
    }

    /**
     * 设置值.
     *
     * @param id    ID.
     * @param value 值.
     */
    public void setValue(final int id, final int value) {
        if (this.mode >= 3) {
            this.values[id] = value;
        } else {
            throw new RuntimeException("setValue(id,value)不能设置单个系统变量数据");
        }
    }
}
