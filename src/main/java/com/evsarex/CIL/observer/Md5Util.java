package com.evsarex.CIL.observer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a stream's content as lower-case hex. A file's stream is put back at its start, so that
 * its content can be read after (ResourceManager loads the properties it has just hashed).
 */
public final class Md5Util {
	public static String getMd5(InputStream in) throws IOException {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[4096];
			int read;
			// Reads to the end of the stream; only a FileInputStream is put back at its start, and
			// any other stream is left used up.
			while ((read = in.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			if (in instanceof FileInputStream) {
				((FileInputStream) in).getChannel().position(0);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Each byte becomes two hex digits, so byte -1 gives "ff" and the result is always
				// 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this wraps a case that should not
			// occur.
			throw new IOException(e);
		}
	}
}
