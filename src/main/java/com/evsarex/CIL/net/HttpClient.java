package com.evsarex.CIL.net;

import com.evsarex.CIL.callback.LoadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Plain HTTP for the config requests: a GET with the parameters in the query, and a download to a
 * file.
 */
public final class HttpClient {

	/**
	 * Answers code 1 and the body, or code 0 and "error"; with async the request runs on its own
	 * thread.
	 */
	public static void request(final String url, final Map params, final IHttpCallback callback, boolean async) {
		// The async branch calls itself again with async false, so the work runs once, off the
		// caller's thread, and the callback runs on that new thread.
		if (async) {
			new Thread(new Runnable() {
				public void run() {
					request(url, params, callback, false);
				}
			}).start();
			return;
		}
		try {
			StringBuilder query = new StringBuilder(url);
			// Keeps an existing query: "a?x=1" with {y: 2} gives "a?x=1&y=2".
			char separator = url.indexOf('?') < 0 ? '?' : '&';
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// Keys and values are UTF-8 form encoded; a null value is sent as the text "null".
				query.append(separator).append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				separator = '&';
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(connection, body, null);
			// The body is decoded as UTF-8, whatever charset the server names.
			callback.onResponse(1, body.toString("UTF-8"));
		} catch (Exception e) {
			// Any failure reports 0 and "error": null params, an error status that makes
			// getInputStream throw, or an exception thrown by the callback itself.
			callback.onResponse(0, "error");
		}
	}

	public static void download(String url, File target, LoadListener listener) {
		try {
			// getParentFile is null for a bare file name; the exception that follows is reported
			// through onError.
			target.getParentFile().mkdirs();
			// The file is replaced only by a whole download; a failed one leaves it as it was.
			File part = new File(target.getPath() + ".part");
			OutputStream out = new FileOutputStream(part);
			try {
				copy((HttpURLConnection) new URL(url).openConnection(), out, listener);
			} finally {
				// Closed before the rename, and also when the copy throws.
				out.close();
			}
			// A failed rename reports onError and leaves the .part file on disk.
			if (!part.renameTo(target)) {
				throw new IOException("cannot replace " + target);
			}
			listener.onComplete();
		} catch (Exception e) {
			listener.onError(String.valueOf(e.getMessage()));
		}
	}

	private static void copy(HttpURLConnection connection, OutputStream out, LoadListener listener) throws IOException {
		InputStream in = connection.getInputStream();
		byte[] buffer = new byte[4096];
		int read;
		int done = 0;
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
			done += read;
			if (listener != null) {
				// done is a running total, so 8192 of -1 means 8192 bytes read and no length
				// known.
				listener.onProgress(done, connection.getContentLength());
			}
		}
		in.close();
	}
}
