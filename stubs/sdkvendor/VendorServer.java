/*
 * Stand-in for the vendor's order gateway and statistics server, which cannot be had here:
 * one small HTTP server (the JDK's) on loopback, at a free port.
 *   GET  /gate/payment.do?...            places an order (needs amount and subject), kept unpaid
 *   GET  /gate/orderStatus/<orderId>.do  "success" for a paid order, else another result
 *   POST /api/sts.php                    login: keeps the device's fields, answers the channel's settings
 *   POST /api/pay.php                    keeps the pay record
 * Orders stay unpaid unless a test's own call to setOrdersPaid says otherwise.
 */
package sdkvendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendorServer {

	private final HttpServer server;
	private final Set<String> orders = ConcurrentHashMap.newKeySet();
	private final Map<String, String> settings = new ConcurrentHashMap<String, String>();
	private volatile boolean ordersPaid;
	public final List<Map<String, String>> logins = new CopyOnWriteArrayList<Map<String, String>>();
	public final List<Map<String, String>> payRecords = new CopyOnWriteArrayList<Map<String, String>>();

	public VendorServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/gate/payment.do", exchange -> {
			Map<String, String> order = fields(exchange.getRequestURI().getRawQuery());
			if (order.getOrDefault("amount", "").isEmpty() || order.getOrDefault("subject", "").isEmpty()) {
				answer(exchange, "{\"message\":\"amount and subject are needed\",\"code\":\"0\"}");
				return;
			}
			String orderId = UUID.randomUUID().toString().replace("-", "");
			orders.add(orderId);
			answer(exchange, "{\"message\":\"order placed\",\"code\":\"1\",\"orderId\":\"" + orderId
					+ "\",\"url\":\"" + url() + "/gate/pay/" + orderId + "\"}");
		});
		server.createContext("/gate/orderStatus/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String orderId = path.substring("/gate/orderStatus/".length()).replaceAll("\\.do$", "");
			if (!orders.contains(orderId)) {
				answer(exchange, "{\"message\":\"no such order\",\"result\":\"none\"}");
			} else if (ordersPaid) {
				answer(exchange, "{\"message\":\"order paid\",\"result\":\"success\"}");
			} else {
				answer(exchange, "{\"message\":\"order not paid\",\"result\":\"unpaid\"}");
			}
		});
		server.createContext("/api/sts.php", exchange -> {
			Map<String, String> device = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			logins.add(device);
			answer(exchange, settings.getOrDefault(device.getOrDefault("channel_key", ""), ""));
		});
		server.createContext("/api/pay.php", exchange -> {
			payRecords.add(fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			answer(exchange, "ok");
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	// the settings that a login with this channel key is answered
	public void setSettings(String channelKey, String channelSettings) {
		settings.put(channelKey, channelSettings);
	}

	public void setOrdersPaid(boolean paid) {
		ordersPaid = paid;
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> fields(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				int at = pair.indexOf('=');
				if (at > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
