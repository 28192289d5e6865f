package vpis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the VPIS web server, which can't be had here: serves the files of a data folder
 * over HTTPS as https://vpis.example/... (127.0.0.1:443, self-signed certificate in
 * stubs/vpis-key.p12). The settings are the file vpisapp.php; the calendar files (*.ics) ask for
 * HTTP Basic auth against the lines "user:password" of the folder's file "users"; whatever is not
 * there answers 404.
 *
 * Standalone: java stubs/vpis/VpisServer.java stubs/data
 */
public class VpisServer {

	private static final char[] STORE_PASSWORD = "changeit".toCharArray();

	public static HttpsServer start(Path dataDir) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("vpis.keystore", "stubs/vpis-key.p12"))) {
			keyStore.load(in, STORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, STORE_PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> serve(dataDir, exchange));
		server.start();
		return server;
	}

	private static void serve(Path dataDir, HttpExchange exchange) throws IOException {
		Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1));
		if (!Files.isRegularFile(file)) {
			send(exchange, 404, "Not found");
		} else if (file.toString().endsWith(".ics")
				&& !authorized(dataDir, exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"VPIS\"");
			send(exchange, 401, "Unauthorized");
		} else {
			send(exchange, 200, Files.readAllBytes(file));
		}
	}

	private static boolean authorized(Path dataDir, String header) throws IOException {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String login = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		Path users = dataDir.resolve("users");
		return Files.exists(users) && Files.readAllLines(users, StandardCharsets.UTF_8).contains(login);
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		Path dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/data").toAbsolutePath();
		start(dataDir);
		System.out.println("VPIS stand-in serves " + dataDir + " at https://vpis.example/");
	}
}
