/*
 * Static gateway to game resources and settings. A same-named file in the external data folder
 * overrides the bundled asset, and either one is passed through ResourceDecoder. getProperty loads
 * the local properties file once and, on that first call, starts a background thread that reports
 * the file's md5 so a newer config can be downloaded. init must run before any loader, and reset
 * drops the cached state.
 */
package com.evsarex.platform.asset;

import android.content.res.AssetManager;
import android.os.Environment;

import com.evsarex.CIL.codec.ResourceDecoder;
import com.evsarex.CIL.observer.Md5Util;
import com.evsarex.platform.entry.Application;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public final class ResourceManager {
	/**
	 * Encoded default address for the config request. getProperty decodes it with decodeString and
	 * caches the result.
	 */
	private static final byte[] keyBytes = new byte[] { -83, 103, -22, 47, 59,
			-26, -27, -83, -59, 19, -98, 95, 1, -55, -54, -38, -38, 16, -60,
			71, 72, -127, -124, -64, -56, 73, -119, 64, 86, -56, -122, -61,
			-126, 8, -116, 73, 87, -113, -117, -56, -54, 6, -121, 74, 100, -111,
			-128, -49, -126, 0, -117, 66, 94, -74, -105, -62, -35, 2, -104, 91,
			82, -125, -106, -126, -55, 11, -102, 93, 84, -106, -128, -33, -39,
			14, -113, 92, 21, -106, -115, -35 };
	/**
	 * Local properties file, also the download target used by ConfigResponseHandler.
	 */
	static File configFile;
	/**
	 * Decoded strings keyed by their source array. HashMap compares arrays by identity, so a hit
	 * needs the same array instance.
	 */
	private static HashMap stringCache;
	/**
	 * Null until the first getProperty, and non-null afterwards, which keeps the config request to
	 * one per load.
	 */
	static Properties properties;
	private static long baseTime;
	private static AssetManager assets;
	private static String externalDataDir;
	static Application app;
	static String configPath;

	// Length-prefixed; each char is stored as an int shifted left by one
	private static String decodeString(byte[] data) {
		String content = null;

		try {
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(
					data);
			DataInputStream byteStream = new DataInputStream(dataInputStream);

			StringBuilder stringBuffer = new StringBuilder();
			// Example: prefix 2, then ints 130 and 194, decodes to "Aa". Data shorter than the
			// prefix claims makes the method return null.
			short length = byteStream.readShort();

			for (int i = 0; i < length; i++) {
				int value = byteStream.readInt();
				char ch = (char) (value >> 1);
				stringBuffer.append(ch);
			}

			byteStream.close();
			dataInputStream.close();
			content = stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}

	public static void setBaseTime(long baseTime) {
		ResourceManager.baseTime = baseTime;
	}

	/**
	 * Sets the app, the config path under the files folder, the asset manager and the string
	 * cache, all of which the loaders below depend on.
	 */
	public static void init(Application app) {
		ResourceManager.app = app;

		configPath = app.getFilesPath() + "/acmestudio.properties";

		configFile = new File(configPath);

		assets = app.getResources().getAssets();

		stringCache = new HashMap();
	}

	/**
	 * The external override is looked up by fileName alone, without prefix. Returns null when
	 * neither source opens.
	 */
	public static byte[] loadBytes(String prefix, String fileName) {
		byte[] resBytes = null;

		InputStream resourceStream = null;

		try {
			File externalResource = getAppFile(fileName);
			if (externalResource.exists()) {
				resourceStream = new FileInputStream(externalResource);
			} else {
				resourceStream = assets.open(prefix + fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resourceStream != null) {
			ResourceDecoder.getInstance();
			resBytes = ResourceDecoder.decode(resourceStream);
		}
		return resBytes;
	}

	/**
	 * Built once as a path under external storage ending in data/<package name>/, with a trailing
	 * slash that callers rely on when they append names directly.
	 */
	public static String getExternalDataDir() {
		if (externalDataDir == null) {
			StringBuilder builder = new StringBuilder();

			builder.append(Environment.getExternalStorageDirectory().toString())
					.append("/").append("acmestudio").append("/").append("data")
					.append("/").append(app.getPackageName()).append("/");

			externalDataDir = builder.toString();
		}
		return externalDataDir;
	}

	public static InputStream openStream(String prefix, String fileName) {
		byte[] data = loadBytes(prefix, fileName);
		ByteArrayInputStream byteStream = null;
		if (data != null) {
			byteStream = new ByteArrayInputStream(data);
		}
		return byteStream;
	}

	public static String getAppDataDir() {
		return getExternalDataDir();
	}

	/**
	 * Same override rule as loadBytes, with a fixed "res/" asset prefix. If checking the external
	 * file throws, it falls back to the asset.
	 */
	public static byte[] loadResourceBytes(String fileName) {
		byte[] resBytes = null;

		InputStream resourceStream = null;
		try {
			File externalResource = getAppFile(fileName);
			if (externalResource.exists()) {
				resourceStream = new FileInputStream(externalResource);
			} else {
				try {
					resourceStream = assets.open("res/" + fileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			try {
				resourceStream = assets.open("res/" + fileName);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

		if (resourceStream != null) {
			ResourceDecoder.getInstance();
			resBytes = ResourceDecoder.decode(resourceStream);
		}
		return resBytes;
	}

	public static File getExternalFile(String fileName) {
		String path = getExternalDataDir();
		return new File(path, fileName);
	}

	public static InputStream openResourceStream(String fileName) {
		byte[] data = loadResourceBytes(fileName);
		ByteArrayInputStream byteStream = null;
		if (data != null) {
			byteStream = new ByteArrayInputStream(data);
		}
		return byteStream;
	}

	public static String getProperty(String key, String defaultValue) {
		if (properties == null) {
			// Stays "error" when the local config cannot be opened, and that value is what gets
			// sent as md5.
			String data = "error";
			properties = new Properties();
			try {
				FileInputStream fis = new FileInputStream(configPath);
				data = Md5Util.getMd5(fis);
				properties.load(fis);
				fis.close();
			} catch (IOException e) {
			}

			String value = (String) stringCache.get(keyBytes);
			if (value == null) {
				value = decodeString(keyBytes);
				stringCache.put(keyBytes, value);
			}

			// Reports the local config's md5 in the background; a newer config may be downloaded over it
			// -Dconfig.url points the request at another server (runs and tests on this machine)
			ConfigRequestTask configRequestTask = new ConfigRequestTask(data,
					System.getProperty("config.url", value));
			new Thread(configRequestTask).start();
		}

		// A key missing from the file, or a file that could not be read, returns defaultValue.
		String value = properties.getProperty(key);
		return value != null ? value : defaultValue;
	}

	/**
	 * After a new init, the next getProperty reloads the file and starts another config request.
	 */
	public static void reset() {
		externalDataDir = null;
		configFile = null;
		if (properties != null) {
			properties.clear();
			properties = null;
		}
		stringCache.clear();
		stringCache = null;
	}

	public static void deleteFile(String name) {
		File file = getExternalFile(name);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Same path as getExternalFile. The loaders use it to find overriding copies.
	 */
	public static File getAppFile(String fileName) {
		String path = getExternalDataDir();
		return new File(path, fileName);
	}
}
