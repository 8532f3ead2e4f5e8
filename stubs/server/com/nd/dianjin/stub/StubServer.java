/*
 * Stand-in for the DianJin ad server, which is not rebuilt. It listens on loopback and speaks the
 * protocol that the SDK's RequestThread writes and BusinessProcess.readResponse reads: a session
 * opened with its own RSA key pair (a client with another public key gets 1001 and this one), 3DES
 * bodies, and one answer per act: 2001 session, 2002 app list, 2003 install report, 2004 reward,
 * 2005 balance, 2006 consume, 2008 detail, 2009 package report. Its apps come from apps.tsv beside
 * this file; it serves their icons, screenshots and package files (with Range). Balances start at
 * 100 per device and live in memory.
 *
 * Run: mvn -q test-compile exec:java -Dexec.args=PORT, then point the app at it with
 * -Ddianjin.server=http://127.0.0.1:PORT/index.php/server2
 */
package com.nd.dianjin.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
	private static final int HEADER_LENGTH = 2 + 1 + 2 + 4 + 32 + 21;

	/** A device of one app: its balance and what it reported. */
	public static class Account {
		public float balance = 100;
		public String channel;
		public final List<String> packages = new ArrayList<String>();
		public final List<Integer> installed = new ArrayList<Integer>();
		public final List<Integer> rewarded = new ArrayList<Integer>();
	}

	private static class Session {
		final byte[] key;
		final Account account;

		Session(byte[] key, Account account) {
			this.key = key;
			this.account = account;
		}
	}

	private final HttpServer http;
	private final KeyPair keyPair;
	private final String publicKeyHex;
	public final List<String[]> apps = new ArrayList<String[]>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();

	public StubServer(int port) throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs/server/apps.tsv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				apps.add(line.split("\t"));
			}
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keyPair = generator.generateKeyPair();
		publicKeyHex = ((RSAPublicKey) keyPair.getPublic()).getModulus().toString(16).toUpperCase();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/index.php/server2", this::handleApi);
		http.createContext("/icon/", exchange -> servePng(exchange, 96, 96));
		http.createContext("/shot/", exchange -> servePng(exchange, 240, 360));
		http.createContext("/apk/", this::servePackage);
		http.start();
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(Integer.parseInt(args[0]));
		System.out.println("DianJin stand-in server at " + server.url());
	}

	public String url() {
		return base() + "/index.php/server2";
	}

	private String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The one account that opened a session, or null. */
	public Account account() {
		return accounts.isEmpty() ? null : accounts.values().iterator().next();
	}

	public String[] app(int id) {
		return apps.get(id - 1);
	}

	public byte[] packageBytes(int id) {
		byte[] data = new byte[Integer.parseInt(app(id)[5])];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31 + id);
		}
		return data;
	}

	private void handleApi(HttpExchange exchange) throws IOException {
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		in.readShort();
		byte method = in.readByte();
		short act = in.readShort();
		byte[] body = new byte[in.readInt()];
		byte[] sessionId = new byte[32];
		in.readFully(sessionId);
		in.readFully(new byte[21]);
		in.readFully(body);
		int code = 0;
		String result = null;
		try {
			if (act == 2001) {
				JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
				if (!publicKeyHex.equalsIgnoreCase(request.optString("publickey"))) {
					code = 1001;
					result = new JSONObject().put("publickey", publicKeyHex).toString();
				} else {
					result = openSession(request);
				}
			} else {
				Session session = sessions.get(new String(sessionId, StandardCharsets.ISO_8859_1).trim());
				if (session == null || method != 2) {
					code = 2;
				} else {
					JSONObject request = new JSONObject(new String(des(Cipher.DECRYPT_MODE, session.key,
							Base64.getDecoder().decode(body)), StandardCharsets.UTF_8));
					Object[] answer = answer(act, request, session.account);
					code = (Integer) answer[0];
					result = (String) answer[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			result = null;
		}
		byte[] text = result == null ? new byte[0] : result.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeShort(act);
		out.writeInt(code);
		out.writeInt(text.length);
		out.write(new byte[21]);
		out.write(text);
		send(exchange, 200, bytes.toByteArray());
	}

	private String openSession(JSONObject request) throws Exception {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
		byte[] key = rsa.doFinal(Base64.getDecoder().decode(request.getString("sign")));
		JSONObject body = new JSONObject(new String(des(Cipher.DECRYPT_MODE, key,
				Base64.getDecoder().decode(request.getString("body"))), StandardCharsets.UTF_8));
		Account account = accounts.computeIfAbsent(body.optString("secret_id") + "/" + body.optString("imei"), k -> new Account());
		account.channel = body.optString("dianjin_channel", null);
		String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
		sessions.put(id, new Session(key, account));
		return new JSONObject().put("sessionid", id).toString();
	}

	private Object[] answer(short act, JSONObject request, Account account) throws Exception {
		switch (act) {
		case 2002: {
			int type = request.optInt("list_type");
			List<String[]> list = new ArrayList<String[]>();
			for (String[] app : apps) {
				if (type == 0 || Integer.parseInt(app[1]) == type) {
					list.add(app);
				}
			}
			JSONArray page = new JSONArray();
			int start = request.optInt("start");
			for (int i = start; i < Math.min(list.size(), start + request.optInt("len")); i++) {
				page.put(appJson(list.get(i), account));
			}
			return new Object[] { 0, new JSONObject().put("count", list.size()).put("list", page).toString() };
		}
		case 2003:
			account.installed.add(request.optInt("app_id"));
			return new Object[] { 0, null };
		case 2004: {
			int id = request.optInt("app_id");
			if (id < 1 || id > apps.size() || account.rewarded.contains(id)) {
				return new Object[] { 4001, null };
			}
			account.rewarded.add(id);
			account.balance += Float.parseFloat(app(id)[6]);
			return new Object[] { 0, null };
		}
		case 2005:
			return new Object[] { 0, new JSONObject().put("balance", String.valueOf(account.balance)).toString() };
		case 2006: {
			double amount = request.optDouble("amount");
			int action = 0;
			if (amount > request.optInt("max_amount")) {
				action = 6005;
			} else if (amount > account.balance) {
				action = 6002;
			} else {
				account.balance -= amount;
			}
			return new Object[] { 0, new JSONObject().put("action", String.valueOf(action)).toString() };
		}
		case 2008: {
			String[] app = app(request.optInt("app_id"));
			JSONArray shots = new JSONArray();
			for (int i = 1; i <= 3; i++) {
				shots.put(base() + "/shot/" + app[0] + "_" + i + ".png");
			}
			return new Object[] { 0, appJson(app, account).put("app_screenshots", shots).toString() };
		}
		case 2009: {
			JSONArray list = request.optJSONArray("app_list");
			account.packages.clear();
			for (int i = 0; list != null && i < list.length(); i++) {
				account.packages.add(list.getString(i));
			}
			return new Object[] { 0, null };
		}
		default:
			return new Object[] { 404, null };
		}
	}

	private JSONObject appJson(String[] app, Account account) throws Exception {
		int id = Integer.parseInt(app[0]);
		return new JSONObject().put("app_id", id).put("app_key", app[2]).put("app_name", app[3])
				.put("app_version", app[4]).put("app_size", Integer.parseInt(app[5])).put("app_downloads", Integer.parseInt(app[7]))
				.put("app_money", Double.parseDouble(app[6])).put("app_time", app[8]).put("app_desc", app[9])
				.put("app_detail", app[9]).put("dev_money_name", "金币").put("dev_money_unit", "个")
				.put("app_icon", base() + "/icon/" + id + ".png").put("app_package", base() + "/apk/" + id + ".apk")
				.put("active_time", account.rewarded.contains(id) ? 1 : 0);
	}

	private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "DESede"));
		return cipher.doFinal(data);
	}

	private void servePng(HttpExchange exchange, int width, int height) throws IOException {
		String name = exchange.getRequestURI().getPath().replaceAll(".*/", "").replace(".png", "");
		int id = Integer.parseInt(name.split("_")[0]);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(id / (float) apps.size(), 0.6f, 0.85f));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		send(exchange, 200, bytes.toByteArray());
	}

	/** The package file of an app, from the Range start when one is asked for, in slow chunks. */
	private void servePackage(HttpExchange exchange) throws IOException {
		int id = Integer.parseInt(exchange.getRequestURI().getPath().replaceAll(".*/", "").replace(".apk", ""));
		byte[] data = packageBytes(id);
		String range = exchange.getRequestHeaders().getFirst("Range");
		int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		int status = start > 0 ? 206 : 200;
		exchange.sendResponseHeaders(status, data.length - start);
		OutputStream out = exchange.getResponseBody();
		try {
			for (int i = start; i < data.length; i += 4096) {
				out.write(data, i, Math.min(4096, data.length - i));
				out.flush();
				Thread.sleep(20);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			out.close();
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
