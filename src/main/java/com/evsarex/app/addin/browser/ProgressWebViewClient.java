/*
 * WebView client set by WebSettingsController. It shows the progress bar when a link is followed
 * and swaps a failed load for the network warning page.
 */
package com.evsarex.app.addin.browser;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressWebViewClient extends BaseWebViewClient {

		final WebSettingsController owner;
		final ProgressBar progressBar;

		ProgressWebViewClient(WebSettingsController owner, Context context, ProgressBar progressBar) {
			super(context);
			this.owner = owner;
			this.progressBar = progressBar;
		}

		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// Stops the failed load and shows the warning page built from the entry's document
			// URL.
			view.stopLoading();
			view.loadUrl(BrowserDialog.getNetworkWarningUrl(this.owner.getEntry()));
		}

		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
      // The bar becomes visible here, and ProgressChromeClient hides it once progress reaches 100.
      progressBar.setVisibility(View.VISIBLE);
			// Loading through the view sends store links through JsWebView's diversion. Returning
			// true tells the WebView the navigation is already handled.
			view.loadUrl(url);
			return true;
		}
	}
