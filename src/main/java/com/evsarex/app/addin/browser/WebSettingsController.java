/*
 * Controller whose constructor sets up the WebView: it gives the view focus, sets the scale to 100
 * percent, overlays the scrollbars, enables JavaScript and file access, turns zoom off and
 * disables the cache. It then attaches the progress chrome client and web client, which share the
 * dialog's progress bar. setUp does nothing, and tearDown switches built-in zoom controls off.
 */
package com.evsarex.app.addin.browser;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evsarex.app.entry.Entry;
import com.evsarex.app.entry.R;

public class WebSettingsController extends BrowserController
{
    public WebSettingsController(Entry entry, BrowserDialog dialog, WebView webView)
    {
        super(entry, dialog, webView);
        webView.requestFocus();
        webView.setInitialScale(100);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        // LOAD_NO_CACHE loads each page from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bar is looked up in the dialog's layout, so the dialog must set its content view
        // before this controller is built.
        ProgressBar progressBar = (ProgressBar)dialog.findViewById(R.id.webViewProgressBar);
        
        webView.setWebChromeClient(new ProgressChromeClient(this, progressBar));
        webView.setWebViewClient(new ProgressWebViewClient(this, entry, progressBar));
    }

    protected final void setUp()
    {
    }

    protected final void tearDown()
    {
        super.getWebView().getSettings().setBuiltInZoomControls(false);
    }
}
