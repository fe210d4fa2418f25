package com.evsarex.CIL.system;

/**
 * This interface is used by objects to release resources when they will drop
 * them.
 * 
 */
public interface IDisposable
{
	/**
	 * Releases the object's resources.
	 */
	public void dispose();
}
