package com.evsarex.framework.util;

import java.lang.reflect.Method;

/**
 * Finds methods by name on a target object.
 */
public final class ReflectionUtils {
	private ReflectionUtils() {
	}

	/** The method of target's class or a superclass with that name and parameters, or null. */
	public static Method findMethod(Object target, String name, Class[] parameterTypes) {
		// The nearest declaration wins, private ones included. Interfaces are not searched, and a
		// null target throws NullPointerException.
		for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
