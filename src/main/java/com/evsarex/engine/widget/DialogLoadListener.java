/*
 * Handles a dialog's load event by calling the script function named by the sender's toString plus
 * "_onLoad", passing it the sender and the event arguments. Any exception is printed and
 * swallowed.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.EventArgs;
import com.evsarex.framework.ui.EventHandler;

/**
 * 窗口加载监听类.
 */
final class DialogLoadListener extends EventHandler {
    /**
     * 所属之界面管理器.
     */
    final UIManager owner;

    /**
     * 构造函数.
     *
     * @param owner 所属的ui插件.
     */
    DialogLoadListener(final UIManager owner) {
        super();

        this.owner = owner;
    }

    /**
     * 处理事件.
     *
     * @param o    事件发送者.
     * @param args 事件参数.
     */
    @Override
    public void handle(final Object o, final EventArgs args) {
        try {
            this.owner.scriptEngine.invoke(o.toString() + "_onLoad", o, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
