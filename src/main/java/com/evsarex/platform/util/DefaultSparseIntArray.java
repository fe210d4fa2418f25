package com.evsarex.platform.util;

import android.util.SparseIntArray;

public final class DefaultSparseIntArray extends SparseIntArray
{
	// Returns the mapped value or -1 if the key was not found.
	@Override
	public final int get(int key)
	{
		// A stored value of -1 cannot be told apart from a missing key.
		return super.get(key, -1);
	}
}
