package helpdesk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the feedback helpdesk (HELPDESK_SERVER in assets/web.properties), on
 * 127.0.0.1:18082, for the apps listed in stubs/data/helpdesk/apps.properties. Every reply is
 * {"code":..,"data":..} as the app parses it:
 * POST /api/user/login (uuid, app_id, ...) creates the user of a uuid once (its ks_uid stays) and
 * opens a session with a new cid; POST /api/chatMsg/send (ks_uid, cid, msg, ...) stores the message
 * with its user while the session is open and answers its id; GET /api/user/logout?ks_uid=&cid=
 * ends the session. Other requests get 404.
 */
public class HelpdeskServer {
	public static final int PORT = 18082;
	private static HttpServer server;
	private static final Properties apps = new Properties();
	private static final Map<String, String> users = new HashMap<>();
	private static final Map<String, String> sessions = new HashMap<>();
	private static final List<String[]> messages = new ArrayList<>();
	private static int logins;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		try (FileReader in = new FileReader("stubs/data/helpdesk/apps.properties", StandardCharsets.UTF_8)) {
			apps.load(in);
		}
		for (int i = 0;; i++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
				break;
			} catch (BindException e) {
				if (i == 60) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
		server.createContext("/api/", HelpdeskServer::handle);
		server.start();
	}

	/** The messages stored for a user, oldest first, each as {id, msg, pixels}. */
	public static synchronized List<String[]> messagesOf(String ksUid) {
		List<String[]> result = new ArrayList<>();
		for (String[] m : messages) {
			if (m[0].equals(ksUid)) {
				result.add(new String[] {m[1], m[2], m[3]});
			}
		}
		return result;
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean post = "POST".equals(exchange.getRequestMethod());
		Map<String, String> form = parse(post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				: exchange.getRequestURI().getRawQuery());
		String reply;
		if (post && path.equals("/api/user/login")) {
			String uuid = form.get("uuid");
			if (uuid == null || uuid.isEmpty() || !apps.containsKey(String.valueOf(form.get("app_id")))) {
				reply = "{\"code\":400,\"msg\":\"unknown device or app\"}";
			} else {
				String ksUid = users.computeIfAbsent(uuid, u -> String.valueOf(1000 + users.size()));
				String cid = ksUid + "-" + ++logins;
				sessions.put(ksUid, cid);
				reply = "{\"code\":200,\"data\":{\"ks_uid\":\"" + ksUid + "\",\"cid\":\"" + cid + "\"}}";
			}
		} else if (post && path.equals("/api/chatMsg/send")) {
			String ksUid = form.get("ks_uid");
			String msg = form.get("msg");
			if (ksUid == null || !form.getOrDefault("cid", "").equals(sessions.get(ksUid))) {
				reply = "{\"code\":401,\"msg\":\"not logged in\"}";
			} else if (msg == null || msg.isEmpty()) {
				reply = "{\"code\":400,\"msg\":\"empty message\"}";
			} else {
				messages.add(new String[] {ksUid, String.valueOf(messages.size() + 1), msg, form.get("pixels")});
				reply = "{\"code\":200,\"data\":{\"id\":" + messages.size() + "}}";
			}
		} else if (!post && path.equals("/api/user/logout")) {
			String ksUid = form.get("ks_uid");
			boolean open = ksUid != null && sessions.containsKey(ksUid) && sessions.get(ksUid).equals(form.get("cid"));
			if (open) {
				sessions.remove(ksUid);
			}
			reply = open ? "{\"code\":200,\"data\":{}}" : "{\"code\":401,\"msg\":\"no such session\"}";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> result = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return result;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("helpdesk on http://127.0.0.1:" + PORT);
	}
}
