package com.evsarex.engine.ai.guide;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.framework.ui.Control;

/**
 * 引导触发条件
 *
 * @see GuideManager#getCondition(String)
 *
 */
public interface GuideCondition extends IDisposable {

    /**
     * 判断 UI 控件是否为目标
     *
     * @param control 控件
     * @return 是目标为 true
     */
    boolean matches(Control control);
}
