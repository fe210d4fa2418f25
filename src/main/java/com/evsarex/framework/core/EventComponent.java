/*
 * Gives subclasses one event table to raise events through; getEvents and getEventTable return the
 * same table.
 */
package com.evsarex.framework.core;

import com.evsarex.CIL.system.IDisposable;

/**
 * A component that keeps an event table and raises its events.
 */
public abstract class EventComponent implements IDisposable {
	private EventTable events = new EventTable();

	protected EventComponent() {
	}

	public EventTable getEvents() {
		return events;
	}

	public EventTable getEventTable() {
		return events;
	}

	protected boolean raiseEvent(Object key, Object sender, Object args) {
		// After dispose the table is null, so raising reports false instead of failing.
		return events != null && events.raise(key, sender, args);
	}

	@Override
	public void dispose() {
		if (events != null) {
			events.clear();
			events = null;
		}
	}
}
