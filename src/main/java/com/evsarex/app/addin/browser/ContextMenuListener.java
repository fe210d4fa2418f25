/*
 * Context-menu listener that WebViewCacheHelper installs on the WebView. It reads the touched
 * element's hit-test result and adds no menu items.
 */
package com.evsarex.app.addin.browser;

import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

final class ContextMenuListener
  implements View.OnCreateContextMenuListener
{
  final WebViewCacheHelper owner;

  ContextMenuListener(WebViewCacheHelper owner)
  {
    this.owner = owner;
  }

  public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    ((WebView)view).getHitTestResult();
  }
}
