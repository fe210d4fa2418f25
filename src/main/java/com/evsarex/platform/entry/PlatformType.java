/*
 * Platforms the engine can report; getPlatformType chooses among them.
 */
package com.evsarex.platform.entry;

public enum PlatformType
{
	PC,
	Android,
	IOS,
	Web,
	Unknown
}
