// Stand-in for the app's backend, which can't be had here (see the class comment).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend (the real one can't be had): a small JDK HTTP server that serves every path the app
 * calls under /api/..., computed from the request over a seed file (stubs/server/seed.json, or the path in system
 * property zhongjiale.seed) and in-memory state (users, auth codes, orders, passengers, favourites, comments, messages,
 * coupons, appointments). Also serves generated PNGs (/img/NAME.png), uploaded files (/upload/NAME), the web pages
 * (/mobile/NAME.html) and a billing stand-in for WeChat's pay/unifiedorder that always refuses, so nothing is paid.
 * The app reaches it through system property zhongjiale.server = url().
 */
public class Server {

	/** 处理一个路径, 返回 JsonObject (作为 JSON 回答) 或 Reply */
	interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** 非 JSON 回答 */
	record Reply(int status, String type, byte[] body) {
	}

	/** 一次请求: 参数 (GET 的 query 与 POST 的表单合并), 头, 原始 body */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		final HttpExchange ex;
		final String host;
		byte[] body;

		Req(HttpExchange ex) {
			this.ex = ex;
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
		}

		String s(String k) {
			String v = p.get(k);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double d(String k, double def) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		String header(String k) {
			String v = ex.getRequestHeaders().getFirst(k);
			return v == null ? "" : v.trim();
		}
	}

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private static final Map<Integer, String> STATE_NAMES = Map.ofEntries(Map.entry(1, "待支付"),
			Map.entry(2, "已支付待确认"), Map.entry(3, "已确认待入住"), Map.entry(4, "已入住待评价"), Map.entry(5, "已评价"),
			Map.entry(6, "已取消"), Map.entry(7, "支付失败"), Map.entry(8, "退单"), Map.entry(9, "已关闭"),
			Map.entry(11, "未使用"), Map.entry(12, "已使用"), Map.entry(13, "交易超时"));

	private final HttpServer http;
	private final ServerSocket front;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend-stand-in");
		t.setDaemon(true);
		return t;
	});
	private final JsonObject seed;
	private final Map<String, Handler> routes = new LinkedHashMap<>();
	private final Random random = new Random();
	private int seq = 1000;

	// seed data, by id
	private final Map<Integer, JsonObject> cities = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> hotels = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> surround = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> activities = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> tickets = new LinkedHashMap<>();

	// in-memory state
	private final Map<String, JsonObject> users = new LinkedHashMap<>();	// userID -> user
	private final Map<String, AuthCode> codes = new HashMap<>();			// mobile -> last code
	private final Map<String, Integer> codesSent = new HashMap<>();			// mobile|date -> codes sent that day
	private final Map<String, Integer> booked = new HashMap<>();			// roomID|date -> rooms booked
	private final Map<String, Set<Integer>> favourites = new HashMap<>();	// userID -> hotelIDs
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final List<JsonObject> orders = new ArrayList<>();
	private final List<JsonObject> passengers = new ArrayList<>();
	private final List<JsonObject> comments = new ArrayList<>();
	private final List<JsonObject> messages = new ArrayList<>();
	private final List<JsonObject> coupons = new ArrayList<>();
	private final List<JsonObject> appointments = new ArrayList<>();
	private final List<JsonObject> integrals = new ArrayList<>();
	private final List<JsonObject> recharges = new ArrayList<>();

	static class AuthCode {
		String code;
		int sendType;
		long sentAt;
		long checkedAt;	// 0 = not checked yet
	}

	/** While set, each connection is closed unanswered, as when the phone has no network (a test sets it). */
	public volatile boolean offline;

	/** 在给定端口 (0 = 任一空闲端口) 的 127.0.0.1 上启动 */
	public static Server start(int port) throws IOException {
		return new Server(port);
	}

	public static void main(String[] args) throws Exception {
		Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Backend stand-in at " + server.url());
		Thread.currentThread().join();
	}

	/** "http://127.0.0.1:PORT/", the value for system property zhongjiale.server */
	public String url() {
		return "http://127.0.0.1:" + front.getLocalPort() + "/";
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
			// already closed
		}
		http.stop(0);
		pool.shutdownNow();
	}

	/** The code last sent to this mobile by CreateAuthCode (as the SMS would bring it), or null */
	public synchronized String lastAuthCode(String mobile) {
		AuthCode c = codes.get(mobile);
		return c == null ? null : c.code;
	}

	/**
	 * The payment provider's notice (as its notify URL would bring it) that the order's last AddRechargeInfo was paid:
	 * a hotel order is then paid (2), an activity order unused (11) with one redemption code per ticket. The billing
	 * stand-ins never pay, so only a test, acting as the provider, gives this notice. False when nothing waits for payment.
	 */
	public synchronized boolean paid(String orderID) {
		JsonObject order = orders.stream().filter(o -> str(o, "orderID").equals(orderID)).findFirst().orElse(null);
		JsonObject recharge = null;
		for (JsonObject x : recharges)
			if (str(x, "orderID").equals(orderID))
				recharge = x;
		if (order == null || recharge == null || intv(order, "state") != 1)
			return false;
		recharge.addProperty("paid", true);
		order.addProperty("state", intv(order, "orderType") == 1 ? 2 : 11);
		for (int i = 0; intv(order, "orderType") == 2 && i < intv(order, "number"); i++)
			order.getAsJsonArray("codes").add(o("code", String.format("%08d", random.nextInt(100000000)), "stateName", "未使用"));
		return true;
	}

	private Server(int port) throws IOException {
		String file = System.getProperty("zhongjiale.seed", "stubs/server/seed.json");
		seed = JsonParser.parseString(Files.readString(Path.of(file), StandardCharsets.UTF_8)).getAsJsonObject();
		loadSeed();
		registerRoutes();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
		front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		pool.execute(this::accept);
	}

	/**
	 * The JDK server answers 400 to a request line holding raw UTF-8 bytes, which HttpURLConnection (Volley) sends for
	 * Chinese query values. So the port given out is a front that percent-encodes those bytes in the request line, asks
	 * for Connection: close, and relays the connection to the JDK server.
	 */
	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket client = front.accept();
				if (offline)
					client.close();
				else
					pool.execute(() -> relay(client));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void relay(Socket client) {
		try (client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int c, line = 0;
			while ((c = in.read()) >= 0) {	// the request line and headers, up to the empty line
				if (line == 0 && c >= 0x80)
					head.write(String.format("%%%02X", c).getBytes(StandardCharsets.US_ASCII));
				else
					head.write(c);
				if (c == '\n' && (line++ > 0 && head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")))
					break;
			}
			String headers = head.toString(StandardCharsets.ISO_8859_1).replaceAll("(?im)^Connection:.*\r\n", "");
			OutputStream out = inner.getOutputStream();
			out.write(headers.replaceFirst("\r\n\r\n$", "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			pool.execute(() -> {
				try {
					in.transferTo(out);
				} catch (IOException e) {
					// the answer is complete and the sockets closed
				}
			});
			inner.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	// ------------------------------------------------------------------ seed

	private void loadSeed() {
		for (JsonObject c : objs(seed, "cities"))
			cities.put(c.get("cityID").getAsInt(), c);
		for (JsonObject h : objs(seed, "hotels")) {
			hotels.put(h.get("hotelID").getAsInt(), h);
			for (JsonObject room : objs(h, "rooms")) {
				room.addProperty("hotelID", h.get("hotelID").getAsInt());
				rooms.put(room.get("roomID").getAsInt(), room);
			}
		}
		for (JsonObject s : objs(seed, "surround"))
			surround.put(s.get("itemID").getAsInt(), s);
		for (JsonObject a : objs(seed, "activities")) {
			activities.put(a.get("activityID").getAsInt(), a);
			for (JsonObject t : objs(a, "tickets")) {
				t.addProperty("activityID", a.get("activityID").getAsInt());
				tickets.put(t.get("itemID").getAsInt(), t);
			}
		}
		for (JsonObject c : objs(seed, "comments"))
			comments.add(o("commentID", ++seq, "hotelID", c.get("hotelID").getAsInt(), "userID", "",
					"userName", str(c, "userName"), "score", c.get("score").getAsDouble(), "content", str(c, "content"),
					"updateTime", str(c, "updateTime"), "images", imagePaths(str(c, "images"))));
		for (JsonObject u : objs(seed, "users")) {
			JsonObject user = newUser(str(u, "mobile"), b64(str(u, "password")));
			for (String k : List.of("userName", "trueName", "sex", "birthday", "email"))
				user.addProperty(k, str(u, k));
			user.addProperty("avatar", "img/" + str(u, "image") + ".png");
			user.addProperty("integral", u.get("integral").getAsInt());
		}
		for (JsonObject p : objs(seed, "passengers"))
			passengers.add(o("itemID", ++seq, "userID", userByMobile(str(p, "mobile")).get("userID").getAsString(),
					"userName", str(p, "userName"), "IDNumber", str(p, "IDNumber")));
		for (JsonObject so : objs(seed, "orders")) {
			JsonObject user = userByMobile(str(so, "mobile"));
			JsonObject order = newOrder(user, so.has("itemID") ? 2 : 1, so.get("state").getAsInt(), str(so, "contractName"),
					str(so, "contract"));
			order.addProperty("createTime", str(so, "createTime"));
			order.addProperty("payMethod", so.get("payMethod").getAsInt());
			if (so.has("itemID")) {	// an activity order, with the codes it was given when paid
				double amount = round2(num(tickets.get(intv(so, "itemID")), "price") * intv(so, "number"));
				for (String k : List.of("itemID", "number", "codes"))
					order.add(k, so.get(k));
				for (String k : List.of("productAmount", "totalAmount"))
					order.addProperty(k, amount);
				order.addProperty("couponAmount", 0);
				continue;
			}
			JsonObject room = rooms.get(so.get("roomID").getAsInt());
			List<LocalDate> nights = nights(str(so, "CheckInTime"), str(so, "CheckOutTime"));
			int number = so.get("roomNumber").getAsInt();
			double amount = round2(nights.stream().mapToDouble(d -> dayPrice(room, d)).sum() * number);
			fillHotelOrder(order, room, nights, number, amount, 0, 0, null, new JsonArray(), "");
			if (so.has("comment"))	// the order's review, as OrderComment keeps it
				comments.add(0, o("commentID", ++seq, "hotelID", intv(order, "hotelID"), "userID", str(user, "userID"),
						"userName", str(user, "userName"), "score", num(so.getAsJsonObject("comment"), "score"),
						"content", str(so.getAsJsonObject("comment"), "content"), "updateTime", str(so, "createTime"),
						"images", "", "orderID", str(order, "orderID")));
		}
		for (JsonObject m : objs(seed, "messages")) {
			JsonObject msg = addMessage(userByMobile(str(m, "mobile")).get("userID").getAsString(),
					m.get("messageType").getAsInt(), str(m, "title"), str(m, "content"), m.get("actionType").getAsInt(),
					str(m, "action"));
			msg.addProperty("createTime", str(m, "createTime"));
			msg.addProperty("status", intv(m, "status"));
		}
		for (JsonObject c : objs(seed, "coupons")) {	// coupons a user holds, with their end and use
			JsonObject t = tickets.get(intv(c, "itemID"));
			JsonObject coupon = giveCoupon(userByMobile(str(c, "mobile")), t, str(activities.get(intv(t, "activityID")), "name"));
			coupon.addProperty("endTime", str(c, "endTime"));
			coupon.addProperty("used", c.get("used").getAsBoolean());
		}
		for (JsonObject i : objs(seed, "integrals"))	// points history, newest first
			integrals.add(o("id", ++seq, "userID", str(userByMobile(str(i, "mobile")), "userID"), "amount", intv(i, "amount"),
					"description", str(i, "description"), "createTime", str(i, "createTime")));
	}

	// ------------------------------------------------------------------ http

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req r = new Req(ex);
			r.body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
			parseQuery(ex.getRequestURI().getRawQuery(), r.p);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (r.body.length > 0 && (type == null || !type.startsWith("multipart/")))
				parseForm(new String(r.body, StandardCharsets.UTF_8), r.p);
			Object answer;
			synchronized (this) {
				answer = route(path, r);
			}
			reply = answer instanceof Reply ? (Reply) answer
					: new Reply(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(200, "application/json; charset=utf-8",
					GSON.toJson(err(-12233, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type());
		ex.getResponseHeaders().set("Connection", "close");	// one request per connection (see relay)
		ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body());
		}
	}

	private Object route(String path, Req r) throws Exception {
		if (path.startsWith("api/")) {
			Handler h = routes.get(path.substring(4));
			return h != null ? h.handle(r) : text(404, "text/plain", "no such path");
		}
		if (path.startsWith("img/") && path.endsWith(".png"))
			return new Reply(200, "image/png", png(path.substring(4, path.length() - 4)));
		if (path.startsWith("upload/") && uploads.containsKey(path))
			return new Reply(200, path.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(path));
		if (path.startsWith("mobile/") && seed.getAsJsonObject("pages").has(path.substring(7))) {
			JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(path.substring(7));
			return text(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + str(page, "title")
					+ "</title></head><body><h3>" + str(page, "title") + "</h3>" + str(page, "body")
					+ (user(r) == null ? "" : "<p>我的推荐码：" + str(user(r), "recommendCode") + "</p>") + "</body></html>");
		}
		// Every unified-order request gets return_code FAIL here, whatever it carries, so no
		// payment is ever set up; WeChat Pay's own unifiedorder answers SUCCESS with a prepay_id
		// for a well-formed, correctly signed order.
		if (path.equals("pay/unifiedorder") || path.equals("nofity_url_wx_pc.aspx") || path.equals("notify_url.aspx"))
			return text(200, "text/xml; charset=utf-8", "<xml><return_code><![CDATA[FAIL]]></return_code>"
					+ "<return_msg><![CDATA[stand-in backend: payments are not taken]]></return_msg></xml>");
		return text(404, "text/plain", "no such path");
	}

	/** GET query: the app URL-encodes values in UTF-8 ('+' is a space); raw UTF-8 bytes (a URL the app writes by hand) arrive as Latin-1 */
	private static void parseQuery(String raw, Map<String, String> p) {
		if (raw == null)
			return;
		if (raw.chars().anyMatch(c -> c > 0x7f && c <= 0xff))
			raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** POST body, application/x-www-form-urlencoded in UTF-8; a body that is not a form (WeChat's XML) gives nothing */
	private static void parseForm(String body, Map<String, String> p) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			try {
				if (eq > 0)
					p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				// not a form pair
			}
		}
	}

	/** The bytes of the multipart part called name (the app posts the image as part "image") */
	private static byte[] multipartPart(Req r, String name) {
		String type = r.header("Content-Type");
		int at = type.indexOf("boundary=");
		if (at < 0)
			return null;
		byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		String sep = new String(boundary, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\""))
				continue;
			String data = part.substring(head + 4);
			if (data.endsWith("\r\n"))
				data = data.substring(0, data.length() - 2);
			return data.getBytes(StandardCharsets.ISO_8859_1);
		}
		return null;
	}

	private static Reply text(int status, String type, String body) {
		return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ json helpers

	private static JsonElement j(Object v) {
		if (v == null)
			return JsonNull.INSTANCE;
		if (v instanceof JsonElement e)
			return e;
		if (v instanceof Number n)
			return new JsonPrimitive(n);
		if (v instanceof Boolean b)
			return new JsonPrimitive(b);
		if (v instanceof List<?> l) {
			JsonArray a = new JsonArray();
			l.forEach(x -> a.add(j(x)));
			return a;
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], j(kv[i + 1]));
		return o;
	}

	static JsonObject ok(Object... kv) {
		JsonObject o = o(kv);
		JsonObject r = o("statusCode", 1);
		o.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
		return r;
	}

	static JsonObject err(int code, String message) {
		return o("statusCode", code, "message", message);
	}

	static List<JsonObject> objs(JsonObject o, String key) {
		List<JsonObject> l = new ArrayList<>();
		if (o.has(key))
			o.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static double num(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
	}

	static int intv(JsonObject o, String k) {
		return (int) num(o, k);
	}

	static List<Integer> ints(JsonObject o, String k) {
		List<Integer> l = new ArrayList<>();
		o.getAsJsonArray(k).forEach(e -> l.add(e.getAsInt()));
		return l;
	}

	static double round2(double d) {
		return Math.round(d * 100) / 100.0;
	}

	/** 199.0 -> "199", 199.5 -> "199.5" */
	static String money(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(round2(d));
	}

	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** keywords come Base64-encoded; a '+' may have turned into a space on the way */
	static String unb64(String s) {
		try {
			return new String(Base64.getMimeDecoder().decode(s.replace(' ', '+')), StandardCharsets.UTF_8).trim();
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String imagePaths(String names) {
		return Arrays.stream(names.split(",")).filter(n -> !n.isEmpty()).map(n -> "img/" + n + ".png")
				.collect(Collectors.joining(","));
	}

	/** relative paths ("img/a.png,upload/b.jpg") -> absolute URLs on the host the request came to */
	static String urls(Req r, String paths) {
		return Arrays.stream(paths.split(",")).filter(n -> !n.isEmpty()).map(n -> "http://" + r.host + "/" + n)
				.collect(Collectors.joining(","));
	}

	static String img(Req r, String name) {
		return name.isEmpty() ? "" : urls(r, imagePaths(name));
	}

	static String first(String list) {
		return list.split(",")[0];
	}

	/** One page by pageIndex (1-based) */
	static <T> List<T> pageByIndex(List<T> all, Req r) {
		int size = Math.max(1, r.i("pageSize", 10)), index = Math.max(1, r.i("pageIndex", 1));
		int from = Math.min(all.size(), (index - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/** One page after the item whose idKey is LastValue; answers {List or listKey, LastValue ("" = no more)} */
	static JsonObject pageByCursor(List<JsonObject> all, Req r, String idKey, String listKey) {
		int size = Math.max(1, r.i("pageSize", 10)), from = 0;
		String last = r.s("LastValue");
		for (int i = 0; i < all.size() && !last.isEmpty(); i++)
			if (str(all.get(i), idKey).equals(last))
				from = i + 1;
		List<JsonObject> page = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size));
		boolean more = from + size < all.size();
		return ok(listKey, new ArrayList<>(page), "LastValue", more ? str(page.get(page.size() - 1), idKey) : "");
	}

	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String distanceText(double km) {
		return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	/** A solid-colour 48x48 PNG, colour from the name */
	static byte[] png(String name) {
		try {
			int w = 48, h = 48, c = name.hashCode();
			byte[] raw = new byte[h * (1 + w * 3)];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					int at = y * (1 + w * 3) + 1 + x * 3;
					raw[at] = (byte) (0x40 | (c >> 16 & 0xbf));
					raw[at + 1] = (byte) (0x40 | (c >> 8 & 0xbf));
					raw[at + 2] = (byte) (0x40 | (c & 0xbf));
				}
			Deflater deflater = new Deflater();
			deflater.setInput(raw);
			deflater.finish();
			byte[] buf = new byte[raw.length + 64];
			byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
					.put((byte) 0).put((byte) 0).put((byte) 0).array());
			chunk(out, "IDAT", idat);
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	// ------------------------------------------------------------------ model helpers

	private JsonObject user(Req r) {
		return users.get(r.s("userID"));
	}

	private JsonObject userByMobile(String mobile) {
		return users.values().stream().filter(u -> str(u, "mobile").equals(mobile)).findFirst().orElse(null);
	}

	private JsonObject newUser(String mobile, String password) {
		String id = String.valueOf(++seq);
		JsonObject u = o("userID", id, "mobile", mobile, "password", password,
				"userName", "zjl" + mobile.substring(Math.max(0, mobile.length() - 4)), "trueName", "", "sex", "",
				"birthday", "", "email", "", "avatar", "img/avatar_default.png", "integral", 0,
				"recommendCode", "ZJL" + id, "usedCode", "");
		users.put(id, u);
		return u;
	}

	private String level(JsonObject u) {
		int points = intv(u, "integral");
		return points >= 500 ? "金卡会员" : points >= 200 ? "银卡会员" : "普通会员";
	}

	private JsonObject userInfo(Req r, JsonObject u) {
		return o("userID", str(u, "userID"), "userName", str(u, "userName"), "trueName", str(u, "trueName"),
				"sex", str(u, "sex"), "birthday", str(u, "birthday"), "mobile", str(u, "mobile"), "email", str(u, "email"),
				"imgURL", urls(r, str(u, "avatar")), "level", level(u), "integral", intv(u, "integral"),
				"recommendCode", str(u, "recommendCode"));
	}

	private JsonObject addMessage(String userID, int type, String title, String content, int actionType, String action) {
		JsonObject m = o("id", ++seq, "userID", userID, "messageType", type, "title", title, "content", content,
				"createTime", now(), "status", 0, "actionType", actionType, "action", action);
		messages.add(0, m);
		return m;
	}

	private void addIntegral(JsonObject u, int amount, String description) {
		u.addProperty("integral", intv(u, "integral") + amount);
		integrals.add(0, o("id", ++seq, "userID", str(u, "userID"), "amount", amount, "description", description,
				"createTime", now()));
	}

	static List<LocalDate> nights(String in, String out) {
		LocalDate from = LocalDate.parse(in.substring(0, 10)), to = LocalDate.parse(out.substring(0, 10));
		List<LocalDate> l = new ArrayList<>();
		for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1))
			l.add(d);
		return l;
	}

	/** The nights asked for (CheckInTime/CheckOutTime), or tonight when none or wrong */
	static List<LocalDate> nights(Req r) {
		try {
			List<LocalDate> l = nights(r.s("CheckInTime"), r.s("CheckOutTime"));
			if (!l.isEmpty())
				return l;
		} catch (RuntimeException e) {
			// falls through to tonight
		}
		return List.of(LocalDate.now());
	}

	static double dayPrice(JsonObject room, LocalDate d) {
		boolean weekend = d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY;
		return num(room, weekend ? "weekendPrice" : "price");
	}

	private int remain(JsonObject room, LocalDate d) {
		return intv(room, "rooms") - booked.getOrDefault(intv(room, "roomID") + "|" + d, 0);
	}

	private void book(JsonObject room, List<LocalDate> nights, int number) {
		for (LocalDate d : nights)
			booked.merge(intv(room, "roomID") + "|" + d, number, Integer::sum);
	}

	static double avgPrice(JsonObject room, List<LocalDate> nights) {
		return round2(nights.stream().mapToDouble(d -> dayPrice(room, d)).average().orElse(0));
	}

	static double hotelPrice(JsonObject hotel, List<LocalDate> nights) {
		return objs(hotel, "rooms").stream().mapToDouble(room -> avgPrice(room, nights)).min().orElse(0);
	}

	private List<JsonObject> hotelComments(int hotelID) {
		return comments.stream().filter(c -> intv(c, "hotelID") == hotelID).collect(Collectors.toList());
	}

	private double avgScore(int hotelID) {
		return Math.round(hotelComments(hotelID).stream().mapToDouble(c -> num(c, "score")).average().orElse(0) * 10) / 10.0;
	}

	/** A hotel as the lists give it (HotelInfo, CollectItem) */
	private JsonObject hotelItem(Req r, JsonObject h, List<LocalDate> nights) {
		int id = intv(h, "hotelID");
		double lat = r.d("location_lat", Double.NaN), lng = r.d("location_lng", Double.NaN);
		return o("hotelID", id, "hotelName", str(h, "name"), "imgList", img(r, str(h, "images")),
				"avgScore", avgScore(id), "commentNum", hotelComments(id).size(), "area", str(h, "area"),
				"address", str(h, "address"), "curDayPrice", hotelPrice(h, nights),
				"distance", Double.isNaN(lat + lng) ? "" : distanceText(distanceKm(lat, lng, num(h, "pointer_lat"), num(h, "pointer_lng"))),
				"star", intv(h, "star"), "pointer_lat", num(h, "pointer_lat"), "pointer_lng", num(h, "pointer_lng"),
				"cityID", intv(h, "cityID"));
	}

	/** The hotels a list call asks for: kind is city, hot, round or search; then keyword, price, service, facility filters */
	private List<JsonObject> hotelQuery(Req r, String kind) {
		List<LocalDate> nights = nights(r);
		int cityID = r.i("CityID", 0), type = r.i("type", 0);
		double lat = r.d("location_lat", Double.NaN), lng = r.d("location_lng", Double.NaN);
		String keywords = unb64(r.s("keywords"));
		Predicate<JsonObject> keep = h -> true;
		if (cityID > 0)
			keep = keep.and(h -> intv(h, "cityID") == cityID);
		if (type > 0)
			keep = keep.and(h -> ints(h, "types").contains(type));
		if (kind.equals("round"))
			keep = keep.and(h -> !Double.isNaN(lat + lng) && distanceKm(lat, lng, num(h, "pointer_lat"), num(h, "pointer_lng")) <= 50);
		if (!keywords.isEmpty())
			keep = keep.and(h -> (str(h, "name") + str(h, "area") + str(h, "address")).contains(keywords));
		if (!r.s("priceRule").isEmpty()) {
			String[] rules = r.s("priceRule").split("[|,]");
			keep = keep.and(h -> Arrays.stream(rules).anyMatch(rule -> inRule(hotelPrice(h, nights), rule)));
		}
		for (String key : List.of("facilities", "service")) {
			List<Integer> wanted = Arrays.stream(r.s(key).split(",")).filter(s -> s.matches("\\d+")).map(Integer::valueOf)
					.filter(i -> i > 0).collect(Collectors.toList());
			String field = key.equals("service") ? "services" : "facilities";
			keep = keep.and(h -> ints(h, field).containsAll(wanted));
		}
		List<JsonObject> list = hotels.values().stream().filter(keep).map(h -> hotelItem(r, h, nights))
				.collect(Collectors.toList());
		Comparator<JsonObject> score = Comparator.<JsonObject>comparingDouble(h -> num(h, "avgScore"))
				.thenComparingInt(h -> intv(h, "commentNum")).reversed();
		Comparator<JsonObject> price = Comparator.comparingDouble(h -> num(h, "curDayPrice"));
		Comparator<JsonObject> star = Comparator.comparingInt(h -> intv(h, "star"));
		Comparator<JsonObject> distance = Comparator.comparingDouble(
				h -> Double.isNaN(lat + lng) ? 0 : distanceKm(lat, lng, num(h, "pointer_lat"), num(h, "pointer_lng")));
		switch (r.i("sort", 1)) {
		case 3 -> list.sort(price);
		case 4 -> list.sort(price.reversed());
		case 5 -> list.sort(star);
		case 6 -> list.sort(star.reversed());
		case 7 -> list.sort(distance);
		case 8 -> list.sort(distance.reversed());
		default -> list.sort(score);
		}
		return list;
	}

	/** "150-300" = from 150 up to, not including, 300; "500-" = 500 and more */
	static boolean inRule(double price, String rule) {
		String[] p = rule.split("-", -1);
		try {
			double min = p[0].isEmpty() ? 0 : Double.parseDouble(p[0]);
			double max = p.length < 2 || p[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(p[1]);
			return price >= min && price < max;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	private JsonObject hotelList(Req r, String kind) {
		return ok("List", new ArrayList<>(pageByIndex(hotelQuery(r, kind), r)));
	}

	private JsonObject hotelNumber(Req r, String kind) {
		return ok("totalNumber", hotelQuery(r, kind).size());
	}

	private JsonObject newOrder(JsonObject u, int orderType, int state, String contractName, String contract) {
		int id = ++seq;
		JsonObject order = o("orderID", String.valueOf(id),
				"recordID", "ZJL" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id,
				"userID", str(u, "userID"), "orderType", orderType, "state", state, "createTime", now(),
				"contractName", contractName, "contract", contract, "payMethod", 0, "deleted", false);
		orders.add(0, order);
		return order;
	}

	private void fillHotelOrder(JsonObject order, JsonObject room, List<LocalDate> nights, int number, double product,
			double coupon, double insurance, String couponID, JsonArray checkInList, String remark) {
		book(room, nights, number);
		order.addProperty("hotelID", intv(room, "hotelID"));
		order.addProperty("roomID", intv(room, "roomID"));
		order.addProperty("CheckInTime", nights.get(0).toString());
		order.addProperty("CheckOutTime", nights.get(nights.size() - 1).plusDays(1).toString());
		order.addProperty("roomNumber", number);
		order.addProperty("productAmount", product);
		order.addProperty("couponAmount", coupon);
		order.addProperty("insuranceAmount", insurance);
		order.addProperty("totalAmount", round2(product - coupon + insurance));
		order.addProperty("userCouponID", couponID == null ? "" : couponID);
		order.add("checkInList", checkInList);
		order.addProperty("remark", remark);
	}

	private JsonObject order(Req r) {
		String id = r.s("orderID");
		return orders.stream().filter(o -> str(o, "orderID").equals(id) || str(o, "recordID").equals(id)).findFirst()
				.orElse(null);
	}

	private JsonObject orderDetail(JsonObject order) {
		List<Object> detail = new ArrayList<>();
		if (intv(order, "orderType") == 1) {
			JsonObject room = rooms.get(intv(order, "roomID"));
			detail.add(o("roomName", str(room, "name"), "roomNumber", intv(order, "roomNumber"),
					"beginTime", str(order, "CheckInTime"), "endTime", str(order, "CheckOutTime"),
					"dayNumber", nights(str(order, "CheckInTime"), str(order, "CheckOutTime")).size(),
					"price", num(order, "productAmount")));
		} else {
			JsonObject t = tickets.get(intv(order, "itemID"));
			detail.add(o("activityName", str(activities.get(intv(t, "activityID")), "name"), "productName", str(t, "name"),
					"price", num(t, "price"), "number", intv(order, "number"), "detail", order.get("codes")));
		}
		return o("detail", detail);
	}

	private String payMethodName(int payMethod) {
		return switch (payMethod) {
		case 0, 1, 2 -> payMethod == 0 ? "" : "支付宝";
		case 3 -> "微信支付";
		case 4, 5 -> "银联支付";
		default -> "";
		};
	}

	private JsonObject orderInfo(JsonObject order) {
		int state = intv(order, "state");
		return o("orderID", str(order, "orderID"), "recordID", str(order, "recordID"), "createTime", str(order, "createTime"),
				"state", state, "stateName", STATE_NAMES.getOrDefault(state, ""), "contract", str(order, "contract"),
				"contractName", str(order, "contractName"), "productAmount", num(order, "productAmount"),
				"totalAmount", num(order, "totalAmount"), "couponAmount", num(order, "couponAmount"),
				"payMethod", intv(order, "payMethod"), "payMethodName", payMethodName(intv(order, "payMethod")),
				"orderType", intv(order, "orderType"));
	}

	private void releaseOrder(JsonObject order) {
		if (intv(order, "orderType") == 1) {
			List<LocalDate> nights = nights(str(order, "CheckInTime"), str(order, "CheckOutTime"));
			book(rooms.get(intv(order, "roomID")), nights, -intv(order, "roomNumber"));
			coupons.stream().filter(c -> str(c, "id").equals(str(order, "userCouponID")))
					.forEach(c -> c.addProperty("used", false));
		} else {
			JsonObject t = tickets.get(intv(order, "itemID"));
			t.addProperty("remainNum", intv(t, "remainNum") + intv(order, "number"));
			t.addProperty("saleNum", intv(t, "saleNum") - intv(order, "number"));
		}
	}

	private JsonObject couponItem(JsonObject c) {
		LocalDate end = LocalDate.parse(str(c, "endTime"));
		int state = c.get("used").getAsBoolean() ? 1 : end.isBefore(LocalDate.now()) ? 2 : 0;
		return o("id", str(c, "id"), "itemCode", str(c, "itemCode"), "name", str(c, "name"), "type", intv(c, "type"),
				"price", num(c, "price"), "limitPrice", num(c, "limitPrice"), "endTime", str(c, "endTime"), "state", state);
	}

	private JsonObject giveCoupon(JsonObject u, JsonObject template, String name) {
		JsonObject c = o("id", String.valueOf(++seq), "userID", str(u, "userID"), "itemID", intv(template, "itemID"),
				"itemCode", String.format("%04d%06d", seq % 10000, random.nextInt(1000000)), "name", name,
				"type", intv(template, "couponType"), "price", num(template, "price"),
				"limitPrice", num(template, "limitPrice"),
				"endTime", LocalDate.now().plusDays(intv(template, "validDays")).toString(), "used", false);
		coupons.add(0, c);
		return c;
	}

	private List<JsonObject> userCoupons(JsonObject u) {
		return coupons.stream().filter(c -> str(c, "userID").equals(str(u, "userID"))).collect(Collectors.toList());
	}

	private JsonObject activityItem(Req r, JsonObject a) {
		String images = img(r, str(a, "images"));
		List<JsonObject> ts = objs(a, "tickets");
		return o("activityID", intv(a, "activityID"), "type", intv(a, "type"), "name", str(a, "name"),
				"intro", str(a, "intro"), "imgURL", first(images), "MobileImgURL", images, "state", activityState(a),
				"offlineTime", str(a, "offlineTime"),
				"price", ts.stream().mapToDouble(t -> num(t, "price")).min().orElse(0),
				"limitPrice", ts.isEmpty() ? 0 : num(ts.get(0), "limitPrice"),
				"remainNum", ts.stream().mapToInt(t -> intv(t, "remainNum")).sum(),
				"saleNum", ts.stream().mapToInt(t -> intv(t, "saleNum")).sum());
	}

	/** 1 = on, 2 = ended (marked so, or past its offline time) */
	static int activityState(JsonObject a) {
		boolean past = LocalDateTime.parse(str(a, "offlineTime")).isBefore(LocalDateTime.now());
		return past ? 2 : intv(a, "state");
	}

	private JsonObject surroundItem(Req r, JsonObject s) {
		JsonObject h = hotels.get(intv(s, "hotelID"));
		String images = img(r, str(s, "images"));
		return o("itemID", intv(s, "itemID"), "hotelID", intv(s, "hotelID"), "type", intv(s, "type"), "name", str(s, "name"),
				"intro", str(s, "intro"), "price", num(s, "price"), "saleNum", intv(s, "saleNum"),
				"address", str(s, "address"), "mobile", str(s, "mobile"), "previewURL", first(images), "imgURL", first(images),
				"mobileImgList", images, "pointer_lat", num(s, "pointer_lat"), "pointer_lng", num(s, "pointer_lng"),
				"distance", distanceText(distanceKm(num(h, "pointer_lat"), num(h, "pointer_lng"), num(s, "pointer_lat"),
						num(s, "pointer_lng"))),
				"settop", intv(s, "settop"), "hotName", str(h, "name"));
	}

	private boolean validMobile(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	/** The mobile's code was checked by CheckAuthCode for this purpose in the last 30 minutes */
	private boolean verified(String mobile, int sendType) {
		AuthCode c = codes.get(mobile);
		return c != null && c.checkedAt > 0 && c.sendType == sendType && System.currentTimeMillis() - c.checkedAt < 30 * 60_000;
	}

	// ------------------------------------------------------------------ routes

	private void registerRoutes() {
		// start of the app (splash services, main screen)
		routes.put("personalCenter/GetSearchRuleList", r -> ok(
				"ruleList", objs(seed, "priceRules").stream().map(x -> o("itemID", intv(x, "itemID"), "name", str(x, "name"),
						"rule", str(x, "rule"), "isselect", false)).collect(Collectors.toList()),
				"serviceList", objs(seed, "services").stream().map(x -> o("itemID", intv(x, "itemID"), "name", str(x, "name"),
						"isselect", false)).collect(Collectors.toList()),
				"facilitiesList", objs(seed, "facilities").stream().map(x -> o("itemID", intv(x, "itemID"), "name",
						str(x, "name"), "isselect", false)).collect(Collectors.toList())));
		routes.put("common/GetCityInfo", this::getCityInfo);
		routes.put("common/GetCityList", r -> ok("List", cities.values().stream().map(c -> {
			JsonObject x = cityItem(r, c);	// SelectCityActivity reads cityName and groups by firstCharacter
			x.addProperty("cityName", str(c, "city"));
			x.addProperty("cityPinyin", str(c, "pinyin"));
			x.addProperty("firstCharacter", str(c, "pinyin").isEmpty() ? "" : str(c, "pinyin").substring(0, 1).toUpperCase());
			return x;
		}).collect(Collectors.toList())));
		routes.put("common/GetImageURLInfo", r -> {
			String v = str(seed.getAsJsonObject("topImages"), r.s("type"));
			if (v.isEmpty())
				return err(-10134, "no such image type");
			return ok("imgURL", v.startsWith("page:") ? "http://" + r.host + "/mobile/" + v.substring(5) : img(r, v));
		});
		routes.put("common/GetZJLContract", r -> ok("strZJLContract", str(seed, "contract")));
		routes.put("common/GetInsurancePrice", r -> ok("insurancePrice", num(seed, "insurancePrice")));
		routes.put("hot/GetMainrecommend", r -> ok("List", objs(seed, "mainRecommend").stream().map(m -> o(
				"itemID", str(m, "itemID"), "linkTitle", str(m, "linkTitle"), "linkType", intv(m, "linkType"),
				"linkURL", str(m, "linkURL").startsWith("page:") ? "http://" + r.host + "/mobile/" + str(m, "linkURL").substring(5)
						: str(m, "linkURL"),
				"PreviewURL", img(r, str(m, "image")))).collect(Collectors.toList())));
		routes.put("hot/GetHotCity", r -> {
			List<Object> list = new ArrayList<>();
			seed.getAsJsonArray("hotCities").forEach(id -> list.add(cityItem(r, cities.get(id.getAsInt()))));
			return ok("List", list);
		});
		routes.put("activity/GetActivityList", r -> {
			int type = r.i("type", 1);
			List<JsonObject> list = activities.values().stream().filter(a -> intv(a, "type") == type)
					.sorted(Comparator.comparingInt(Server::activityState)).map(a -> activityItem(r, a))
					.collect(Collectors.toList());
			return ok("List", new ArrayList<>(pageByIndex(list, r)));
		});
		routes.put("hot/GetHotActivities", r -> ok("List", activities.values().stream()
				.filter(a -> a.get("hot").getAsBoolean() && activityState(a) == 1).map(a -> activityItem(r, a))
				.collect(Collectors.toList())));

		// account
		routes.put("user/CheckMobileExist", r -> {
			String mobile = r.s("mobile");
			if (!validMobile(mobile))
				return err(-1104, "invalid mobile");
			return userByMobile(mobile) != null ? err(-1103, "mobile already registered") : ok();
		});
		routes.put("user/CreateAuthCode", this::createAuthCode);
		routes.put("user/CheckAuthCode", r -> {
			AuthCode c = codes.get(r.s("mobile"));
			if (c == null || !c.code.equals(r.s("authCode")) || System.currentTimeMillis() - c.sentAt > 10 * 60_000)
				return err(-1112, "wrong or expired code");
			c.checkedAt = System.currentTimeMillis();
			return ok();
		});
		routes.put("user/Register", r -> {
			String mobile = r.s("mobile").isEmpty() ? r.s("phone") : r.s("mobile");
			if (!validMobile(mobile))
				return err(-1104, "invalid mobile");
			if (userByMobile(mobile) != null)
				return err(-1103, "mobile already registered");
			if (r.s("password").isEmpty())
				return err(-10033, "password missing");
			if (!verified(mobile, 1))
				return err(-1112, "mobile not verified by code");
			codes.remove(mobile);
			JsonObject u = newUser(mobile, r.s("password"));
			addMessage(str(u, "userID"), 1, "欢迎使用中酒啦", "注册成功，祝您旅途愉快。", 0, "");
			return ok("userID", str(u, "userID"));
		});
		routes.put("user/Login", r -> {
			JsonObject u = userByMobile(r.s("mobile"));
			if (u == null)
				return err(-1101, "mobile not registered");
			if (!str(u, "password").equals(r.s("password")))
				return err(-1102, "wrong password");
			return ok("userID", str(u, "userID"));
		});
		routes.put("user/ResetPassword", r -> {
			JsonObject u = userByMobile(r.s("mobile"));
			if (u == null)
				return err(-1101, "mobile not registered");
			if (r.s("newPwd").isEmpty())
				return err(-10033, "password missing");
			if (!verified(r.s("mobile"), 2))
				return err(-1112, "mobile not verified by code");
			codes.remove(r.s("mobile"));
			u.addProperty("password", r.s("newPwd"));
			return ok();
		});
		routes.put("user/ModifyPassword", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			if (!str(u, "password").equals(r.s("oldpwd")))
				return err(-1102, "wrong password");
			if (r.s("newpwd").isEmpty())
				return err(-10033, "password missing");
			u.addProperty("password", r.s("newpwd"));
			return ok();
		});
		routes.put("user/GetUserInfo", r -> {
			JsonObject u = user(r);
			return u == null ? err(-1106, "no such user") : ok("userInfo", userInfo(r, u));
		});
		routes.put("user/UpdateUserInfo", this::updateUserInfo);
		routes.put("user/UseRecommendedCode", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			JsonObject owner = users.values().stream().filter(x -> str(x, "recommendCode").equalsIgnoreCase(r.s("code")))
					.findFirst().orElse(null);
			if (owner == null)
				return err(-10134, "no such code");
			if (owner == u)
				return err(-1116, "own code");
			if (!str(u, "usedCode").isEmpty())
				return err(-1117, "a code was used already");
			u.addProperty("usedCode", r.s("code"));
			JsonObject reward = seed.getAsJsonObject("recommendCoupon");
			giveCoupon(u, reward, str(reward, "name"));
			addMessage(str(u, "userID"), 1, "推荐码使用成功", "已获得" + str(reward, "name") + "一张。", 4, "");
			return ok();
		});
		routes.put("personalCenter/GetMessageNumber", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			List<JsonObject> mine = myOrders(u);
			long unread = messages.stream().filter(m -> mine(m, u) && intv(m, "status") == 0).count();
			long unpaid = mine.stream().filter(o -> intv(o, "state") == 1).count();
			long travel = mine.stream().filter(o -> List.of(2, 3, 11).contains(intv(o, "state"))).count();
			long review = mine.stream().filter(o -> intv(o, "state") == 4).count();
			return ok("numberList", unread + "," + unpaid + "," + travel + "," + review);
		});
		routes.put("common/UploadAvatar", r -> {
			JsonObject u = users.get(r.header("userID"));
			if (u == null)
				return err(-1106, "no such user");
			String path = saveUpload(r, "avatar" + str(u, "userID"));
			if (path == null)
				return err(-10033, "no image part");
			u.addProperty("avatar", path);
			return ok("imageUrl", urls(r, path));
		});
		routes.put("common/UploadImage", r -> {
			String path = saveUpload(r, "comment");
			return path == null ? err(-10033, "no image part") : ok("imageUrl", urls(r, path));
		});

		// hotels
		routes.put("hotel/GetCurCityHotelList", r -> hotelList(r, "city"));
		routes.put("hotel/GetCurCityHotelNumber", r -> hotelNumber(r, "city"));
		routes.put("hotel/GetHotHotelList", r -> hotelList(r, "hot"));
		routes.put("hotel/GetHotHotelNumber", r -> hotelNumber(r, "hot"));
		routes.put("hotel/GetSearchRoundHotelList", r -> hotelList(r, "round"));
		routes.put("hotel/GetSearchRoundHotelNumber", r -> hotelNumber(r, "round"));
		routes.put("hotel/GetSearchHotelList", r -> hotelList(r, "search"));
		routes.put("hotel/GetSearchHotelNumber", r -> hotelNumber(r, "search"));
		routes.put("hotel/GetMyTraceHotelList", r -> {
			List<Object> list = new ArrayList<>();
			for (String id : r.s("idList").split(","))
				if (id.trim().matches("\\d+") && hotels.containsKey(Integer.valueOf(id.trim())))
					list.add(hotelItem(r, hotels.get(Integer.valueOf(id.trim())), nights(r)));
			return ok("List", list);
		});
		routes.put("hotel/GetHotelInfo", this::getHotelInfo);
		routes.put("hotel/GetHotelIntroInfo", r -> {
			JsonObject h = hotels.get(r.i("hotelID", 0));
			if (h == null)
				return err(-10134, "no such hotel");
			return ok("intro", str(h, "intro"), "policy", str(h, "policy"),
					"services", objs(seed, "services").stream().filter(s -> ints(h, "services").contains(intv(s, "itemID")))
							.map(s -> str(s, "name")).collect(Collectors.joining("、")),
					"supportingFacilities", objs(seed, "facilities").stream().map(f -> o("name", str(f, "name"),
							"state", ints(h, "facilities").contains(intv(f, "itemID")) ? 1 : 0)).collect(Collectors.toList()));
		});
		routes.put("order/GetRoomStateInfo", r -> {
			JsonObject h = hotels.get(r.i("hotelID", 0));
			if (h == null)
				return err(-10134, "no such hotel");
			List<LocalDate> nights = nights(r);
			return ok("List", objs(h, "rooms").stream().map(room -> {
				int left = nights.stream().mapToInt(d -> remain(room, d)).min().orElse(0);
				return o("roomID", intv(room, "roomID"), "price", avgPrice(room, nights), "remainNumber", left,
						"state", left > 0 ? 1 : 0);
			}).collect(Collectors.toList()));
		});
		routes.put("order/GetRoomPriceInfoByRoomID", this::roomPrices);
		routes.put("order/GetRoomPriceInfo", this::roomPrices);
		routes.put("hotel/GetCommentListByHotel", r -> pageByCursor(
				comments.stream().filter(c -> intv(c, "hotelID") == r.i("hotelID", 0)).map(c -> commentItem(r, c))
						.collect(Collectors.toList()), r, "commentID", "List"));
		routes.put("personalCenter/GetCommentListByUser", r -> pageByCursor(
				comments.stream().filter(c -> str(c, "userID").equals(r.s("userID")) && !r.s("userID").isEmpty())
						.map(c -> commentItem(r, c)).collect(Collectors.toList()), r, "commentID", "List"));
		routes.put("personalCenter/UpdateFavorites", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			Set<Integer> mine = favourites.computeIfAbsent(str(u, "userID"), k -> new LinkedHashSet<>());
			if (r.i("operType", 1) == 1) {
				if (!hotels.containsKey(r.i("itemID", 0)))
					return err(-10134, "no such hotel");
				mine.remove(r.i("itemID", 0));
				mine.add(r.i("itemID", 0));
				return ok();
			}
			for (String id : r.s("IDList").split(","))
				if (id.trim().matches("\\d+"))
					mine.remove(Integer.valueOf(id.trim()));
			return ok();
		});
		routes.put("personalCenter/FavoritesList", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			List<Integer> ids = new ArrayList<>(favourites.getOrDefault(str(u, "userID"), Set.of()));
			java.util.Collections.reverse(ids);
			List<JsonObject> all = ids.stream().map(id -> hotelItem(r, hotels.get(id), nights(r))).collect(Collectors.toList());
			if (!r.s("pageIndex").isEmpty()) {	// LastValue only tells that more pages follow ("" = the last)
				List<JsonObject> page = pageByIndex(all, r);
				boolean more = !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
				return ok("List", new ArrayList<>(page), "LastValue", more ? str(page.get(page.size() - 1), "hotelID") : "");
			}
			return pageByCursor(all, r, "hotelID", "List");
		});
		routes.put("hotel/GetHotelSurroundInfo", r -> ok("List", surround.values().stream()
				.filter(s -> intv(s, "hotelID") == r.i("hotelID", 0) && intv(s, "type") == r.i("type", 1))
				.map(s -> surroundItem(r, s)).collect(Collectors.toList())));
		routes.put("hotel/GetHotelSurroundDetail", r -> {
			JsonObject s = surround.get(r.i("itemID", 0));
			if (s == null)
				return err(-10134, "no such item");
			JsonObject item = surroundItem(r, s);
			item.addProperty("content", str(s, "content"));
			item.addProperty("hotelID", String.valueOf(intv(s, "hotelID")));
			return ok("foodInfo", item);
		});
		routes.put("hot/GetHotFoods", r -> pageByCursor(surround.values().stream()
				.filter(s -> intv(s, "type") == 1 && s.get("hot").getAsBoolean())
				.sorted(Comparator.comparingInt(s -> -intv(s, "settop"))).map(s -> {
					JsonObject item = surroundItem(r, s);
					item.addProperty("settop", intv(s, "settop") == 1);	// FoodList.settop is a boolean
					item.add("detail", j(List.of(surroundItem(r, s))));
					return item;
				}).collect(Collectors.toList()), r, "itemID", "List"));

		// orders, booking, payment
		routes.put("order/HotelOrderConfirm", this::hotelOrderConfirm);
		routes.put("order/ActivityOrderConfirm", this::activityOrderConfirm);
		routes.put("order/GetOrderList", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			int type = r.i("type", 0);
			Predicate<JsonObject> keep = switch (type) {
			case 1 -> o -> intv(o, "state") == 1;
			case 3 -> o -> List.of(2, 3, 11).contains(intv(o, "state"));
			case 5 -> o -> intv(o, "state") == 4;
			default -> o -> true;
			};
			return pageByCursor(myOrders(u).stream().filter(keep).map(o -> {
				JsonObject item = orderInfo(o);
				item.addProperty("hotelName", intv(o, "orderType") == 1 ? str(hotels.get(intv(o, "hotelID")), "name") : "");
				item.add("detail", orderDetail(o).get("detail"));
				return item;
			}).collect(Collectors.toList()), r, "orderID", "List");
		});
		routes.put("order/UpdateOrderState", r -> {
			JsonObject order = order(r);
			if (order == null)
				return err(-10134, "no such order");
			int state = intv(order, "state");
			if (r.i("operType", 1) == 2) {
				if (List.of(2, 3, 11).contains(state))
					return err(-1406, "a paid order can't be deleted");
				order.addProperty("deleted", true);
				return ok();
			}
			if (!List.of(1, 2, 3, 11).contains(state))
				return err(-1406, "the order can't be cancelled");
			releaseOrder(order);
			order.addProperty("state", 6);
			addMessage(str(order, "userID"), 2, "订单已取消", "订单" + str(order, "recordID") + "已取消。", 0, "");
			return ok();
		});
		routes.put("order/GetHotelOrderInfo", r -> {
			JsonObject order = order(r);
			if (order == null)
				return err(-10134, "no such order");
			JsonObject answer = ok("orderInfo", orderInfo(order), "detailObj", orderDetail(order).get("detail"));
			if (intv(order, "orderType") == 1) {
				JsonObject h = hotels.get(intv(order, "hotelID"));
				answer.add("hotelObj", o("hotelID", intv(h, "hotelID"), "hotelName", str(h, "name"),
						"address", str(h, "address"), "contract", str(h, "contract"),
						"pointer_lat", num(h, "pointer_lat"), "pointer_lng", num(h, "pointer_lng")));
				List<Object> insurance = new ArrayList<>();
				if (num(order, "insuranceAmount") > 0)
					order.getAsJsonArray("checkInList").forEach(p -> insurance.add(o("userName",
							str(p.getAsJsonObject(), "userName"), "IDNumber", str(p.getAsJsonObject(), "IDNumber"),
							"price", num(seed, "insurancePrice"))));
				answer.add("insuranceObj", j(insurance));
			}
			return answer;
		});
		routes.put("order/GetHotelOrderSimpleInfo", r -> {
			JsonObject order = order(r);
			return order == null ? o("statusCode", -10134, "orderInfo", o()) : ok("orderInfo", orderInfo(order));
		});
		routes.put("order/AddRechargeInfo", r -> {
			JsonObject order = order(r);
			if (order == null)
				return err(-10134, "no such order");
			if (intv(order, "state") != 1)
				return err(-1406, "the order is not waiting for payment");
			int payMethod = r.s("payMethod").isEmpty() ? (r.s("capitalChannel").equals("支付宝") ? 1 : 0) : r.i("payMethod", 0);
			order.addProperty("payMethod", payMethod);
			String recordID = "R" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (++seq);
			String description = intv(order, "orderType") == 1
					? str(hotels.get(intv(order, "hotelID")), "name") + "订单" + str(order, "recordID")
					: "活动订单" + str(order, "recordID");
			recharges.add(o("recordID", recordID, "orderID", str(order, "orderID"), "userID", r.s("userID"),
					"payMethod", payMethod, "amount", r.d("amount", num(order, "totalAmount")), "description", description,
					"paid", false));
			return ok("recordID", recordID, "description", description);
		});
		routes.put("order/GetCouponListForOrder", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			double amount = r.d("totalAmount", Double.MAX_VALUE);
			return ok("List", userCoupons(u).stream().map(this::couponItem)
					.filter(c -> intv(c, "state") == 0 && num(c, "limitPrice") <= amount).collect(Collectors.toList()));
		});
		routes.put("order/OrderComment", r -> {
			JsonObject u = user(r);
			JsonObject order = order(r);
			if (u == null || order == null || !str(order, "userID").equals(str(u, "userID")))
				return err(-10134, "no such order");
			if (intv(order, "state") != 4)
				return err(-1406, "the order is not waiting for a comment");
			if (r.s("comment").isEmpty() || r.i("score", 0) < 1)
				return err(-10033, "comment or score missing");
			String pics = Arrays.stream(r.s("picList").split(",")).filter(p -> !p.isEmpty())
					.map(p -> p.replaceFirst("^https?://[^/]+/", "")).collect(Collectors.joining(","));
			comments.add(0, o("commentID", ++seq, "hotelID", intv(order, "hotelID"), "userID", str(u, "userID"),
					"userName", str(u, "userName"), "score", r.d("score", 5), "content", r.s("comment"), "updateTime", now(),
					"images", pics, "orderID", str(order, "orderID")));
			order.addProperty("state", 5);
			addIntegral(u, 10, "评价订单" + str(order, "recordID"));
			return ok();
		});
		routes.put("order/AppointmentOrderConfirm", r -> {
			JsonObject u = user(r);
			JsonObject s = surround.get(r.i("itemID", 0));
			if (u == null)
				return err(-1106, "no such user");
			if (s == null)
				return err(-10134, "no such item");
			if (r.s("contractName").isEmpty() || r.s("contract").isEmpty())
				return err(-10033, "name or phone missing");
			if (appointments.stream().anyMatch(a -> str(a, "userID").equals(str(u, "userID"))
					&& intv(a, "itemID") == intv(s, "itemID") && intv(a, "state") == 1))
				return err(-1602, "already booked");
			int id = ++seq;
			appointments.add(0, o("orderID", String.valueOf(id), "recordID", "YY" + id, "userID", str(u, "userID"),
					"itemID", intv(s, "itemID"), "itemName", str(s, "name"), "type", intv(s, "type"), "price", num(s, "price"),
					"state", 1, "stateName", "已预约", "createTime", now(), "contractName", r.s("contractName"),
					"contract", r.s("contract")));
			return ok("orderID", String.valueOf(id));
		});
		routes.put("order/GetAppointmentList", r -> user(r) == null ? err(-1106, "no such user") : pageByCursor(appointments.stream()
				.filter(a -> str(a, "userID").equals(r.s("userID")) && (r.i("type", 0) == 0 || intv(a, "type") == r.i("type", 0)))
				.collect(Collectors.toList()), r, "orderID", "List"));
		routes.put("order/GetAppointmentOrderInfo", r -> {
			JsonObject a = appointments.stream().filter(x -> str(x, "orderID").equals(r.s("orderID"))).findFirst().orElse(null);
			if (a == null)
				return err(-10134, "no such appointment");
			JsonObject s = surround.get(intv(a, "itemID"));
			JsonObject detail = a.deepCopy();
			detail.addProperty("name", str(s, "name"));
			detail.addProperty("mobile", str(s, "mobile"));
			detail.addProperty("address", str(s, "address"));
			detail.addProperty("pointer_lat", num(s, "pointer_lat"));
			detail.addProperty("pointer_lng", num(s, "pointer_lng"));
			return ok("detailObj", detail);
		});

		// activities and coupons
		routes.put("activity/GetActivityInfo", this::getActivityInfo);
		routes.put("activity/UserGetCoupon", r -> {
			JsonObject u = user(r);
			JsonObject t = tickets.get(r.i("itemID", 0));
			if (u == null)
				return err(-1106, "no such user");
			if (t == null || intv(activities.get(intv(t, "activityID")), "type") != 2)
				return err(-10134, "no such coupon");
			if (userCoupons(u).stream().anyMatch(c -> intv(c, "itemID") == intv(t, "itemID")))
				return err(-1117, "already claimed");
			if (activityState(activities.get(intv(t, "activityID"))) != 1)
				return err(-1302, "coupon activity ended");
			if (intv(t, "remainNum") < 1)
				return err(-1300, "no coupons left");
			t.addProperty("remainNum", intv(t, "remainNum") - 1);
			t.addProperty("saleNum", intv(t, "saleNum") + 1);
			giveCoupon(u, t, str(activities.get(intv(t, "activityID")), "name"));
			return ok();
		});
		routes.put("personalCenter/CouponsList", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			Set<String> loaded = Set.of(r.s("IDList").split(","));
			List<JsonObject> all = userCoupons(u).stream().map(this::couponItem)
					.sorted(Comparator.comparingInt(c -> intv(c, "state"))).collect(Collectors.toList());
			if (!r.s("IDList").isEmpty()) {
				List<JsonObject> rest = all.stream().filter(c -> !loaded.contains(str(c, "id"))).collect(Collectors.toList());
				List<JsonObject> page = rest.subList(0, Math.min(rest.size(), Math.max(1, r.i("pageSize", 10))));
				return ok("messageList", new ArrayList<>(page),
						"LastValue", page.size() < rest.size() ? str(page.get(page.size() - 1), "id") : "");
			}
			return pageByCursor(all, r, "id", "messageList");
		});

		// passengers, points, messages
		routes.put("personalCenter/PassengerList", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			return ok("List", passengers.stream().filter(p -> str(p, "userID").equals(str(u, "userID")))
					.map(p -> o("itemID", intv(p, "itemID"), "userName", str(p, "userName"), "IDNumber", str(p, "IDNumber")))
					.collect(Collectors.toList()));
		});
		routes.put("personalCenter/UpdatePassenger", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			int oper = r.i("operType", 1);
			if (oper == 1 || oper == 2) {
				if (r.s("userName").isEmpty() || r.s("IDNumber").isEmpty())
					return err(-10033, "name or ID number missing");
				if (oper == 1) {
					passengers.add(o("itemID", ++seq, "userID", str(u, "userID"), "userName", r.s("userName"),
							"IDNumber", r.s("IDNumber")));
					return ok("itemID", seq);
				}
			}
			JsonObject p = passengers.stream().filter(x -> str(x, "userID").equals(str(u, "userID"))
					&& intv(x, "itemID") == r.i("itemID", 0)).findFirst().orElse(null);
			if (p == null)
				return err(-10134, "no such passenger");
			if (oper == 3) {
				passengers.remove(p);
			} else {
				p.addProperty("userName", r.s("userName"));
				p.addProperty("IDNumber", r.s("IDNumber"));
			}
			return ok();
		});
		routes.put("personalCenter/GetIntegralNumber", r -> {
			JsonObject u = user(r);
			return u == null ? err(-1106, "no such user") : ok("number", intv(u, "integral"));
		});
		routes.put("personalCenter/IntegralList", r -> pageByCursor(integrals.stream()
				.filter(i -> str(i, "userID").equals(r.s("userID"))).map(i -> o("id", intv(i, "id"), "description",
						str(i, "description"), "createTime", str(i, "createTime"), "amount", String.format("%+d", intv(i, "amount"))))
				.collect(Collectors.toList()), r, "id", "List"));
		routes.put("personalCenter/GetMessageList", r -> {
			JsonObject u = user(r);
			if (u == null)
				return err(-1106, "no such user");
			Set<String> loaded = Set.of(r.s("IDList").split(","));
			List<JsonObject> all = messages.stream().filter(m -> mine(m, u) && intv(m, "messageType") == r.i("messageType", 1)
					&& !loaded.contains(str(m, "id"))).map(m -> o("id", intv(m, "id"), "title", str(m, "title"),
					"content", str(m, "content"), "createTime", str(m, "createTime"), "status", intv(m, "status"),
					"messageType", intv(m, "messageType"), "actionType", intv(m, "actionType"), "action", str(m, "action")
					.startsWith("page:") ? "http://" + r.host + "/mobile/" + str(m, "action").substring(5) : str(m, "action")))
					.collect(Collectors.toList());
			if (!r.s("IDList").isEmpty())
				r.p.remove("LastValue");
			return pageByCursor(all, r, "id", "messageList");
		});
		routes.put("personalCenter/SetMessageState", r -> {
			Set<String> ids = Set.of(r.s("IDList").split(","));
			List<JsonObject> hit = messages.stream().filter(m -> ids.contains(str(m, "id"))).collect(Collectors.toList());
			if (hit.isEmpty())
				return err(-10134, "no such message");
			if (r.i("operType", 1) == 2)
				messages.removeAll(hit);
			else
				hit.forEach(m -> m.addProperty("status", 1));
			return ok();
		});
	}

	private boolean mine(JsonObject m, JsonObject u) {
		return str(m, "userID").equals(str(u, "userID"));
	}

	private List<JsonObject> myOrders(JsonObject u) {
		return orders.stream().filter(o -> str(o, "userID").equals(str(u, "userID")) && !o.get("deleted").getAsBoolean())
				.collect(Collectors.toList());
	}

	private JsonObject cityItem(Req r, JsonObject c) {
		return o("cityID", intv(c, "cityID"), "city", str(c, "city"), "pointer_lat", num(c, "pointer_lat"),
				"pointer_lng", num(c, "pointer_lng"), "imgList", img(r, str(c, "img")));
	}

	private JsonObject commentItem(Req r, JsonObject c) {
		JsonObject h = hotels.get(intv(c, "hotelID"));
		return o("commentID", intv(c, "commentID"), "hotelID", intv(c, "hotelID"), "hotelName", str(h, "name"),
				"userName", str(c, "userName"), "content", str(c, "content"), "score", num(c, "score"),
				"updateTime", str(c, "updateTime"), "imgList", urls(r, str(c, "images")));
	}

	private String saveUpload(Req r, String prefix) {
		byte[] data = multipartPart(r, "image");
		if (data == null || data.length == 0)
			return null;
		boolean png = data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
		String path = "upload/" + prefix + "_" + (++seq) + (png ? ".png" : ".jpg");
		uploads.put(path, data);
		return path;
	}

	private Object getCityInfo(Req r) {
		String name = r.s("cityName");
		if (name.isEmpty())
			return err(-10033, "cityName missing");
		JsonObject c = cities.values().stream().filter(x -> str(x, "city").equals(name)
				|| str(x, "city").equals(name + "市")).findFirst().orElse(null);
		if (c == null)
			return err(-10134, "no such city");
		return ok("cityID", intv(c, "cityID"), "city", str(c, "city"), "pointer_lat", num(c, "pointer_lat"),
				"pointer_lng", num(c, "pointer_lng"));
	}

	private Object createAuthCode(Req r) {
		String mobile = r.s("mobile");
		int sendType = r.i("sendType", 1);
		if (!validMobile(mobile))
			return err(-1104, "invalid mobile");
		boolean registered = userByMobile(mobile) != null;
		if (sendType == 1 && registered)
			return err(-1103, "mobile already registered");
		if (sendType == 2 && !registered)
			return err(-1101, "mobile not registered");
		AuthCode last = codes.get(mobile);
		if (last != null && last.sendType == sendType && last.checkedAt == 0
				&& System.currentTimeMillis() - last.sentAt < 60_000)
			return err(-1110, "the last code is still valid");
		String day = mobile + "|" + LocalDate.now();
		if (codesSent.getOrDefault(day, 0) >= 5)
			return err(-1109, "five codes a day");
		codesSent.merge(day, 1, Integer::sum);
		AuthCode c = new AuthCode();
		c.code = String.format("%06d", random.nextInt(1000000));
		c.sendType = sendType;
		c.sentAt = System.currentTimeMillis();
		// The code is only stored here, to be read back through lastAuthCode; no text message goes
		// to the mobile, whereas the backend sends the code to that number by SMS.
		codes.put(mobile, c);
		return ok();
	}

	private Object updateUserInfo(Req r) {
		JsonObject u = user(r);
		if (u == null)
			return err(-1106, "no such user");
		if (r.p.containsKey("mobile") && !r.s("mobile").equals(str(u, "mobile"))) {
			if (!validMobile(r.s("mobile")))
				return err(-1104, "invalid mobile");
			if (userByMobile(r.s("mobile")) != null)
				return err(-1103, "mobile already registered");
			if (!verified(r.s("mobile"), 1))
				return err(-1112, "mobile not verified by code");
			codes.remove(r.s("mobile"));
			u.addProperty("mobile", r.s("mobile"));
		}
		if (r.p.containsKey("userName")) {
			if (r.s("userName").isEmpty())
				return err(-10033, "userName missing");
			if (users.values().stream().anyMatch(x -> x != u && str(x, "userName").equals(r.s("userName"))))
				return err(-1108, "userName already used");
		}
		for (String k : List.of("userName", "trueName", "email", "birthday"))
			if (r.p.containsKey(k))
				u.addProperty(k, r.s(k));
		if (r.p.containsKey("sex"))
			u.addProperty("sex", r.s("sex").equals("1") ? "男" : r.s("sex").equals("2") ? "女" : r.s("sex"));
		return ok("userInfo", userInfo(r, u));
	}

	private Object getHotelInfo(Req r) {
		JsonObject h = hotels.get(r.i("hotelID", 0));
		if (h == null)
			return err(-10134, "no such hotel");
		int id = intv(h, "hotelID");
		List<LocalDate> tonight = List.of(LocalDate.now());
		String images = img(r, str(h, "images"));
		JsonObject info = o("hotelID", id, "name", str(h, "name"), "cityID", intv(h, "cityID"), "address", str(h, "address"),
				"contract", str(h, "contract"), "imgURL", first(images), "imgList", images, "mobileImgList", images,
				"MobileImgURL", first(images), "pointer_lat", num(h, "pointer_lat"), "pointer_lng", num(h, "pointer_lng"),
				"avgScore", avgScore(id), "curPrice", money(hotelPrice(h, tonight)), "price", hotelPrice(h, tonight),
				"description", str(h, "intro"), "policy", str(h, "policy"), "star", intv(h, "star"));
		List<Object> roomList = new ArrayList<>();
		for (JsonObject room : objs(h, "rooms")) {
			String roomImage = img(r, "room" + intv(room, "roomID") + "a,room" + intv(room, "roomID") + "b");	// two photos per room
			roomList.add(o("roomID", intv(room, "roomID"), "name", str(room, "name"), "imgURL", roomImage,
					"MobileImgURL", roomImage, "curPrice", avgPrice(room, tonight), "price", num(room, "price"),
					"NumInRoom", intv(room, "NumInRoom"), "breakfast", str(room, "breakfast"), "acreage", num(room, "acreage"),
					"extraBedPrice", num(room, "extraBedPrice"), "bedWidth", num(room, "bedWidth"),
					"bedType", str(room, "bedType"), "state", remain(room, LocalDate.now()) > 0 ? 1 : 0,
					"description", str(room, "description")));
		}
		JsonObject u = user(r);
		boolean favourite = u != null && favourites.getOrDefault(str(u, "userID"), Set.of()).contains(id);
		return ok("hotelInfo", info, "roomList", roomList, "favoriteState", favourite ? 1 : 0,
				"commentCount", hotelComments(id).size(),
				"ExistFoodInfo", surround.values().stream().anyMatch(s -> intv(s, "hotelID") == id && intv(s, "type") == 1) ? 1 : 0);
	}

	private Object roomPrices(Req r) {
		JsonObject room = rooms.get(r.i("roomID", 0));
		if (room == null)
			return err(-10134, "no such room");
		List<LocalDate> nights;
		try {
			nights = nights(r.s("CheckInTime"), r.s("CheckOutTime"));
		} catch (RuntimeException e) {
			return err(-10033, "CheckInTime/CheckOutTime missing or wrong");
		}
		if (nights.isEmpty())
			return err(-10033, "CheckOutTime must follow CheckInTime");
		return ok("roomID", intv(room, "roomID"), "name", str(room, "name"), "breakfast", str(room, "breakfast"),
				"List", nights.stream().map(d -> o("bookDate", d.toString(), "price", dayPrice(room, d),
						"remainNumber", remain(room, d))).collect(Collectors.toList()));
	}

	private Object hotelOrderConfirm(Req r) {
		JsonObject u = user(r);
		JsonObject room = rooms.get(r.i("roomID", 0));
		if (u == null)
			return err(-1106, "no such user");
		if (room == null)
			return err(-10134, "no such room");
		List<LocalDate> nights;
		try {
			nights = nights(r.s("CheckInTime"), r.s("CheckOutTime"));
		} catch (RuntimeException e) {
			return err(-10033, "CheckInTime/CheckOutTime missing or wrong");
		}
		int number = r.i("roomNumber", 1);
		if (nights.isEmpty() || number < 1 || r.s("contract").isEmpty() || r.s("contractName").isEmpty())
			return err(-10033, "dates, roomNumber, contract or contractName missing");
		if (nights.stream().anyMatch(d -> remain(room, d) < number))
			return err(-1402, "not enough rooms");
		JsonArray checkInList;
		try {
			checkInList = r.s("checkInList").isEmpty() ? new JsonArray() : JsonParser.parseString(r.s("checkInList")).getAsJsonArray();
		} catch (RuntimeException e) {
			return err(-10033, "checkInList is not a JSON list");
		}
		double product = round2(nights.stream().mapToDouble(d -> dayPrice(room, d)).sum() * number);
		double coupon = 0;
		JsonObject c = null;
		if (!r.s("userCouponID").isEmpty()) {
			c = coupons.stream().filter(x -> str(x, "id").equals(r.s("userCouponID")) && mine(x, u)).findFirst().orElse(null);
			if (c == null || intv(couponItem(c), "state") != 0)
				return err(-1405, "the coupon can't be used");
			if (intv(c, "type") == 1)
				coupon = product;
			else if (product >= num(c, "limitPrice"))
				coupon = num(c, "price");
		}
		double insurance = r.i("buyInsurance", 0) == 1 ? num(seed, "insurancePrice") * nights.size() * number : 0;
		double total = round2(product - coupon + insurance);
		if (Math.abs(total - r.d("totalAmount", total)) > 0.01)
			return err(-1401, "the price has changed: " + money(total));
		if (c != null)
			c.addProperty("used", true);
		JsonObject order = newOrder(u, 1, total <= 0 ? 2 : 1, r.s("contractName"), r.s("contract"));
		fillHotelOrder(order, room, nights, number, product, coupon, insurance, c == null ? null : str(c, "id"), checkInList,
				r.s("remark"));
		addMessage(str(u, "userID"), 2, "订单已提交", str(hotels.get(intv(room, "hotelID")), "name") + " " + str(room, "name")
				+ "，订单号" + str(order, "recordID") + "。", 0, "");
		return ok("orderID", str(order, "orderID"), "recordID", str(order, "recordID"), "totalAmount", total);
	}

	private Object activityOrderConfirm(Req r) {
		JsonObject u = user(r);
		JsonObject t = tickets.get(r.i("itemID", 0));
		if (u == null)
			return err(-1106, "no such user");
		if (t == null)
			return err(-10134, "no such ticket");
		int number = r.i("number", 1);
		if (number < 1 || r.s("contract").isEmpty() || r.s("contractName").isEmpty())
			return err(-10033, "number, contract or contractName missing");
		if (activityState(activities.get(intv(t, "activityID"))) != 1)
			return err(-1200, "the activity has ended");
		if (intv(t, "remainNum") < number)
			return err(-1402, "not enough tickets");
		double total = round2(num(t, "price") * number);
		if (Math.abs(total - r.d("totalAmount", total)) > 0.01)
			return err(-1401, "the price has changed: " + money(total));
		t.addProperty("remainNum", intv(t, "remainNum") - number);
		t.addProperty("saleNum", intv(t, "saleNum") + number);
		JsonObject order = newOrder(u, 2, 1, r.s("contractName"), r.s("contract"));
		order.addProperty("itemID", intv(t, "itemID"));
		order.addProperty("number", number);
		order.addProperty("productAmount", total);
		order.addProperty("couponAmount", 0);
		order.addProperty("totalAmount", total);
		order.add("codes", new JsonArray());
		return ok("orderID", str(order, "orderID"), "recordID", str(order, "recordID"));
	}

	private Object getActivityInfo(Req r) {
		JsonObject a = activities.get(r.i("ActivityID", r.i("activityID", 0)));
		if (a == null)
			return err(-10134, "no such activity");
		JsonObject u = user(r);
		String images = img(r, str(a, "images"));
		List<JsonObject> ts = objs(a, "tickets");
		String curTime = now();
		List<Object> detail = ts.stream().map(t -> o("itemID", intv(t, "itemID"), "name", str(t, "name"),
				"price", money(num(t, "price")), "priceValue", num(t, "price"), "limitPrice", num(t, "limitPrice"),
				"remainNum", intv(t, "remainNum"), "saleNum", intv(t, "saleNum"),
				"state", u != null && userCoupons(u).stream().anyMatch(c -> intv(c, "itemID") == intv(t, "itemID")) ? 1 : 0))
				.collect(Collectors.toList());
		JsonObject info = o("activityID", intv(a, "activityID"), "itemID", ts.isEmpty() ? 0 : intv(ts.get(0), "itemID"),
				"name", str(a, "name"), "intro", str(a, "intro"), "content", str(a, "content"), "state", activityState(a),
				"type", intv(a, "type"), "remainNum", ts.stream().mapToInt(t -> intv(t, "remainNum")).sum(),
				"offlineTime", str(a, "offlineTime"), "curTime", curTime, "mobileImgList", images, "MobileImgURL", images,
				"price", ts.stream().mapToDouble(t -> num(t, "price")).min().orElse(0), "soureID", intv(a, "activityID"));
		return ok("activityInfo", info, "detailList", detail, "curTime", curTime,
				"saleTotalNum", ts.stream().mapToInt(t -> intv(t, "saleNum")).sum());
	}
}
