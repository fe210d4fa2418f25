package com.evsarex.engine.data;

import com.evsarex.CIL.system.IDisposable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An element of the game data, read from the data file; elements with run-time state save it.
 */
public interface DataElement extends IDisposable {
	/**
	 * Returns the element read, which callers cast back to its own type.
	 */
	DataElement readFrom(DataInputStream in) throws IOException;

	/**
	 * Elements with no run-time state keep these no-ops.
	 */
	default void readState(DataInputStream in) throws IOException {
	}

	default void writeState(DataOutputStream out) throws IOException {
	}
}
