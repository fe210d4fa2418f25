package com.evsarex.framework.persistence;

/**
 * Marks what keeps state that the game saves and restores.
 */
public interface Restorable {
}
