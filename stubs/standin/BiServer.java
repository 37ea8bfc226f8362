/*
 * Stand-in for the BI log server that com.rennolia.bisdk.kaiserbilib reports to.
 * A small JDK HTTP server on 127.0.0.1 (a free port): it takes the form POSTs /start,
 * /loginRole, /createRole and /pay under any path prefix (the code posts to {bi.host}/start?),
 * checks that each holds the fields the BI SDK sends, keeps the accepted ones in received and
 * answers {"code":0,...}; a request that lacks a field gets 400 and {"code":1,"msg":...}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BiServer {

	/** One accepted report: its path ("/start", "/loginRole", "/createRole", "/pay") and fields. */
	public static class Report {
		public final String path;
		public final Map<String, String> fields;

		Report(String path, Map<String, String> fields) {
			this.path = path;
			this.fields = fields;
		}

		@Override
		public String toString() {
			return path + " " + fields;
		}
	}

	private static final List<String> COMMON = Arrays.asList("dvid", "br", "dt", "chal", "adchal", "ip", "gv",
			"sv", "dn", "net", "ppi", "appid", "packType", "sdkVersion", "processName", "uploadTime");
	private static final List<String> ROLE = Arrays.asList("uid", "rid", "level", "svid");
	private static final List<String> PAY = Arrays.asList("game_orderno", "orderno", "money", "goods", "uid", "rid",
			"level", "svid", "payUploadTime");

	public final List<Report> received = new ArrayList<Report>();

	private HttpServer server;

	/** Starts the server and returns its base URL, "http://127.0.0.1:PORT". */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The fields of each accepted report on path, in the order received. */
	public List<Map<String, String>> fields(String path) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		synchronized (received) {
			for (Report report : received) {
				if (report.path.equals(path)) {
					list.add(report.fields);
				}
			}
		}
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		String uri = ex.getRequestURI().getPath();
		String path = uri.substring(uri.lastIndexOf('/'));
		List<String> required = new ArrayList<String>(COMMON);
		if (path.equals("/loginRole") || path.equals("/createRole")) {
			required.addAll(ROLE);
		} else if (path.equals("/pay")) {
			required.addAll(PAY);
		} else if (!path.equals("/start")) {
			answer(ex, 404, "{\"code\":1,\"msg\":\"unknown path " + path + "\"}");
			return;
		}
		if (!"POST".equals(ex.getRequestMethod())) {
			answer(ex, 405, "{\"code\":1,\"msg\":\"POST only\"}");
			return;
		}
		Map<String, String> fields = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		List<String> missing = new ArrayList<String>();
		for (String key : required) {
			if (!fields.containsKey(key)) {
				missing.add(key);
			}
		}
		String error = missing.isEmpty() ? null : "missing " + String.join(",", missing);
		if (error == null && path.equals("/pay")) {
			error = checkPay(fields);
		}
		if (error != null) {
			answer(ex, 400, "{\"code\":1,\"msg\":\"" + error + "\"}");
			return;
		}
		synchronized (received) {
			received.add(new Report(path, fields));
		}
		System.out.println("BISERVER " + path + " uid=" + fields.get("uid") + " svid=" + fields.get("svid"));
		answer(ex, 200, "{\"code\":0,\"msg\":\"ok\"}");
	}

	private static String checkPay(Map<String, String> fields) {
		if (fields.get("game_orderno").isEmpty()) {
			return "empty game_orderno";
		}
		try {
			Double.parseDouble(fields.get("money"));
		} catch (NumberFormatException e) {
			return "bad money " + fields.get("money");
		}
		return null;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return fields;
	}

	private static void answer(HttpExchange ex, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
