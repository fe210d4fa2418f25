package com.evsarex.CIL.runtime;

/**
 * What a state slot writes its index and value to.
 */
public interface StateWriter {
	void writeIndex(int index);

	void writeValue(int value);
}
