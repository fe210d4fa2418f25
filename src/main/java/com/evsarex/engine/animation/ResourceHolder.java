/*
 * Base for engine objects and animation sets that stores one Resource reference, which is set
 * while reading and returned as stored.
 */
package com.evsarex.engine.animation;

import com.evsarex.CIL.system.IDisposable;

public abstract class ResourceHolder implements IDisposable {
	private Resource	res;

	public final Resource getResource() {
		return this.res;
	}

	public final void setResource(Resource resource) {
		this.res = resource;
	}
}
