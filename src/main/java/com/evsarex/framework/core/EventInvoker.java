package com.evsarex.framework.core;

/**
 * A handler in an event table: args[0] is the sender, args[1] the event args.
 */
public interface EventInvoker {
	/**
	 * Handlers called by EventTable.raise always get exactly two arguments.
	 */
	void invoke(Object... args);
}
