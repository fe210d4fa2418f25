/*
 * Callback that JsWebView invokes when its page changes or the view is destroyed.
 */
package com.evsarex.app.addin.browser;

public abstract interface NavigationListener
{
  public abstract void onNavigate();
}
