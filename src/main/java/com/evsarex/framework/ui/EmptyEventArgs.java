package com.evsarex.framework.ui;

/**
 * <p>
 * 空事件参数。
 * </p>
 * <p>
 * 该类完全为空，不需要定义成员，因此它其实仅仅表示一种“什么都不需要”的事件调用。
 * </p>
 * 
 */
public final class EmptyEventArgs {
}
