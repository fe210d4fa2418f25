package com.evsarex.CIL.observer;

import java.util.ArrayList;

/**
 * A module that observers watch: what it pushes with notifyObservers reaches each observer's update.
 */
public abstract class Plugin {
	private final ArrayList<Observer> observers = new ArrayList<Observer>();

	public void addObserver(Observer observer) {
		// An observer added twice is still notified only once.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void notifyObservers(Object data) {
		// Walks a copy, so an observer may add others during update; those wait for the next
		// notify.
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this, data);
		}
	}
}
