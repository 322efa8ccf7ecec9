/*
 * Stand-in for the product's push server, which can't be had: a small HTTP server on 127.0.0.1.
 * It answers the getData POST (body {"MarketID":...,"AppName":...}) with the ApplicationMsg JSON
 * that data/<AppName>.json holds ({} when there is none), and serves the images in images/.
 * The library reaches it through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort),
 * so the fixed address in the code is never contacted.
 *
 * Run: java stubs/push-server/PushServer.java [port]   (default 18080)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushServer {
	private static final Path DIR = Path.of(System.getProperty("push.dir", "stubs/push-server"));
	private static final Pattern APP_NAME = Pattern.compile("\"AppName\"\\s*:\\s*\"([^\"]*)\"");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", PushServer::handle);
		server.start();
		System.out.println("push server on 127.0.0.1:" + port);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		if ("POST".equals(exchange.getRequestMethod())) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = APP_NAME.matcher(body);
			Path data = m.find() ? DIR.resolve("data").resolve(m.group(1) + ".json") : null;
			reply = data != null && Files.isRegularFile(data) ? Files.readAllBytes(data) : "{}".getBytes();
			System.out.println("POST " + exchange.getRequestURI() + " " + body);
		} else {
			Path image = DIR.resolve("images").resolve(Path.of(path).getFileName().toString());
			if (!Files.isRegularFile(image)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			reply = Files.readAllBytes(image);
		}
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}
}
