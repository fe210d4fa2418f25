/*
 * Reload button handler that shows the progress bar and reloads. Going through JsWebView.reload
 * stops media first.
 */
package com.evsarex.app.addin.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ReloadClickListener
  implements View.OnClickListener
{
  final NavigationWebController owner;
  final ProgressBar progressBar;
  final WebView webView;

  ReloadClickListener(NavigationWebController owner, ProgressBar progressBar, WebView webView)
  {
    this.owner = owner;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public final void onClick(View view)
  {
    this.progressBar.setVisibility(View.VISIBLE);
    this.webView.reload();
  }
}
