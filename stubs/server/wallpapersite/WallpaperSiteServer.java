package wallpapersite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the wallpaper site the app's gallery reads (assets/web.properties, key URL): a
 * small JDK HTTP server over the catalogue in stubs/data/wallpaper-site/catalogue.txt.
 * locker.php?act=index lists wallpapers a page at a time (page, num), newest first, by download
 * count with dc=on, of one category with cid, or whose name contains the keyword with name;
 * locker.php?act=dc&id= counts a download; cate.php lists the categories; /img/ and /cate/ serve
 * PNG images drawn from each entry's name and colour.
 */
public class WallpaperSiteServer {

	public static final int PORT = 18080;
	private static HttpServer server;

	static class Wallpaper {
		int id, downloads, category;
		String name, date, colour;
	}

	private final List<Wallpaper> wallpapers = new ArrayList<>();
	private final Map<String, String[]> categories = new HashMap<>();
	private final List<String> categoryOrder = new ArrayList<>();

	WallpaperSiteServer(String catalogue) throws IOException {
		for (String line : Files.readAllLines(Paths.get(catalogue), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (f[0].equals("cate")) {
				categories.put(f[1], f);
				categoryOrder.add(f[1]);
			} else if (f[0].equals("wp")) {
				Wallpaper w = new Wallpaper();
				w.id = Integer.parseInt(f[1]);
				w.name = f[2];
				w.date = f[3];
				w.downloads = Integer.parseInt(f[4]);
				w.category = Integer.parseInt(f[5]);
				w.colour = f[6];
				wallpapers.add(w);
			}
		}
	}

	/** Starts the server once per JVM on 127.0.0.1:18080; waits (up to 5 minutes) while another run holds the port. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		WallpaperSiteServer site = new WallpaperSiteServer("stubs/data/wallpaper-site/catalogue.txt");
		for (int attempt = 0; ; attempt++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
				break;
			} catch (BindException e) {
				if (attempt == 300) {
					throw e;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException stop) {
					throw e;
				}
			}
		}
		server.createContext("/", site::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("wallpaper site stand-in on http://127.0.0.1:" + PORT + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			if (path.equals("/locker.php") && "index".equals(query.get("act"))) {
				reply(exchange, 200, "application/json", listWallpapers(query, base).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/locker.php") && "dc".equals(query.get("act"))) {
				reply(exchange, 200, "application/json", countDownload(query.get("id")).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/cate.php")) {
				reply(exchange, 200, "application/json", listCategories(base).getBytes(StandardCharsets.UTF_8));
			} else if (path.matches("/img/(thumb/)?wp\\d+\\.png") && find(path.replaceAll("\\D", "")) != null) {
				Wallpaper w = find(path.replaceAll("\\D", ""));
				boolean thumb = path.contains("/thumb/");
				reply(exchange, 200, "image/png", draw(thumb ? 160 : 480, thumb ? 266 : 800, w.colour, w.name));
			} else if (path.matches("/cate/\\d+\\.png") && categories.containsKey(path.replaceAll("\\D", ""))) {
				String[] c = categories.get(path.replaceAll("\\D", ""));
				reply(exchange, 200, "image/png", draw(144, 144, c[3], c[2]));
			} else {
				reply(exchange, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized String listWallpapers(Map<String, String> query, String base) {
		int page = Integer.parseInt(query.getOrDefault("page", "1"));
		int num = Integer.parseInt(query.getOrDefault("num", "18"));
		String keyword = query.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
		String cid = query.get("cid");
		Comparator<Wallpaper> order = "on".equals(query.get("dc"))
				? Comparator.comparingInt((Wallpaper w) -> w.downloads).reversed()
				: Comparator.comparing((Wallpaper w) -> w.date).reversed();
		return wallpapers.stream()
				.filter(w -> cid == null || String.valueOf(w.category).equals(cid))
				.filter(w -> w.name.toLowerCase(Locale.ROOT).contains(keyword))
				.sorted(order.thenComparing(w -> -w.id))
				.skip((long) Math.max(page - 1, 0) * num).limit(num)
				.map(w -> String.format(Locale.ROOT,
						"{\"id\":%d,\"name\":\"%s\",\"date\":\"%s\",\"dc\":%d,\"savepath\":\"%simg/wp%d.png\",\"thumbpath\":\"%simg/thumb/wp%d.png\",\"cate_id\":%d}",
						w.id, w.name, w.date, w.downloads, base, w.id, base, w.id, w.category))
				.collect(Collectors.joining(",", "[", "]"));
	}

	private synchronized String countDownload(String id) {
		Wallpaper w = find(id);
		if (w == null) {
			throw new IllegalArgumentException("no wallpaper " + id);
		}
		w.downloads++;
		return "{\"id\":" + w.id + ",\"dc\":" + w.downloads + "}";
	}

	private synchronized String listCategories(String base) {
		return categoryOrder.stream().map(id -> {
			String[] c = categories.get(id);
			long count = wallpapers.stream().filter(w -> String.valueOf(w.category).equals(id)).count();
			return String.format(Locale.ROOT, "{\"id\":\"%s\",\"name\":\"%s\",\"num\":\"%d\",\"img\":\"%scate/%s.png\"}",
					id, c[2], count, base, id);
		}).collect(Collectors.joining(",", "[", "]"));
	}

	private synchronized Wallpaper find(String id) {
		for (Wallpaper w : wallpapers) {
			if (String.valueOf(w.id).equals(id)) {
				return w;
			}
		}
		return null;
	}

	private static byte[] draw(int width, int height, String colour, String label) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		Color c = Color.decode(colour);
		g.setPaint(new GradientPaint(0, 0, c.brighter(), width, height, c.darker()));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, width / 12)));
		g.drawString(label, width / 10, height / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
