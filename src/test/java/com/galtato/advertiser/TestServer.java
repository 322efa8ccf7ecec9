package com.galtato.advertiser;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

/**
 * A local HTTP server for one test: answers every request with one status and body, and keeps
 * the count of requests and the last one's body. Like a web server, it sends the body gzipped to a
 * request that accepts gzip. On the proxy port it stands for the push server.
 */
public final class TestServer implements AutoCloseable {
	/**
	 * The handler runs on the server's threads while tests read from their own. hits is updated
	 * after lastBody, so a reader that sees the new count also sees that body.
	 */
	public final AtomicInteger hits = new AtomicInteger();
	public volatile String lastBody;
	private final HttpServer server;

	public TestServer(int port, int status, String reply) throws IOException {
		this(port, status, reply.getBytes(StandardCharsets.UTF_8));
	}

	/** Port 0 takes a free one. */
	public TestServer(int port, int status, final byte[] bytes) throws IOException {
		// Bound to the loopback address only; a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			hits.incrementAndGet();
			byte[] body = bytes;
			String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			// Any Accept-Encoding value that contains "gzip" gets the gzipped body.
			if (accepted != null && accepted.contains("gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				// The stream is closed before the bytes are taken, so the gzip trailer is in them.
				try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
					out.write(bytes);
				}
				body = zipped.toByteArray();
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			// The length sent is that of the body actually written, which is the gzipped one when
			// compressed.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	/** The port that every HttpURLConnection of the tests is proxied to (pom.xml). */
	public static int proxyPort() {
		// The property must be set: Integer.getInteger gives null when it is missing, and unboxing
		// that throws NullPointerException.
		return Integer.getInteger("http.proxyPort");
	}

	public String url(String path) {
		// The bound port, so this URL is also right when port 0 was asked for.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		// Stops at once, without waiting for exchanges still in progress.
		server.stop(0);
	}
}
