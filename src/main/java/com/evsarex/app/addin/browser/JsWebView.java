/*
 * WebView subclass that notifies one navigation listener around every navigation, reload and
 * destroy, and diverts app-store links to BrowserLauncher instead of loading them. In practice the
 * listener is a MediaStopListener installed by the MediaPlaybackController built in the
 * constructor, so any page change stops playback. Store links are cut at their first "&" and
 * passed on as "browser <link>" commands.
 */
package com.evsarex.app.addin.browser;

import android.os.Build;
import android.webkit.WebView;
import android.widget.Toast;

import com.evsarex.app.entry.Entry;

public final class JsWebView extends WebView
{
    /**
     * Only one listener is kept; a later setNavigationListener call replaces the earlier one.
     */
    private NavigationListener navigationListener;
    private Entry entry;

    public JsWebView(Entry ent)
    {
        super(ent);
        this.entry = ent;
        // The controller's constructor sets this view's navigation listener, so media stops on
        // navigation on every API level.
        MediaPlaybackController playbackController = new MediaPlaybackController(ent, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Pages can reach the controller as "local_obj" only on API 17 and later; older
            // versions skip the bridge.
            super.addJavascriptInterface(playbackController, "local_obj");
        }
    }

    public final void setNavigationListener(NavigationListener navigationListener)
    {
        this.navigationListener = navigationListener;
    }

    public final void destroy()
    {
        if (this.navigationListener != null) {
            this.navigationListener.onNavigate();
        }
        super.destroy();
    }

    public final void goBack()
    {
        if (this.navigationListener != null) {
            this.navigationListener.onNavigate();
        }
        super.goBack();
    }

    public final void goForward()
    {
        if (this.navigationListener != null) {
            this.navigationListener.onNavigate();
        }
        super.goForward();
    }

    public final void loadUrl(String url)
    {
        try {
            if ((url.startsWith("market://")) || (url.startsWith("https://play.google.com/store/apps/details?id=")))
            {
	          	try
	          	{
		            // keep only the part before the first extra query parameter
		            if (url.contains("&"))
		            {
		              url = url.substring(0, url.indexOf("&"));
		            }
		
		            BrowserLauncher.getInstance().handleUrl(this.entry, "browser " + url);
	          	}
	          	catch (Exception e)
	          	{
	          		// A failure in the store hand-off is shown as a toast instead of being thrown
	          		// to the caller.
	          		Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	          	}
            }
            else
            {
	            super.loadUrl(url);
            }
            // Here the listener fires after the load call, unlike goBack, goForward, reload and
            // destroy, which notify first.
            if (this.navigationListener != null)
            	this.navigationListener.onNavigate();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void reload()
    {
        if (this.navigationListener != null) {
            this.navigationListener.onNavigate();
        }
        super.reload();
    }
}
