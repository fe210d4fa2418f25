/*
 * Controller that wires the dialog's toolbar to the WebView. When enabled, setUp installs the
 * back-key listener and attaches go-back, go-forward, reload and close handlers to the buttons,
 * and hides the settings button. When disabled, the whole button group is hidden and no key
 * listener is set. tearDown does nothing.
 */
package com.evsarex.app.addin.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evsarex.app.entry.Entry;
import com.evsarex.app.entry.R;

public class NavigationWebController extends BrowserController
{
	/**
	 * Built once with the controller, so repeated setUp calls install the same listener object.
	 */
	private View.OnKeyListener keyListener = new BackKeyListener(this);

	public NavigationWebController(Entry entry, BrowserDialog dialog, WebView webView)
	{
    super(entry, dialog, webView);
	}

	protected final void setUp()
	{
		final WebView webView = super.getWebView();
		if (this.enabled) {
			webView.setOnKeyListener(keyListener);
		}
		final BrowserDialog browserDialog = super.getDialog();

    LinearLayout buttonGroup = (LinearLayout)browserDialog.findViewById(R.id.browserButtonGroup);
    // A disabled controller hides the whole toolbar, including close, so the back key is left as
    // the way out.
    if (!this.enabled)
    {
    	buttonGroup.setVisibility(View.GONE);
    }
    else
    {
      ImageButton goBackButton = (ImageButton)browserDialog.findViewById(R.id.webViewGoBack);
      ImageButton goForwardButton = (ImageButton)browserDialog.findViewById(R.id.webViewGoForward);
      ImageButton refreshButton = (ImageButton)browserDialog.findViewById(R.id.webViewRefresh);
      ImageButton closeButton = (ImageButton)browserDialog.findViewById(R.id.webViewClose);

      ((ImageButton)browserDialog.findViewById(R.id.webViewSetting)).setVisibility(View.GONE);

      final ProgressBar progressBar = (ProgressBar)browserDialog.findViewById(R.id.webViewProgressBar);
      goBackButton.setOnClickListener(new GoBackClickListener(this, webView));
      goForwardButton.setOnClickListener(new GoForwardClickListener(this, webView));
      // The reload handler gets the shared progress bar and shows it before reloading;
      // ProgressChromeClient hides it again.
      refreshButton.setOnClickListener(new ReloadClickListener(this, progressBar, webView));
      closeButton.setOnClickListener(new CloseClickListener(this, browserDialog));
    }
	}
	
	protected final void tearDown()
	{
	}
}
