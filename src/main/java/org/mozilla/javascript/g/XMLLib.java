/*
 * Finds the XML support object that a script scope's library scope carries, and declares the
 * abstract operations an implementation must supply. The static lookup goes from any scope up to
 * its library scope, reads the "XML" property there, and then fetches the object stored under a
 * private key. It throws instead of returning null.
 */
package org.mozilla.javascript.g;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Ref;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public abstract class XMLLib {

    /**
     * A private instance serves as the key, so no other code can store or read a value under it by
     * accident.
     */
    private static final Object XML_LIB_KEY = new Object();

    /**
     * Obtain the XML library support for the library scope of the given scope.
     */
    public static XMLLib extractFromScope(Scriptable scope) {
        ScriptableObject topScope = ScriptRuntime.getLibraryScopeOrNull(scope);
        XMLLib xmlLib;
        if (topScope == null) {
            xmlLib = null;
        } else {
            // The property value is discarded, so this read is kept only for its side effect,
            // which happens before the associated value below is looked up.
            ScriptableObject.getProperty(topScope, "XML");
            xmlLib = (XMLLib) topScope.getAssociatedValue(XML_LIB_KEY);
        }
        // A missing library scope and a missing associated value lead to the same runtime error,
        // so callers never receive null.
        if (xmlLib == null) {
            throw Context.reportRuntimeError(ScriptRuntime.getMessage0("msg.XML.not.available"));
        }
        return xmlLib;
    }

    public abstract boolean a();

    public abstract Ref b();

    public abstract Ref c();

    public abstract String d();

    public abstract String e();

    public abstract Object f();
}
