/*
 * Controller that, when enabled, registers itself as the WebView's download listener at setUp.
 * Each download callback only reads the entry, and tearDown does nothing.
 */
package com.evsarex.app.addin.browser;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.evsarex.app.entry.Entry;

public class DownloadWebController extends BrowserController
  implements DownloadListener
{
  public DownloadWebController(Entry entry, BrowserDialog dialog, WebView webView)
  {
    super(entry, dialog, webView);
  }

  protected final void setUp()
  {
    if (this.enabled) {
      super.getWebView().setDownloadListener(this);
    }
  }

  protected final void tearDown()
  {
  }

  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    super.getEntry();
  }
}
