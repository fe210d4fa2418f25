package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventComponent;

/**
 * <p>
 * 用来支持事件处理机制的类。
 * </p>
 * <p>
 * 所有的需要使用事件处理功能的类都需要继承于本类。
 * </p>
 * 
 */
public class ComponentBase extends EventComponent {

	/**
	 * <p>
	 * 默认的空构造函数。
	 * </p>
	 * 
	 * <p>
	 * 由于本类应当作为基础类型进行实现，因此本类声明的构造函数是保护的访问级别，这样才可以通过派生类进行实例化。
	 * </p>
	 */
	protected ComponentBase() {
		super();
	}

	/**
	 * 注册一个事件处理函数，它会在本实例被回收时触发。
	 * 
	 * @param handler
	 *            事件的处理函数。
	 */
	protected final void registerHandler(EventHandler handler) {
		// All handlers share one private key, so every one registered here fires once, in dispose.
		getEvents().addHandler(handlerKey, handler);
	}

	/**
	 * <p>
	 * 以本实例作为触发者触发事件的封装函数。
	 * </p>
	 * 
	 * @param key
	 *            事件的键。
	 * @param args
	 *            事件参数。
	 * @return 返回事件触发的结果。
	 */
	public final boolean fire(Object key, Object args) {
		return raiseEvent(key, this, args);
	}

	@Override
	public void dispose() {
		if (getEvents() != null) {
			// The dispose handlers run before super.dispose, while the event table still exists.
			fire(handlerKey, EventArgs.empty);
		}

		super.dispose();
	}

	private static final Object handlerKey = new Object();
}
