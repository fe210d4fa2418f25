package org.mozilla.javascript.g;

/**
 * Instances come only from the factory below, which always builds a NamedXMLLibFactory.
 */
public abstract class XMLLibFactory
{
    public static XMLLibFactory create(String className)
    {
        // The string is stored without a null check or copy, so null is kept as is.
        return new NamedXMLLibFactory(className);
    }

    /**
     * The only implementation returns exactly the string passed to create, null included.
     */
    public abstract String getImplementationClassName();
}
