package com.evsarex.framework.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handlers of a component, listed by event key in the order they were added.
 */
public final class EventTable {
	private final HashMap<Object, List<EventInvoker>> handlers = new HashMap<Object, List<EventInvoker>>();

	public void addHandler(Object key, EventInvoker handler) {
		// A null handler is dropped, so raise never calls one.
		if (handler == null) {
			return;
		}
		List<EventInvoker> list = handlers.get(key);
		if (list == null) {
			list = new ArrayList<EventInvoker>();
			handlers.put(key, list);
		}
		// Duplicates are kept: a handler added twice runs twice, and removeHandler takes out one
		// occurrence.
		list.add(handler);
	}

	public void add(Object key, EventInvoker handler) {
		addHandler(key, handler);
	}

	public void removeHandler(Object key, EventInvoker handler) {
		List<EventInvoker> list = handlers.get(key);
		if (list != null) {
			list.remove(handler);
		}
	}

	public void remove(Object key, EventInvoker handler) {
		removeHandler(key, handler);
	}

	/** Calls each handler of key with (sender, args); false when there is none. */
	public boolean raise(Object key, Object sender, Object args) {
		List<EventInvoker> list = handlers.get(key);
		// A key whose handlers were all removed also returns false.
		if (list == null || list.isEmpty()) {
			return false;
		}
		// Iterates a copy, so handlers may add or remove handlers while raising; changes take
		// effect on the next raise.
		for (EventInvoker handler : new ArrayList<EventInvoker>(list)) {
			handler.invoke(sender, args);
		}
		return true;
	}

	public void clear() {
		handlers.clear();
	}
}
