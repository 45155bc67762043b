/*
 * Stand-in for the app's portal and admin servers, which can't be had here. JDK only.
 *   java stubs/portal/portal/PortalStub.java PORT VERSION_NO VERSION_URL RECORD_FILE
 * GET  /tk/up.do               the newest version: code 200, success 1, versionNo, versionUrl
 * POST /tk/log.do              a usage record: printed, appended to RECORD_FILE, answered
 * GET  /tkadmin/getwords.do?l  the five tab words: code 0 and message for l 0 (Chinese) or 1 (Tibetan)
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class PortalStub {
	static final String[][] WORDS = {
			{ "知识", "鉴赏", "发现", "商城", "我的" },
			{ "\u0f64\u0f7a\u0f66\u0f0b\u0f56\u0fb1\u0f0d",
					"\u0f42\u0f5f\u0f72\u0f42\u0f66\u0f0b\u0f51\u0f54\u0fb1\u0f51\u0f0d",
					"\u0f64\u0f7a\u0f66\u0f0b\u0f62\u0f9f\u0f7c\u0f42\u0f66\u0f0d",
					"\u0f5a\u0f7c\u0f44\u0f0b\u0f62\u0f0d", "\u0f56\u0f51\u0f42\u0f0b\u0f42\u0f72" } };

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("portal stand-in on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port, String versionNo, String versionUrl, String recordFile)
			throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/tk/up.do", exchange -> answer(exchange, "{\"code\":200,\"success\":1,\"versionNo\":\""
				+ versionNo + "\",\"versionUrl\":\"" + versionUrl + "\"}"));
		server.createContext("/tk/log.do", exchange -> {
			String record = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8), StandardCharsets.UTF_8);
			System.out.println("log.do " + record);
			try (FileWriter out = new FileWriter(recordFile, StandardCharsets.UTF_8, true)) {
				out.write(record + "\n");
			}
			answer(exchange, "{\"code\":200,\"success\":1}");
		});
		server.createContext("/tkadmin/getwords.do", exchange -> {
			String l = "";
			for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				if (pair.startsWith("l=")) {
					l = pair.substring(2);
				}
			}
			if (!l.equals("0") && !l.equals("1")) {
				answer(exchange, "{\"code\":1,\"message\":\"unknown language\"}");
				return;
			}
			StringBuilder titles = new StringBuilder();
			for (String word : WORDS[Integer.parseInt(l)]) {
				titles.append(titles.length() == 0 ? "" : ",").append("{\"title\":\"").append(word).append("\"}");
			}
			answer(exchange, "{\"code\":0,\"message\":[" + titles + "]}");
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
