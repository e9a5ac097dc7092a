package example.sign;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the sign server that the container posts orders to (https://sign.example/...): HTTPS on
 * 127.0.0.1:443, keeping each request as "path body" and answering {"success":false} (unpaid) unless a test's own
 * call sets it paid. The javax.net.ssl key store setting holds its key; stubs/hosts points sign.example here.
 */
public class SignServer {

	private static HttpsServer server;
	private static volatile boolean paid;
	private static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

	public static void start() throws Exception {
		paid = false;
		requests.clear();
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.add(exchange.getRequestURI().getPath() + " "
						+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				byte[] body = ("{\"success\":" + paid + "}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The next request as "path body", or null after 10 s. */
	public static String takeRequest() throws InterruptedException {
		return requests.poll(10, TimeUnit.SECONDS);
	}
}
