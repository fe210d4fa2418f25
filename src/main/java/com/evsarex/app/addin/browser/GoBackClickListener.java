/*
 * Back button handler. It moves one page back only when history allows. JsWebView.goBack notifies
 * its navigation listener first, which stops media.
 */
package com.evsarex.app.addin.browser;

import android.view.View;
import android.webkit.WebView;

final class GoBackClickListener
  implements View.OnClickListener
{
  final NavigationWebController owner;
  final WebView webView;

  GoBackClickListener(NavigationWebController owner, WebView webView)
  {
    this.owner = owner;
    this.webView = webView;
  }

  public final void onClick(View view)
  {
    if (this.webView.canGoBack()) {
      this.webView.goBack();
    }
  }
}
