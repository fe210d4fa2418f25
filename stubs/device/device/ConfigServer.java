package device;

import com.evsarex.CIL.observer.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Stand-in for the game's remote config server, for runs and tests on this machine. It listens on
 * the loopback address only. A config request (packageName, version, md5) is answered from its
 * parameters: the address to download the served properties from when the game's md5 differs from
 * theirs, "error" when the game is up to date or a parameter is missing. It stops by itself after
 * a few requests or a minute.
 */
public final class ConfigServer implements HttpHandler {
	private static final int MAX_REQUESTS = 8;
	private final HttpServer server;
	private final Timer timer = new Timer(true);
	private final byte[] properties;
	private final String md5;
	private final PrintStream out;
	private int requests;

	public ConfigServer(byte[] properties, PrintStream out) throws IOException {
		this.properties = properties;
		this.md5 = Md5Util.getMd5(new ByteArrayInputStream(properties));
		this.out = out;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		stopAfter(60000);
	}

	/** The address of config requests, for -Dconfig.url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
	}

	private void stopAfter(long millis) {
		timer.schedule(new TimerTask() {
			public void run() {
				server.stop(0);
				timer.cancel();
			}
		}, millis);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.equals("/config")) {
			TreeMap<String, String> params = new TreeMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] parts = pair.split("=", 2);
				params.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
			}
			String answer = !params.containsKey("packageName") || !params.containsKey("version") || !params.containsKey("md5")
					|| params.get("md5").equals(md5) ? "error"
							: "http://127.0.0.1:" + server.getAddress().getPort() + "/acmestudio.properties";
			out.println("config server: " + params + " -> " + answer);
			body = answer.getBytes("UTF-8");
		} else if (path.equals("/acmestudio.properties")) {
			out.println("config server: sent acmestudio.properties");
			body = properties;
		} else {
			body = new byte[0];
		}
		exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream stream = exchange.getResponseBody();
		stream.write(body);
		stream.close();
		if (++requests >= MAX_REQUESTS) {
			stopAfter(0);
		}
	}
}
