/*
 * Empty interface; while Entry holds one, activity results skip the base class.
 */
package com.evsarex.app.entry;

public interface ActivityResultListener {
}
