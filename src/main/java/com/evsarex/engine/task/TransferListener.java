package com.evsarex.engine.task;

import com.evsarex.CIL.system.IDisposable;

/**
 * Told of a transfer's progress (count of total, rate and seconds, a message), its messages and
 * its end.
 */
public abstract class TransferListener implements IDisposable {
	/**
	 * Implementers also answer dispose, from IDisposable.
	 */
	public abstract void onFinish();

	public abstract void onUpdate(int count, int total, int rateSecond, int second, String msg);

	public abstract void onMessage(String msg);
}
