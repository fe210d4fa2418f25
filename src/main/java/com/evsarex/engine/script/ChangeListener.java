package com.evsarex.engine.script;

/**
 * 动态脚本改变通知接口
 *
 */
public interface ChangeListener {
    /**
     * 脚本内容改变通知方法
     */
    void onChanged();
}
