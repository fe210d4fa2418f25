/*
 * Marker interface that adds nothing beyond IDisposable.
 */
package com.evsarex.platform.entry;

import com.evsarex.CIL.system.IDisposable;

public interface Lifecycle extends IDisposable
{
}
