package com.evsarex.CIL.listener;

/**
 * Result of an operation: whether it succeeded, and the error text (may be null).
 */
public interface ResultListener {
	public void onResult(boolean isSucc, String errInfo);
}
