/*
 * Stand-in for the scenic content server (http://tm.guide.example: content, info, weather and news
 * JSON and the media they name), the version server (http://api.example) and the app's web pages
 * (http://tm.scenicguide.example/feedback|state, http://app.scenicguide.example/app), which can't
 * be had. It serves the files under stubs/www/<host>/<path> (a folder's index.html), ignoring the
 * query string; a missing file is a 404. It listens where the hosts file (-Djdk.net.hosts.file,
 * stubs/hosts) puts tm.guide.example, on port 80. Run alone: java stubserver.ContentServer
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer implements HttpHandler {
	private static HttpServer server;
	private final File root;

	public ContentServer(File root) {
		this.root = root;
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(
					InetAddress.getByName("tm.guide.example"), 80), 0);
			server.createContext("/", new ContentServer(new File(System.getProperty(
					"stub.www", "stubs/www"))));
			server.start();
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		File file = new File(new File(root, host), exchange.getRequestURI().getPath());
		if (file.isDirectory()) {
			file = new File(file, "index.html");
		}
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		String name = file.getName();
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
				: name.endsWith(".html") ? "text/html; charset=utf-8"
				: name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".mp4") ? "video/mp4"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("content server on " + InetAddress.getByName("tm.guide.example") + ":80");
	}
}
