/*
 * The static files of www.files.example, merchant-icons.example, images.example and
 * help.example: a request for http://HOST/PATH gets data/HOST/PATH, with its type and its file's
 * modification time as Last-Modified; anything else is 404.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class FileHosts implements HttpHandler {

	private final File data;

	FileHosts(File data) {
		this.data = data;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host != null && host.indexOf(':') > 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		String path = exchange.getRequestURI().getPath();
		File file = host == null || path.contains("..") ? null : new File(new File(data, host.toLowerCase(Locale.US)), path);
		if (file == null || !file.isFile()) {
			send(exchange, 404, "text/plain", ("Not found: " + path).getBytes("UTF-8"), 0);
			return;
		}
		send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()), file.lastModified());
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body, long lastModified) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (lastModified > 0) {
			SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			http.setTimeZone(TimeZone.getTimeZone("GMT"));
			exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(lastModified)));
		}
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	private static String type(String name) {
		String n = name.toLowerCase(Locale.US);
		if (n.endsWith(".png")) {
			return "image/png";
		} else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (n.endsWith(".html")) {
			return "text/html; charset=utf-8";
		} else if (n.endsWith(".csv")) {
			return "text/csv; charset=utf-8";
		}
		return "text/plain; charset=utf-8";
	}
}
