// The shop backend replacement (stands in for the EPlus server the app was written against, which can't be had):
// a small HTTP server on 127.0.0.1 that reads the POSTed form parameters of each served path and answers
// <jsoncallback>(<json>) with the jsoncallback parameter's name, or plain JSON when there is none.
// Each path is one Endpoint in ENDPOINTS; the groups of endpoints register themselves below. Unknown paths: 404.
// A multipart/form-data body (ImagePicker's upload) gives its text parts as parameters and each file part as one
// parameter holding the file's bytes as ISO-8859-1 text, its file name under "<name>.filename".
// /upload/<name> answers raw bytes: a file the store holds (Store.uploads) or the placeholder stubs/server/upload/<name>;
// <name>_r<w>x<h>.<ext> (a sized copy, AppHelper.dealImageURL) answers the image itself.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

	public static final int DEFAULT_PORT = 18080;

	static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
	static {
		StartEndpoints.register(ENDPOINTS);
		HomeEndpoints.register(ENDPOINTS);
		ProductEndpoints.register(ENDPOINTS);
		OrderEndpoints.register(ENDPOINTS);
		MemberEndpoints.register(ENDPOINTS);
		DistributionEndpoints.register(ENDPOINTS);
		CommissionEndpoints.register(ENDPOINTS);
		StoreEndpoints.register(ENDPOINTS);
		SettingsEndpoints.register(ENDPOINTS);
		PushEndpoints.register(ENDPOINTS);
	}

	private final HttpServer http;
	public final Store store;
	/** the paths served so far, in order (tests read it to see which calls the app made) */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private BackendServer(int port) throws IOException {
		store = new Store(Store.SEED);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store.base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("backend replacement listening on http://127.0.0.1:" + port);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			requests.add(exchange.getRequestURI().getPath());
			if (exchange.getRequestURI().getPath().startsWith(UPLOAD)) {
				upload(exchange);
				return;
			}
			Endpoint endpoint = ENDPOINTS.get(exchange.getRequestURI().getPath());
			if (endpoint == null) {
				reply(exchange, 404, "not found: " + exchange.getRequestURI().getPath());
				return;
			}
			Map<String, String> params = params(exchange);
			String json = Json.write(endpoint.answer(params, store));
			String callback = params.get("jsoncallback");
			reply(exchange, 200, callback == null ? json : callback + "(" + json + ")");
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	/** the query string's and the form body's parameters (application/x-www-form-urlencoded, UTF-8) */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data"))
			multipart(new String(body.toByteArray(), StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9).split(";")[0], params);
		else
			decode(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
		return params;
	}

	/** the parts of a multipart/form-data body, read as ISO-8859-1 so that file bytes pass unchanged */
	private static void multipart(String body, String boundary, Map<String, String> params) {
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (end < 0 || !name.find() || name.start() > end)
				continue;
			String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
			if (file.find() && file.start() < end)
				params.put(name.group(1) + ".filename", file.group(1));
			else
				value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			params.put(name.group(1), value);
		}
	}

	static final String UPLOAD = "/upload/";

	/** the bytes of an uploaded file or of a placeholder image, by the name after /upload/ */
	private void upload(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(UPLOAD.length());
		if (!store.uploads.containsKey(name) && !Files.isRegularFile(Paths.get("stubs", "server", "upload", name)))
			name = name.replaceFirst("_r\\d+x\\d+(\\.\\w+)$", "$1"); // AppHelper.dealImageURL's sized copy: the image itself
		byte[] bytes = store.uploads.get(name);
		Path file = Paths.get("stubs", "server", "upload", name);
		if (bytes == null && !name.contains("..") && Files.isRegularFile(file))
			bytes = Files.readAllBytes(file);
		if (bytes == null) {
			reply(exchange, 404, "not found: " + exchange.getRequestURI().getPath());
			return;
		}
		String lower = name.toLowerCase();
		exchange.getResponseHeaders().set("Content-Type", lower.endsWith(".png") ? "image/png"
				: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void decode(String form, Map<String, String> params) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/javascript; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
