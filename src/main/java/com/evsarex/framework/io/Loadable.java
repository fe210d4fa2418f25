package com.evsarex.framework.io;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Something read from a data stream; implementers override the reader their format calls.
 */
public interface Loadable {
	/**
	 * All three do nothing, so a reader the format calls but the class doesn't override reads no
	 * bytes.
	 */
	default void load(DataInputStream in) throws IOException {
	}

	default void readFrom(DataInputStream in) throws IOException {
	}

	default void read(DataInputStream in) throws IOException {
	}
}
