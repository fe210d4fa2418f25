/*
 * Load callback that, on completion, reads the file at ResourceManager.configPath into the shared
 * ResourceManager.properties and prints a stack trace if opening or reading fails. Loading adds to
 * the existing properties, so keys from the file replace earlier values of the same name.
 */
package com.evsarex.platform.asset;

import com.evsarex.CIL.callback.LoadListener;

import java.io.FileInputStream;

final class PropertiesLoader implements LoadListener {
	
	final ConfigResponseHandler owner;
	
	PropertiesLoader(ConfigResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		try {
			FileInputStream inputStream = new FileInputStream(ResourceManager.configPath);
			ResourceManager.properties.load(inputStream);
			inputStream.close();
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final void onError(String message) {
	}

	@Override
	public final void onProgress(int current, int total) {
	}
	
}
