package com.evsarex.engine.widget;

/**
 * 基本控件.
 */
public final class BasicControl extends Widget {
    /**
     * 克隆数据.
     *
     * @return 克隆得到的数据.
     */
    @Override
    public Object clone() {
        // The copy is a new control that takes this one's fields through copyFrom.
        BasicControl copy = new BasicControl();
        copy.copyFrom(this);
        return copy;
    }

    /**
     * 判断此元素是否为容器.
     *
     * @return 如果此元素是容器则返回<strong>true</strong>, 否则返回<strong>false</strong>.
     * @see Widget#isContainer() Widget.isContainer()
     */
    @Override
    public boolean isContainer() {
        return false;
    }
}
