/*
 * Click listener for the dialog's close button; it calls dispose, which dismisses the dialog and
 * notifies the entry, without releasing the WebView.
 */
package com.evsarex.app.addin.browser;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final NavigationWebController owner;
  final BrowserDialog dialog;

  CloseClickListener(NavigationWebController owner, BrowserDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dispose();
  }
}
