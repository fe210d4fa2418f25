package com.evsarex.app.addin.browser;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the in-app browser, bound to the context that shows it.
 */
abstract class BaseWebViewClient extends WebViewClient {
	protected final Context context;

	/**
	 * Package-private: only classes in the browser package can create it.
	 */
	BaseWebViewClient(Context context) {
		this.context = context;
	}
}
