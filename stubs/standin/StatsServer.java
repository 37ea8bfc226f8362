/*
 * Stand-in for the operator stats server (MainActivity.STATS_HOST, /osdk/gi.do), which cannot be
 * had. A JDK HTTP server on 127.0.0.1 with a free port. Each request carries t and a URL-encoded,
 * '|'-joined p in the query: t=2 (start, 13 fields), t=3 (pay, 17 fields). A well-formed report
 * is kept (received) and answered "ok". Anything else gets 400.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StatsServer {

	/** One kept report: its type t and its decoded p. */
	public record Report(String t, String p) {
		public String[] fields() {
			return p.split("\\|", -1);
		}
	}

	public final List<Report> received = Collections.synchronizedList(new ArrayList<Report>());

	private static final Map<String, Integer> FIELDS = Map.of("2", 13, "3", 17);

	private HttpServer server;

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/osdk/gi.do", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = RouterServer.decode(ex.getRequestURI().getRawQuery());
		String t = q.get("t"), p = q.get("p");
		Integer n = FIELDS.get(t);
		if (n == null || p == null || p.split("\\|", -1).length != n) {
			RouterServer.answer(ex, 400, "bad report");
			return;
		}
		received.add(new Report(t, p));
		System.out.println("STATS t=" + t + " " + p);
		RouterServer.answer(ex, 200, "ok");
	}
}
