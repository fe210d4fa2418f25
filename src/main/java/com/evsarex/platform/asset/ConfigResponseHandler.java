/*
 * Callback that takes a reply with code 1 and any body other than "error" as a download address,
 * and saves that download over ResourceManager.configFile.
 */
package com.evsarex.platform.asset;

import com.evsarex.CIL.net.HttpClient;
import com.evsarex.CIL.net.IHttpCallback;

final class ConfigResponseHandler implements IHttpCallback {
	final ConfigRequestTask task;

	ConfigResponseHandler(ConfigRequestTask task) {
		this.task = task;
	}

	@Override
	public final void onResponse(int code, String data) {
		if ((code == 1) && (!data.equals("error"))) {
			HttpClient.download(data, ResourceManager.configFile,
					new PropertiesLoader(this));
		}
	}
}
