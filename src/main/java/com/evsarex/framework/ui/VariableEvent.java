package com.evsarex.framework.ui;

/**
 * <p>
 * 不带额外信息的事件参数类型。
 * </p>
 * 
 */
public final class VariableEvent extends EventArgs {
}
