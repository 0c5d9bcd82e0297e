/*
 * Stand-in for the portal's web server (a game's server, not rebuilt): answers the app's
 * /majax.action and /webmember.action methods on 127.0.0.1:80, and over HTTPS on 127.0.0.1:443 with
 * the key in stubs/portal.p12, from stubs/portal-data.json, with members, sign-ins, claimed codes and
 * feedback held in memory. stubs/hosts points the app's host names here. Test scope only.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {

	private static PortalServer running;

	private final Gson gson = new Gson();
	private JsonObject data;
	/** the methods asked, in order, with their parameters */
	public final List<Map<String, String>> requests = new ArrayList<>();
	private final Map<String, String> signins = new HashMap<>();
	/** uid, gift id and code of every code given out */
	private final List<String[]> given = new ArrayList<>();
	public final List<Map<String, String>> advices = new ArrayList<>();
	/** methods that answer with an error page instead of JSON, as a failing server does */
	public final Set<String> broken = new HashSet<>();

	/** Starts the server once per process; later calls return it reset to the data file. */
	public static synchronized PortalServer start() throws Exception {
		if (running == null) {
			running = new PortalServer();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", running::handle);
			server.start();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(Paths.get("stubs/portal.p12"))) {
				keys.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(keyManagers.getKeyManagers(), null, null);
			HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
			secure.createContext("/", running::handle);
			secure.start();
		}
		running.reset();
		return running;
	}

	public synchronized void reset() throws IOException {
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/portal-data.json"), StandardCharsets.UTF_8)) {
			data = gson.fromJson(in, JsonObject.class);
		}
		requests.clear();
		signins.clear();
		given.clear();
		advices.clear();
		broken.clear();
	}

	/** How many times the method was asked since the last reset. */
	public synchronized int count(String method) {
		int n = 0;
		for (Map<String, String> request : requests) {
			n += method.equals(request.get("method")) ? 1 : 0;
		}
		return n;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		params.put("scheme", exchange instanceof HttpsExchange ? "https" : "http");
		params.put("query", String.valueOf(exchange.getRequestURI().getRawQuery()));
		String path = exchange.getRequestURI().getPath();
		JsonElement answer = null;
		if (path.endsWith("/majax.action") || path.endsWith("/webmember.action")) {
			synchronized (this) {
				requests.add(params);
				answer = answer(params.getOrDefault("method", ""), params);
			}
		}
		String text = broken.contains(params.get("method")) ? "<html>500</html>" : answer == null ? "" : answer.toString();
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private JsonElement answer(String method, Map<String, String> p) {
		switch (method) {
		case "mobileUserLogin": {
			JsonObject member = member("uname", p.get("name"));
			if (member == null || !member.get("pwd").getAsString().equals(p.get("pwd"))) {
				return obj("flag", "false", "info", "用户名或密码错误");
			}
			JsonObject info = member.deepCopy();
			info.remove("pwd");
			return obj("flag", "true", "info", info);
		}
		case "userRegisterForMobile": {
			if (member("uname", p.get("uname")) != null) {
				return obj("flag", false, "returnMsg", "该用户名已被注册");
			}
			JsonArray members = data.getAsJsonArray("members");
			members.add(obj("uid", String.valueOf(1000 + members.size()), "uname", p.get("uname"),
					"pwd", p.get("pwd"), "nickname", p.get("nickname"), "headimg", "", "integral", 0));
			return obj("flag", true);
		}
		case "member_signin": {
			JsonObject member = member("uid", p.get("uid"));
			String today = LocalDate.now().toString();
			if (member == null || today.equals(signins.get(p.get("uid")))) {
				return obj("flag", false, "desc", "今天已经签到过了,明天再来吧");
			}
			signins.put(p.get("uid"), today);
			int gb = data.get("signinGb").getAsInt();
			member.addProperty("integral", member.get("integral").getAsInt() + gb);
			return obj("flag", true, "desc", String.valueOf(gb));
		}
		case "member_advise": {
			if (p.getOrDefault("content", "").trim().isEmpty()) {
				return obj("flag", false, "returnMsg", "反馈内容不能为空");
			}
			advices.add(p);
			return obj("flag", true);
		}
		case "getGiftList": {
			JsonArray gifts = data.getAsJsonArray("gifts");
			int size = data.get("pageSize").getAsInt();
			int page = Integer.parseInt(p.getOrDefault("pageno", "1"));
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * size; i >= 0 && i < Math.min(page * size, gifts.size()); i++) {
				list.add(giftForList(gifts.get(i).getAsJsonObject()));
			}
			return obj("pageno", String.valueOf((gifts.size() + size - 1) / size), "ad", data.get("giftAds"), "list", list);
		}
		case "getIndexAd":
			return obj("flag", true, "ad", data.get("indexAd"));
		case "searchGift": {
			String key = p.getOrDefault("key", "");
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("gifts")) {
				JsonObject gift = e.getAsJsonObject();
				if (gift.get("gname").getAsString().contains(key) || gift.get("giftname").getAsString().contains(key)) {
					list.add(giftForList(gift));
				}
			}
			return obj("flag", list.size() > 0, "list", list);
		}
		case "getGiftInfo": {
			JsonObject gift = find("gifts", "id", p.get("id"));
			if (gift == null) {
				return obj("flag", false);
			}
			JsonObject info = gift.deepCopy();
			info.remove("codes");
			return obj("flag", true, "info", info);
		}
		case "getGiftCode": {
			JsonObject gift = find("gifts", "id", p.get("id"));
			if (gift == null || member("uid", p.get("uid")) == null) {
				return obj("flag", false, "desc", "请先登录");
			}
			for (String[] g : given) {
				if (g[0].equals(p.get("uid")) && g[1].equals(p.get("id"))) {
					return obj("flag", false, "desc", "您已经领取过该礼包了");
				}
			}
			JsonArray codes = gift.getAsJsonArray("codes");
			if (codes.size() == 0) {
				return obj("flag", false, "desc", "礼包已经领完了,去淘号吧");
			}
			String code = codes.remove(0).getAsString();
			given.add(new String[] { p.get("uid"), p.get("id"), code });
			gift.addProperty("exchanges", gift.get("exchanges").getAsInt() + 1);
			return obj("flag", true, "desc", code);
		}
		case "taoGiftCode":
			for (String[] g : given) {
				if (g[1].equals(p.get("id"))) {
					return obj("flag", true, "desc", g[2]);
				}
			}
			return obj("flag", false, "desc", "暂时没有可淘的号");
		case "getMyGift": {
			JsonArray mine = new JsonArray();
			JsonObject member = member("uid", p.get("uid"));
			for (String[] g : given) {
				if (g[0].equals(p.get("uid"))) {
					JsonObject gift = find("gifts", "id", g[1]);
					mine.add(obj("codes", g[2], "overtime", gift.get("overtime").getAsString(), "uname",
							member.get("uname").getAsString(), "giftname", gift.get("giftname").getAsString(),
							"iconurl", gift.get("iconurl").getAsString()));
				}
			}
			return mine;
		}
		case "hotpushForAndroid":
			return obj("flag", true, "info", obj("push1", data.get("push1"), "push2", data.get("push2")));
		case "getAppInfo": {
			JsonObject game = find("games", "appid", p.get("id"));
			if (game == null) {
				return obj("flag", false);
			}
			JsonObject info = game.deepCopy();
			JsonElement screens = info.remove("screens");
			return obj("flag", true, "info", info, "screens", screens);
		}
		case "getJtkaifu": {
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("openings")) {
				JsonObject open = e.getAsJsonObject().deepCopy();
				open.addProperty("addtime", LocalDate.now().plusDays(open.remove("day").getAsInt()).toString());
				list.add(open);
			}
			return obj("info", list);
		}
		case "getWebfutureTest":
			return obj("info", data.get("tests"));
		case "getWeekll":
			return obj("list", data.get("weeklies"));
		case "bdxqs":
			return obj("list", data.get("subjects"));
		case "getWeekllGames": {
			JsonArray list = new JsonArray();
			JsonObject weekly = find("weeklies", "id", p.get("id"));
			for (JsonElement appid : weekly == null ? new JsonArray() : weekly.getAsJsonArray("games")) {
				JsonObject game = find("games", "appid", appid.getAsString()).deepCopy();
				game.remove("screens");
				list.add(game);
			}
			return obj("list", list);
		}
		case "getSubjectGames": {
			JsonArray list = new JsonArray();
			JsonObject subject = find("subjects", "sid", p.get("sid"));
			for (JsonElement appid : subject == null ? new JsonArray() : subject.getAsJsonArray("games")) {
				JsonObject game = find("games", "appid", appid.getAsString());
				list.add(obj("appid", game.get("appid").getAsString(), "appname", game.get("appname").getAsString(),
						"appicon", game.get("iconurl").getAsString()));
			}
			return obj("list", list);
		}
		default:
			return null;
		}
	}

	private JsonObject giftForList(JsonObject gift) {
		JsonObject item = new JsonObject();
		for (String key : new String[] { "id", "gname", "giftname", "addtime", "iconurl" }) {
			item.add(key, gift.get(key));
		}
		item.addProperty("number", gift.get("number").getAsInt() - gift.get("exchanges").getAsInt());
		return item;
	}

	private JsonObject member(String key, String value) {
		return find("members", key, value);
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private JsonObject obj(Object... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
		}
		return o;
	}
}
