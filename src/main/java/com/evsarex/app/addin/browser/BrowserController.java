/*
 * Base class for the browser dialog's controllers. It holds the entry, the dialog and the WebView
 * they share. BrowserDialog builds each subclass by reflection through this three-argument
 * constructor, calls setUp when the dialog starts and tearDown when it is released.
 */
package com.evsarex.app.addin.browser;

import android.webkit.WebView;

import com.evsarex.app.entry.Entry;

public abstract class BrowserController
{
    private WebView webView;
    private BrowserDialog dialog;
    private Entry entry;
    /**
     * Starts true. Subclasses check it in setUp before installing listeners or showing buttons.
     */
    protected boolean enabled;

    public BrowserController(Entry entry, BrowserDialog dialog, WebView webView)
    {
        this.entry = entry;
        this.webView = webView;
        this.enabled = true;
        this.dialog = dialog;
    }

    protected abstract void setUp();
    protected abstract void tearDown();

    protected final WebView getWebView()
    {
        return this.webView;
    }

    protected final BrowserDialog getDialog() {
        return this.dialog;
    }

    protected final Entry getEntry() {
        return this.entry;
    }
}
