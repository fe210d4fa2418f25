/*
 * Abstract base for XML-backed script objects built on the id-based scriptable object. It adds one
 * static helper that returns the not-found marker.
 */
package org.mozilla.javascript.g;

import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.NativeWith;
import org.mozilla.javascript.Ref;
import org.mozilla.javascript.Scriptable;

public abstract class XMLObject extends IdScriptableObject
{
    /**
     * Scriptable.NOT_FOUND is the marker that property lookups return for an absent property.
     */
    public static Object h() {
        return Scriptable.NOT_FOUND;
    }
    
	public abstract boolean a();
	
	public abstract Object b();

    public abstract void c();
    
    public abstract Ref d();
    
    public abstract Ref e();
    
    public abstract NativeWith f();
    
    public abstract NativeWith g();

}
