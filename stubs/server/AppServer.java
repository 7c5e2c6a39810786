/*
 * Stand-in for the app's server (the real one can't be had): a small HTTP JSON server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver). It keeps its data in memory, seeded from
 * stubs/server/seed.json, and answers each ApiClient path from that data and the request's
 * parameters, in the shapes ResponseParser reads: "ret" 0 on success, else a non-zero "ret" and a
 * "msg". The session's user is the seed's login_user_id, or the one a test logs in.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer implements HttpHandler {

	private static final String SEED = "stubs/server/seed.json";
	/** JVM-wide key: a server started from another (Robolectric) class loader still holds the port. */
	private static final String HELD = "server.AppServer.http";
	private static AppServer running;

	private final HttpServer http;
	private JSONObject db;

	private AppServer(HttpServer http) {
		this.http = http;
	}

	/** Starts the server on the port, or returns the one already running. */
	public static synchronized AppServer start(int port) {
		if (running == null) {
			try {
				Object old = System.getProperties().get(HELD);
				if (old instanceof HttpServer) {
					((HttpServer) old).stop(0);
				}
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				AppServer server = new AppServer(http);
				server.reset();
				http.createContext("/", server);
				http.start();
				System.getProperties().put(HELD, http);
				running = server;
			} catch (IOException e) {
				throw new IllegalStateException("server stand-in: port " + port, e);
			}
		}
		return running;
	}

	/** Drops every change and reloads the seed data. */
	public synchronized void reset() {
		try {
			db = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
			db.put("blocked", new JSONArray());
			db.put("hello", new JSONObject());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("server stand-in: bad " + SEED, e);
		}
	}

	/** Makes userId the session's user, as a login on the real server does (reset() restores the seed's). */
	public synchronized void login(long userId) throws JSONException {
		db.put("login_user_id", userId);
	}

	public void stop() {
		synchronized (AppServer.class) {
			http.stop(0);
			System.getProperties().remove(HELD);
			running = null;
		}
	}

	/** A refused request: its ret and msg go back to the app. */
	private static class Fail extends RuntimeException {
		final int ret;

		Fail(int ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JSONObject reply;
		try {
			synchronized (this) {
				reply = answer(ex.getRequestURI().getPath().substring(1), query(ex.getRequestURI().getRawQuery()));
			}
		} catch (Fail f) {
			reply = error(f.ret, f.getMessage());
		} catch (Exception e) {
			reply = error(500, "服务器错误: " + e);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> q) throws Exception {
		JSONObject out = new JSONObject().put("ret", 0);
		long me = db.optLong("login_user_id");
		switch (path) {
		case "home/list": {
			JSONObject home = db.getJSONObject("home");
			for (String key : new String[] {"nearby_img", "ranking_img", "ad_isshow", "notice"}) {
				out.put(key, home.get(key));
			}
			out.put("topic", db.getJSONArray("topics")).put("ad", db.getJSONArray("ads"));
			int limit = (int) num(q, "limit");
			if (limit <= 0) {
				throw new Fail(1, "参数错误: limit");
			}
			JSONArray list = new JSONArray();
			for (JSONObject d : slice(rows("dynamics"), (int) num(q, "page"), limit, out)) {
				JSONObject o = dynamic(d, me, "dynamic_topic");
				JSONArray images = d.getJSONArray("images");
				o.put("img_list_size", images.length());
				if (images.length() > 1) {
					JSONObject img2 = images.getJSONObject(1);
					o.put("img2", img2.get("img_url")).put("img2_width", img2.get("img_width"))
							.put("img2_height", img2.get("img_height"));
				}
				list.put(o);
			}
			return out.put("dynamic", list);
		}
		case "dynamic/detail": {
			JSONObject d = find("dynamics", "dynamic_id", num(q, "dynamic_id"), "动态");
			JSONObject o = dynamic(d, me, "topic");
			JSONArray zans = new JSONArray();
			JSONArray zan = d.getJSONArray("zan");
			for (int i = 0; i < zan.length(); i++) {
				JSONObject u = find("users", "user_id", zan.getLong(i), "用户");
				zans.put(pick(u, "user_id", "name", "head_url"));
			}
			JSONArray comments = new JSONArray();
			long lastId = 0;
			for (JSONObject c : rows(d.getJSONArray("comments"))) {
				JSONObject u = find("users", "user_id", c.getLong("user_id"), "用户");
				JSONObject comment = pick(c, "comment_id", "content", "create_time")
						.put("user_id", "" + c.getLong("user_id")).put("name", u.get("name"))
						.put("head_url", u.get("head_url"));
				if (c.has("back_user_id")) {
					JSONObject back = find("users", "user_id", c.getLong("back_user_id"), "用户");
					comment.put("back_user_id", "" + back.getLong("user_id")).put("back_user_name", back.get("name"));
				}
				comments.put(comment);
				lastId = c.getLong("comment_id");
			}
			JSONArray images = new JSONArray();
			List<JSONObject> imageRows = rows(d.getJSONArray("images"));
			for (int i = 0; i < imageRows.size(); i++) {
				images.put(new JSONObject(imageRows.get(i).toString()).put("img_idx", i));
			}
			o.put("zan_list", zans).put("comments", comments).put("img_file_list", images);
			if (d.has("long_content")) {
				o.put("long_content", d.get("long_content"));
			}
			return out.put("dynamic", o).put("last_id", lastId).put("has_next", false);
		}
		case "user/hello": {
			JSONObject user = find("users", "user_id", num(q, "user_id"), "用户");
			need(q, "sex");
			if (user.getLong("user_id") == me) {
				throw new Fail(3, "不能和自己打招呼");
			}
			JSONArray texts = db.getJSONArray("hello_texts");
			String key = "" + user.getLong("user_id");
			int step = db.getJSONObject("hello").optInt(key) + 1;
			if (step > texts.length()) {
				throw new Fail(3, "今天已经打过招呼了");
			}
			db.getJSONObject("hello").put(key, step);
			String content = texts.getString(step - 1);
			JSONObject extra = new JSONObject().put("extratype", "sayhello").put("hello_content", content)
					.put("next_step", step + 1).put("fromtype_isrbt", 2).put("greet_type", q.get("greet_type"));
			return out.put("hello_step", step).put("next_step", step + 1).put("hello_content", content)
					.put("content_extra", extra.toString());
		}
		case "date/list": {
			int sex = q.containsKey("sex") ? (int) num(q, "sex") : 2;
			int dateType = q.containsKey("date_type") ? (int) num(q, "date_type") : -1;
			String city = q.get("filter_city");
			List<JSONObject> dates = new ArrayList<JSONObject>();
			for (JSONObject d : dates()) {
				JSONObject sponsor = find("users", "user_id", d.getLong("user_id"), "用户");
				if (!has(db.getJSONArray("blocked"), d.getLong("date_id"))
						&& (sex == 2 || sponsor.getInt("sex") == sex)
						&& (dateType < 0 || d.getInt("date_type_id") == dateType)
						&& (city == null || city.equals(d.getString("city")))) {
					dates.add(d);
				}
			}
			int page = q.containsKey("page") ? (int) num(q, "page") : 1;
			JSONArray list = new JSONArray();
			List<Long> ids = new ArrayList<Long>();
			for (JSONObject d : slice(dates, page, db.getInt("page_size"), out)) {
				JSONObject sponsor = find("users", "user_id", d.getLong("user_id"), "用户");
				JSONObject o = new JSONObject(d.toString());
				o.remove("replies");
				o.put("reply_no", d.getJSONArray("replies").length()).put("is_reply", replied(d, me) ? 1 : 0)
						.put("needpay", d.get("coin")).put("has_video", 0).put("distance", sponsor.get("distance"))
						.put("sponsor", pick(sponsor, "head_url", "name", "user_id", "age", "sex", "credit",
								"vip_level", "worth_level", "temperament").put("head_url_source", sponsor.get("head_url")));
				list.put(o);
				ids.add(d.getLong("date_id"));
			}
			long top = out.getInt("page") == 1 ? -1 : 0;
			JSONArray pushes = new JSONArray();
			for (JSONObject n : rows(db.getJSONArray("date_notices"))) {
				long after = n.getLong("after_date_id");
				if (after == top || ids.contains(after)) {
					JSONArray themes = new JSONArray();
					JSONArray themeIds = n.getJSONArray("theme_ids");
					for (int i = 0; i < themeIds.length(); i++) {
						JSONObject t = find("themes", "theme_id", themeIds.getLong(i), "主题");
						themes.put(pick(t, "theme_id", "img_url", "theme_title", "theme_type")
								.put("has_nodes", !children(t.getLong("theme_id")).isEmpty()).put("theme_city", t.get("city")));
					}
					pushes.put(new JSONObject().put("after_date_id", after).put("theme_list", themes));
				}
			}
			JSONArray adverts = new JSONArray();
			for (JSONObject a : rows(db.getJSONArray("date_adverts"))) {
				if (a.getLong("after_date_id") == top || ids.contains(a.getLong("after_date_id"))) {
					adverts.put(a);
				}
			}
			return out.put("json", list).put("themepush", pushes).put("adv", adverts);
		}
		case "date/block": {
			long id = find("dates", "date_id", num(q, "date_id"), "约会").getLong("date_id");
			JSONArray blocked = db.getJSONArray("blocked");
			if (num(q, "flag") == 0) {
				if (!has(blocked, id)) {
					blocked.put(id);
				}
			} else {
				for (int i = blocked.length() - 1; i >= 0; i--) {
					if (blocked.getLong(i) == id) {
						blocked.remove(i);
					}
				}
			}
			return out;
		}
		case "date/reply": {
			JSONObject d = find("dates", "date_id", num(q, "date_id"), "约会");
			if (d.getLong("user_id") == me) {
				throw new Fail(3, "不能应约自己");
			}
			if (d.getInt("status") != 0) {
				throw new Fail(3, "抱歉，约会已取消");
			}
			if (replied(d, me)) {
				throw new Fail(3, "您已应约过此次约会，不能再次应约");
			}
			long replyId = 0;
			for (JSONObject other : dates()) {
				for (JSONObject r : rows(other.getJSONArray("replies"))) {
					replyId = Math.max(replyId, r.getLong("reply_id"));
				}
			}
			replyId++;
			d.getJSONArray("replies").put(new JSONObject().put("reply_id", replyId).put("user_id", me)
					.put("content", q.get("content")));
			return out.put("reply_id", "" + replyId);
		}
		case "date/mine": {
			boolean repliedList = q.containsKey("list_type") && num(q, "list_type") == 2;
			long cursor = q.containsKey("last_date_id") ? num(q, "last_date_id") : Long.MAX_VALUE;
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject d : dates()) {
				if ((repliedList ? replied(d, me) : d.getLong("user_id") == me) && d.getLong("date_id") < cursor) {
					mine.add(d);
				}
			}
			JSONArray list = new JSONArray();
			for (JSONObject d : slice(mine, 1, db.getInt("page_size"), out)) {
				list.put(pick(d, "date_id", "theme", "address", "datetime", "date_type_id", "is_limit", "theme_id", "status")
						.put("newreply_number", repliedList ? 0 : d.getJSONArray("replies").length()));
				out.put("last_date_id", d.getLong("date_id"));
			}
			return out.put("json", list);
		}
		case "theme/list": {
			JSONArray list = new JSONArray();
			for (JSONObject t : slice(children(0), (int) num(q, "page"), db.getInt("page_size"), out)) {
				list.put(pick(t, "theme_id", "img_url", "theme_title", "is_new", "is_hot", "hot_num")
						.put("has_nodes", !children(t.getLong("theme_id")).isEmpty()));
			}
			return out.put("themes", list);
		}
		case "theme/children": {
			long parent = find("themes", "theme_id", num(q, "theme_id"), "主题").getLong("theme_id");
			int page = q.containsKey("page") ? (int) num(q, "page") : 1;
			JSONArray list = new JSONArray();
			for (JSONObject t : slice(children(parent), page, db.getInt("page_size"), out)) {
				JSONObject o = new JSONObject(t.toString());
				o.remove("interests");
				JSONArray users = new JSONArray();
				JSONArray interests = t.getJSONArray("interests");
				for (int i = 0; i < interests.length(); i++) {
					users.put(pick(find("users", "user_id", interests.getLong(i), "用户"), "user_id", "name", "head_url"));
				}
				list.put(o.put("interest_num", interests.length()).put("is_myinterest", has(interests, me))
						.put("interest_list", users));
			}
			return out.put("nodes", list);
		}
		case "theme/interest": {
			JSONObject t = find("themes", "theme_id", num(q, "theme_id"), "主题");
			long op = num(q, "op");
			JSONArray interests = t.getJSONArray("interests");
			if (op == 0 && !has(interests, me)) {
				interests.put(me);
			} else if (op == 1) {
				for (int i = interests.length() - 1; i >= 0; i--) {
					if (interests.getLong(i) == me) {
						interests.remove(i);
					}
				}
			} else if (op != 0) {
				throw new Fail(1, "参数错误: op");
			}
			return out.put("interest_num", interests.length()).put("is_myinterest", has(interests, me));
		}
		case "photo/delete": {
			List<JSONObject> photos = new ArrayList<JSONObject>();
			for (String ids : new String[] {q.get("ids"), q.get("photo_ids")}) {
				for (String id : ids == null ? new String[0] : ids.split(",")) {
					if (!id.isEmpty()) {
						photos.add(find("photos", "id", parse("photo_ids", id), "照片"));
					}
				}
			}
			if (photos.isEmpty()) {
				throw new Fail(1, "缺少参数: photo_ids");
			}
			for (JSONObject p : photos) {
				if (p.getLong("user_id") != me) {
					throw new Fail(3, "只能删除自己的照片");
				}
			}
			JSONArray all = db.getJSONArray("photos");
			for (int i = all.length() - 1; i >= 0; i--) {
				if (photos.contains(all.getJSONObject(i))) {
					all.remove(i);
				}
			}
			return out;
		}
		case "pay/config":
			return out.put("pay_tag", db.get("pay_options")).put("vip_privileges", db.get("vip_privileges"))
					.put("return_phone_bill_name_list", db.get("bill_names"));
		case "pay/tags":
			return out.put("pay_tag", db.get("coin_tags"));
		case "app/version": {
			JSONObject v = db.getJSONObject("app_version").optJSONObject(need(q, "platform"));
			if (v == null) {
				throw new Fail(2, "没有该平台的版本: " + q.get("platform"));
			}
			for (String key : new String[] {"version", "app_url", "description", "is_must", "share_mark"}) {
				out.put(key, v.get(key));
			}
			return out;
		}
		case "user/location": {
			JSONObject user = find("users", "user_id", me, "用户");
			need(q, "latitude");
			need(q, "longitude");
			user.put("city", need(q, "city"));
			if (q.containsKey("province")) {
				user.put("province", q.get("province"));
			}
			return out;
		}
		default:
			throw new Fail(404, "未知接口: " + path);
		}
	}

	/** The fields a dynamic has in the home list and in its detail; topics go under topicKey. */
	private JSONObject dynamic(JSONObject d, long me, String topicKey) throws JSONException {
		JSONObject o = pick(d, "dynamic_id", "content", "dynamic_type", "tag_id", "video", "view_no", "create_time")
				.put("content_replace", d.get("content"))
				.put("zan_no", d.getJSONArray("zan").length()).put("is_zan", has(d.getJSONArray("zan"), me))
				.put("comment_no", d.getJSONArray("comments").length());
		JSONArray images = d.getJSONArray("images");
		if (images.length() > 0) {
			JSONObject img = images.getJSONObject(0);
			o.put("img", img.get("img_url")).put("img_width", img.get("img_width")).put("img_height", img.get("img_height"));
		}
		JSONArray topics = new JSONArray();
		JSONArray topicIds = d.getJSONArray("topics");
		for (int i = 0; i < topicIds.length(); i++) {
			topics.put(pick(find("topics", "topic_id", topicIds.getLong(i), "话题"), "topic_id", "topic_content"));
		}
		JSONObject user = new JSONObject(find("users", "user_id", d.getLong("user_id"), "用户").toString());
		user.put("hello_step", db.getJSONObject("hello").optInt("" + d.getLong("user_id")));
		return o.put(topicKey, topics).put("user", user);
	}

	/** Dates, newest first. */
	private List<JSONObject> dates() throws JSONException {
		List<JSONObject> dates = rows(db.getJSONArray("dates"));
		dates.sort((a, b) -> Long.compare(b.optLong("date_id"), a.optLong("date_id")));
		return dates;
	}

	private List<JSONObject> children(long parent) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : rows("themes")) {
			if (t.getLong("parent_id") == parent) {
				list.add(t);
			}
		}
		return list;
	}

	private static boolean replied(JSONObject date, long user) throws JSONException {
		for (JSONObject r : rows(date.getJSONArray("replies"))) {
			if (r.getLong("user_id") == user) {
				return true;
			}
		}
		return false;
	}

	/** One page (numbered from 1) of the list; puts "page" and "has_next" into out. */
	private static List<JSONObject> slice(List<JSONObject> all, int page, int size, JSONObject out) throws JSONException {
		page = Math.max(1, page);
		int from = Math.min(all.size(), (page - 1) * size);
		int to = Math.min(all.size(), from + size);
		out.put("page", page).put("has_next", to < all.size());
		return all.subList(from, to);
	}

	/** The row of the table whose key is id, or a refusal naming what is unknown. */
	private JSONObject find(String table, String key, long id, String what) throws JSONException {
		for (JSONObject row : rows(table)) {
			if (row.getLong(key) == id) {
				return row;
			}
		}
		throw new Fail(2, what + "不存在: " + id);
	}

	private List<JSONObject> rows(String table) throws JSONException {
		return rows(db.getJSONArray(table));
	}

	private static List<JSONObject> rows(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static boolean has(JSONArray array, long value) {
		for (int i = 0; i < array.length(); i++) {
			if (array.optLong(i) == value) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String key : keys) {
			o.put(key, from.opt(key));
		}
		return o;
	}

	private static String need(Map<String, String> q, String name) {
		String value = q.get(name);
		if (value == null || value.isEmpty()) {
			throw new Fail(1, "缺少参数: " + name);
		}
		return value;
	}

	private static long num(Map<String, String> q, String name) {
		return parse(name, need(q, name));
	}

	private static long parse(String name, String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			throw new Fail(1, "参数错误: " + name);
		}
	}

	/** The query's parameters; an empty value counts as absent. */
	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && eq < pair.length() - 1) {
					q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static JSONObject error(int ret, String msg) {
		try {
			return new JSONObject().put("ret", ret).put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
