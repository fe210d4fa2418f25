/*
 * Runnable that sends the app's package name, version code and the local config's md5 to url, and
 * hands the reply to ConfigResponseHandler. ResourceManager.init must have set app first.
 */
package com.evsarex.platform.asset;

import com.evsarex.CIL.net.HttpClient;

import java.util.HashMap;

final class ConfigRequestTask implements Runnable {
	final String md5;
	final String url;

	ConfigRequestTask(String md5, String url) {
		this.md5 = md5;
		this.url = url;
	}

	@Override
	public final void run() {
		HashMap params = new HashMap();
		params.put("packageName", ResourceManager.app.getPackageName());
		params.put("version", String.valueOf(ResourceManager.app.getVersionCode()));
		params.put("md5", md5);

		HttpClient.request(url, params, new ConfigResponseHandler(this), false);
	}
}
