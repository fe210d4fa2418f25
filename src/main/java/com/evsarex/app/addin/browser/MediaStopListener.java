/*
 * Navigation listener that stops its owner's media player whenever the JsWebView navigates,
 * reloads or is destroyed.
 */
package com.evsarex.app.addin.browser;

final class MediaStopListener
  implements NavigationListener
{
  final MediaPlaybackController owner;

  MediaStopListener(MediaPlaybackController owner)
  {
    this.owner = owner;
  }

  public final void onNavigate()
  {
    try
    {
      if (this.owner.mediaPlayer.isPlaying()) {
        this.owner.mediaPlayer.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
