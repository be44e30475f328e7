/*
 * Stand-in for the course server, whose addresses can't be reached here: a small HTTP server on
 * 127.0.0.1 (free port) answering the calls the app makes. start() points the app's setting
 * (system property dezhi.server) at it. Membership is billing: every user answers
 * not.have.service unless a test's own call to setService set that user's service. Packages and
 * the latest version record come from the files in stubs/data.
 */
package courseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CourseServer {
	private final HttpServer server;
	private final String address;
	private final Map<String, String> services = new ConcurrentHashMap<>();
	private volatile String latestVersion;

	private CourseServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		address = "http://127.0.0.1:" + server.getAddress().getPort();
		latestVersion = read("latestversion.json");
		String packages = read("coursepackages.json").replace("http://SERVER", address);
		byte[] teacher = Files.readAllBytes(Paths.get("stubs/data/teacher.png"));
		server.createContext("/api/v2/service/getService/2", exchange -> {
			String uid = exchange.getRequestHeaders().getFirst("Uid");
			if (uid == null || exchange.getRequestHeaders().getFirst("AccessToken") == null) {
				answer(exchange, 401, "{}".getBytes());
			} else {
				String hkey = services.getOrDefault(uid, "not.have.service");
				answer(exchange, 200, new JSONObject(Map.of("hkey", hkey)).toString().getBytes());
			}
		});
		server.createContext("/api/v2/latestversion",
				exchange -> answer(exchange, 200, latestVersion.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/api/v2/course/coursePackage", exchange -> {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			try {
				JSONObject all = new JSONObject(packages);
				JSONObject found = new JSONObject();
				for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
					String key = keys.next();
					JSONObject info = all.getJSONObject(key).getJSONObject("packinfo");
					if (info.getString("grade").equals(query.get("grade"))
							&& info.getString("subject").equals(query.get("subject"))
							&& info.getString("version").equals(query.get("version"))) {
						found.put(key, all.getJSONObject(key));
					}
				}
				answer(exchange, 200, found.toString().getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				answer(exchange, 500, "{}".getBytes());
			}
		});
		server.createContext("/img/", exchange -> answer(exchange, 200, teacher));
	}

	/** Starts a server and points the app's setting at it. */
	public static CourseServer start() throws IOException {
		CourseServer courseServer = new CourseServer();
		courseServer.server.start();
		System.setProperty("dezhi.server", courseServer.address);
		return courseServer;
	}

	public void stop() {
		System.clearProperty("dezhi.server");
		server.stop(0);
	}

	/** Sets a user's service: days left, or service.over.now. */
	public void setService(String uid, String hkey) {
		services.put(uid, hkey);
	}

	/** Replaces the version record that /api/v2/latestversion answers. */
	public void setLatestVersion(String record) {
		latestVersion = record;
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
