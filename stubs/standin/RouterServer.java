/*
 * Stand-in for the Kaiser SDK router's server (KaiserInnerConst.URL_HOST / URL_DEBUG_HOST), which
 * cannot be had. A JDK HTTP server on 127.0.0.1 with a free port:
 *  - POST /api/init (form appid, channel, sim, phone, version): keeps the request; answers
 *    {"code":0,"net":<net>,"control":<control or []>} from its own settings;
 *  - POST /api/order (form appid, channel, product_name, price in yuan, ext): checks the fields,
 *    keeps the order with a new order_no and answers {"code":0,"msg","order_no","ret"}.
 * A bad request gets a non-zero code with a msg.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RouterServer {

	/** Pay SDK id that /api/init hands out (system property router.net, else 3). */
	public volatile int net = Integer.getInteger("router.net", 3);
	/** Switches of /api/init; key "1" is the third-party pay control. Empty: sent as []. */
	public final Map<String, String> control = Collections.synchronizedMap(new LinkedHashMap<String, String>(Map.of("1", "0")));
	public final List<Map<String, String>> inits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private HttpServer server;

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/init", ex -> answer(ex, init(form(ex))));
		server.createContext("/api/order", ex -> answer(ex, order(form(ex))));
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private Map<String, Object> init(Map<String, String> f) {
		String bad = missing(f, "appid", "channel", "version");
		if (bad != null)
			return fail(bad);
		inits.add(f);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", 0);
		r.put("net", net);
		synchronized (control) {
			r.put("control", control.isEmpty() ? new ArrayList<Object>() : new LinkedHashMap<String, String>(control));
		}
		return r;
	}

	private Map<String, Object> order(Map<String, String> f) {
		String bad = missing(f, "appid", "channel", "product_name", "price");
		if (bad != null)
			return fail(bad);
		try {
			if (Double.parseDouble(f.get("price")) <= 0)
				return fail("bad price");
		} catch (NumberFormatException e) {
			return fail("bad price");
		}
		String orderNo;
		synchronized (orders) {
			orderNo = String.format("KS%08d", orders.size() + 1);
			f.put("order_no", orderNo);
			orders.add(f);
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", 0);
		r.put("msg", "ok");
		r.put("order_no", orderNo);
		r.put("ret", "");
		return r;
	}

	private static String missing(Map<String, String> f, String... keys) {
		if (f == null)
			return "POST required";
		for (String k : keys)
			if (f.get(k) == null || f.get(k).isEmpty())
				return "missing " + k;
		return null;
	}

	private static Map<String, Object> fail(String msg) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", 1);
		r.put("msg", msg);
		return r;
	}

	/** The form of a POST body; null for other methods. */
	static Map<String, String> form(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod()))
			return null;
		return decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	static Map<String, String> decode(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s != null)
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	static void answer(HttpExchange ex, int status, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static void answer(HttpExchange ex, Map<String, Object> json) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		answer(ex, 200, JSON.toJSONString(json));
	}
}
