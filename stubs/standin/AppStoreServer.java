/*
 * Stand-in for the app store's server that the Huawei game-service SDK gets the game center from
 * (GetGameBoxTask.storeUrl, and the self-update library's check address). A JDK HTTP server on
 * 127.0.0.1 (a free port) that answers from its own catalogue, package -> version, name, APK bytes
 * and the MD5 hash of those bytes (a test may make a hash wrong):
 *  - POST .../getGameBox, JSON {"method":"client.getGameBox","pkgName","versionCode"}: {"downurl",
 *    "hash"} for a package it holds at that version or newer;
 *  - POST .../CheckEx.action, JSON {"packageName",...}: the package's VERSION_CODE, NAME, BYTESIZE
 *    and DOWNLOADURL;
 *  - GET /apk/<package>.apk: the APK bytes;
 *  - GET /img/<name>: an image it holds (images: a plain blue portrait splash.png and a plain green
 *    landscape splash_landscape.png, placeholders it draws itself).
 * A request it cannot read gets 400, a package it does not hold 404. Requests are kept.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class AppStoreServer {

	/** One package the store holds. */
	public static class App {
		public final int versionCode;
		public final String name;
		public final byte[] apk;
		public volatile String hash;

		public App(int versionCode, String name, byte[] apk) {
			this.versionCode = versionCode;
			this.name = name;
			this.apk = apk;
			try {
				this.hash = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public final Map<String, App> catalogue = new ConcurrentHashMap<String, App>();
	/** Each request: its method, path and body. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Images by name, PNG bytes. */
	public final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();

	/** "http://127.0.0.1:PORT" once started. */
	public volatile String base;

	private HttpServer server;

	public AppStoreServer() {
		catalogue.put("com.huawei.gamebox", new App(70201000, "Game Center", "stand-in game center APK".getBytes(StandardCharsets.UTF_8)));
		images.put("splash.png", png(90, 160, Color.BLUE));
		images.put("splash_landscape.png", png(160, 90, Color.GREEN));
	}

	/** A plain image of one colour, as PNG bytes. */
	private static byte[] png(int width, int height, Color color) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Starts the server and returns its base URL, "http://127.0.0.1:PORT". */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(ex.getRequestMethod() + " " + path + " " + body);
		if (path.startsWith("/apk/") && path.endsWith(".apk") && "GET".equals(ex.getRequestMethod())) {
			App app = catalogue.get(path.substring(5, path.length() - 4));
			answer(ex, app == null ? 404 : 200, app == null ? "unknown package".getBytes(StandardCharsets.UTF_8) : app.apk);
			return;
		}
		if (path.startsWith("/img/") && "GET".equals(ex.getRequestMethod())) {
			byte[] image = images.get(path.substring(5));
			answer(ex, image == null ? 404 : 200, image == null ? "unknown image".getBytes(StandardCharsets.UTF_8) : image);
			return;
		}
		JSONObject req;
		try {
			req = new JSONObject(body);
		} catch (Exception e) {
			req = null;
		}
		boolean box = path.endsWith("/getGameBox");
		String pkg = req == null ? "" : req.optString(box ? "pkgName" : "packageName");
		if (!"POST".equals(ex.getRequestMethod()) || pkg.isEmpty() || !(box || path.endsWith("/CheckEx.action"))
				|| box && (!"client.getGameBox".equals(req.optString("method")) || req.optInt("versionCode", -1) < 0)) {
			answer(ex, 400, "{\"error\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		App app = catalogue.get(pkg);
		if (app == null || box && app.versionCode < req.optInt("versionCode")) {
			answer(ex, 404, "{\"error\":\"unknown package\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String url = base + "/apk/" + pkg + ".apk";
		try {
			JSONObject out = box ? new JSONObject().put("downurl", url).put("hash", app.hash)
					: new JSONObject().put("VERSION_CODE", String.valueOf(app.versionCode))
							.put("NAME", app.name).put("BYTESIZE", String.valueOf(app.apk.length)).put("DOWNLOADURL", url);
			answer(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			answer(ex, 500, new byte[0]);
		}
	}

	private static void answer(HttpExchange ex, int status, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
