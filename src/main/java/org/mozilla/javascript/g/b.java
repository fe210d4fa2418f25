package org.mozilla.javascript.g;

/**
 * Instances come only from the factory below, which always builds a c.
 */
public abstract class b
{
    public static b a(String value)
    {
        // The string is stored without a null check or copy, so null is kept as is.
        return new c(value);
    }

    public abstract String a();
}
