package org.mozilla.javascript.g;

/**
 * Immutable: the final field is set once in the constructor and returned unchanged.
 */
final class c extends b {

    final String a;

    c(String value)
    {
        this.a = value;
    }

    @Override
    public final String a()
    {
        return a;
    }
}
