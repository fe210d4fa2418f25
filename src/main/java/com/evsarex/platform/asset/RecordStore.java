/*
 * Saves numbered records as separate files, one per slot, named by slot number plus a suffix under
 * the app's files folder. init sets the folder, and open creates the singleton and sets the
 * suffix. Every read, write, check and delete builds its path from those two static values, so
 * both must be set before use. reset clears them.
 */
package com.evsarex.platform.asset;

import com.evsarex.platform.entry.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordStore {
	private static String basePath = null;
	private static String suffix = null;
	private static RecordStore instance;

	/**
	 * Only the first open after init or reset runs this and creates the folder.
	 */
	private RecordStore() {
		File file = new File(basePath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * The suffix is replaced on every call, so the latest open decides the file names for all
	 * later record calls.
	 */
	public static RecordStore open(String extension) {
		if (instance == null) {
			instance = new RecordStore();
		}

		suffix = extension;
		return instance;
	}

	public static void flush() {

	}

	public static void deleteRecord(int slot) {
		File file = new File(recordPath(slot));
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Any older file is deleted, and only the first length bytes of data are written.
	 */
	public static void writeRecord(int slot, byte[] data, int length)
			throws IOException {
		File file = new File(recordPath(slot));
		if (file.exists()) {
			file.delete();
		}

		file.createNewFile();
		FileOutputStream os = new FileOutputStream(file);
		os.write(data, 0, length);
		os.close();
	}

	public static void init(Application app) {
		basePath = app.getFilesPath() + "/record/";
		// The next open makes the folder under this base path.
		instance = null;
	}

	public static void reset() {
		instance = null;
		suffix = null;
		basePath = null;
	}

	public static boolean hasRecord(int slot) {
		File file = new File(recordPath(slot));

		return file.exists();
	}

	/**
	 * Returns null when the slot has no file. The buffer is sized from available(), which for a
	 * local file is its full length.
	 */
	public static byte[] readRecord(int slot) throws IOException {
		byte[] data = null;
		File file = new File(recordPath(slot));
		if (file.exists()) {
			FileInputStream is = new FileInputStream(file);
			data = new byte[is.available()];
			is.read(data);
			is.close();
		}
		return data;
	}

	/**
	 * Example: slot 2 with suffix ".dat" gives basePath + "2.dat".
	 */
	private static String recordPath(int slot) {
		return basePath + slot + suffix;
	}
}
