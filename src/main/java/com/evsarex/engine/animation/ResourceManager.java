/*
 * Keeps every Resource it creates in a list, so dispose can dispose them all in creation order and
 * then drop the list. notifyChanged passes this manager to its observers, and update ignores
 * incoming notifications. This class is separate from the platform asset ResourceManager that
 * opens streams.
 */
package com.evsarex.engine.animation;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 资源管理器
 * 
 */
public final class ResourceManager extends AiBase {

	public ResourceManager() {
		this.res = new ArrayList();
	}

	public final Resource createResource(String fileName) {
		Resource r = new Resource(fileName);
		this.res.add(r);
		return r;
	}

	private List res;

	@Override
	public final void notifyChanged() {
		super.notifyObservers(this);
	}

	@Override
	public final void dispose() {
		
		Iterator i = this.res.iterator();
		while (i.hasNext()) {
			Resource r = (Resource) i.next();
			r.dispose();
		}
		this.res.clear();
		this.res = null;
	}

	@Override
	public final void update(Plugin o, Object arg) {
	}
}
