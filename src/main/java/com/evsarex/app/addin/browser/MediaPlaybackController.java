/*
 * Media controller created with each JsWebView and exposed to page scripts as "local_obj" on newer
 * API levels. It owns a MediaPlayer and installs a MediaStopListener on the view, so any
 * navigation stops playback.
 */
package com.evsarex.app.addin.browser;

import android.media.MediaPlayer;

import com.evsarex.app.entry.Entry;

public final class MediaPlaybackController extends PlaybackBase
{
    private String source = null;
    private Entry entry;
    /**
     * Package-visible so MediaStopListener can check and stop it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    public MediaPlaybackController(Entry ent, JsWebView webView)
    {
        this.entry = ent;
        webView.setNavigationListener(new MediaStopListener(this));
    }
}
