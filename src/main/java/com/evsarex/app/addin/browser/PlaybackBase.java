/*
 * Empty abstract base extended by MediaPlaybackController; it declares no members.
 */
package com.evsarex.app.addin.browser;

public abstract class PlaybackBase
{
}
