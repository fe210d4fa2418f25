/*
 * Chrome client that shows page load progress on the dialog's progress bar.
 */
package com.evsarex.app.addin.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressChromeClient extends WebChromeClient
{
		final WebSettingsController owner;
		final ProgressBar progressBar;

		ProgressChromeClient(WebSettingsController owner, ProgressBar progressBar) {
			this.owner = owner;
			this.progressBar = progressBar;
		}

		/**
		 * Progress runs from 0 to 100. At 100 the bar is hidden; shouldOverrideUrlLoading or the
		 * reload button makes it visible again.
		 */
		public final void onProgressChanged(WebView view, int progress)
		{
      progressBar.setProgress(progress);
			if (progress == 100) 
			{
				progressBar.setVisibility(View.GONE);
			}
		}

}
