package com.evsarex.CIL.observer;

/**
 * This interface is used by objects to interact with plugins.
 * 
 */
public interface Observer
{
	/**
	 * Receives data pushed by the sending plugin.
	 */
	public void update(Plugin sender, Object data);
}
