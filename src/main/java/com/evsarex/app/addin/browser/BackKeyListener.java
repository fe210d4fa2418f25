/*
 * Key listener that the navigation controller installs on the WebView, so the back key walks page
 * history while earlier pages exist.
 */
package com.evsarex.app.addin.browser;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class BackKeyListener
  implements View.OnKeyListener
{
  final NavigationWebController owner;

  BackKeyListener(NavigationWebController owner)
  {
    this.owner = owner;
  }

  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    WebView webView = (WebView)view;
    // Only key-down counts, so one press goes back one page. Returning false when there is no
    // history lets the key reach the dialog's own handling.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack()))
    {
      webView.goBack();
      handled = true;
    }
    return handled;
  }
}
