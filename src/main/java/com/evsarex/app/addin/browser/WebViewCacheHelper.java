/*
 * Controller that, when enabled, installs the WebView's context-menu listener at setUp. At
 * tearDown it deletes the plain files directly under the app's cache directory.
 */
package com.evsarex.app.addin.browser;

import android.webkit.WebView;

import com.evsarex.app.entry.Entry;

import java.io.File;

public class WebViewCacheHelper extends BrowserController
{
    public WebViewCacheHelper(Entry entry, BrowserDialog dialog, WebView webView)
    {
        super(entry, dialog, webView);
    }

    protected final void setUp()
    {
        if (this.enabled) {
            super.getWebView().setOnCreateContextMenuListener(new ContextMenuListener(this));
        }
    }

    protected final void tearDown()
    {
        File[] files = super.getEntry().getCacheDir().listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Only top-level regular files are deleted; subdirectories and their contents are left
            // in place.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
