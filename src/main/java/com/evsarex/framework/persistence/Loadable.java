package com.evsarex.framework.persistence;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * State that is saved to and restored from a record.
 */
public interface Loadable {
	/**
	 * Both default to nothing, so state not overridden is neither saved nor restored.
	 */
	default void load(DataInputStream in) throws IOException {
	}

	default void save(DataOutputStream out) throws IOException {
	}
}
