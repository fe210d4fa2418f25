/*
 * Holds the class name given to XMLLibFactory.create and returns it unchanged as the
 * implementation class name.
 */
package org.mozilla.javascript.g;

final class NamedXMLLibFactory extends XMLLibFactory {

    final String className;

    NamedXMLLibFactory(String className)
    {
        this.className = className;
    }

    @Override
    public final String getImplementationClassName()
    {
        return className;
    }
}
