package com.evsarex.CIL.runtime;

/**
 * Where a scene writes its state: index and value pairs (StateSlot).
 */
public interface StateWriter {
	void writeIndex(int index);

	void writeValue(int value);
}
