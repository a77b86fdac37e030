/*
 * Stand-in for the IM server the client talks to (socket/FocuHttpPost, im/FocuClientHttp,
 * im/IMClient). The real server can't be had. This one keeps accounts, friend groups, friends and
 * groups from stubs/server/data/im-data.json in memory and answers the client's protocol messages
 * (form POST: sessionid, wait, data, CS; reply {"sessionid":..,"data":[{"ID":..,"body":..}]}):
 * login with sessions, the long poll, message routing, presence and system messages; and the push
 * poll that service/AlarmService makes while no client runs (form POST: userId, pushDeviceToken;
 * reply {"result":n,"data":"[{"ID":..,"body":..}]"}). A session whose client has made no request for
 * longer than a long poll holds and GONE_MS (its process ended without a logout) is ended as a
 * logout ends it, at the latest before the next message is handled, so its messages wait for the push poll.
 */
package imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ImServer {

	public static final int HOLD_MS = 20000;
	public static final int GONE_MS = 5000;

	private final HttpServer http;
	private final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
	private final Map<Integer, Map<Integer, JsonObject>> branches = new HashMap<Integer, Map<Integer, JsonObject>>();
	private final Map<Integer, Map<Integer, JsonObject>> friends = new HashMap<Integer, Map<Integer, JsonObject>>();
	private final Map<Integer, JsonObject> groups = new LinkedHashMap<Integer, JsonObject>();
	private final Map<Integer, Set<Integer>> members = new HashMap<Integer, Set<Integer>>();
	private final Map<String, String> faces = new HashMap<String, String>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<Integer, JsonObject> corpBranches = new LinkedHashMap<Integer, JsonObject>();
	private final Map<Integer, int[]> corpUsers = new LinkedHashMap<Integer, int[]>();
	private final Map<Integer, Integer> states = new HashMap<Integer, Integer>();
	private final Map<Integer, List<JsonObject>> offline = new HashMap<Integer, List<JsonObject>>();
	private final Map<Integer, Integer> messageSenders = new HashMap<Integer, Integer>();
	private final Map<String, Integer> pendingFriends = new HashMap<String, Integer>();
	private final Set<String> sysRead = new LinkedHashSet<String>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final Map<Integer, Session> online = new HashMap<Integer, Session>();
	// 推送令牌 -> {userid, 已交给推送轮询的离线消息数}
	private final Map<String, int[]> tokens = new HashMap<String, int[]>();
	private final JsonObject data;
	private int version = 1;
	private int nextId = 1000;

	static class Session {
		final String id = UUID.randomUUID().toString();
		final int user;
		final List<JsonObject> queue = new ArrayList<JsonObject>();
		boolean ended;
		volatile long seen = System.currentTimeMillis();

		Session(int user) {
			this.user = user;
		}
	}

	/** Loads the data file and starts serving on the loopback port (0: a free one). */
	public ImServer(InputStream dataFile, int port) throws Exception {
		data = JsonParser.parseReader(new InputStreamReader(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : data.getAsJsonArray("users")) {
			users.put(e.getAsJsonObject().get("userid").getAsInt(), e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("branches")) {
			JsonObject b = e.getAsJsonObject();
			branchesOf(b.remove("userid").getAsInt()).put(b.get("id").getAsInt(), b);
		}
		// [a, b, a's friend group for b, b's friend group for a]
		for (JsonElement e : data.getAsJsonArray("friends")) {
			JsonArray f = e.getAsJsonArray();
			setFriend(f.get(0).getAsInt(), f.get(1).getAsInt(), f.get(2).getAsInt());
			setFriend(f.get(1).getAsInt(), f.get(0).getAsInt(), f.get(3).getAsInt());
		}
		for (JsonElement e : data.getAsJsonArray("groups")) {
			JsonObject g = e.getAsJsonObject();
			Set<Integer> m = new LinkedHashSet<Integer>();
			for (JsonElement id : g.remove("members").getAsJsonArray()) {
				m.add(id.getAsInt());
			}
			groups.put(g.get("id").getAsInt(), g);
			members.put(g.get("id").getAsInt(), m);
		}
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("faces").entrySet()) {
			faces.put(e.getKey(), e.getValue().getAsString());
		}
		JsonObject corp = data.has("corp") ? data.getAsJsonObject("corp") : new JsonObject();
		for (JsonElement e : corp.has("branches") ? corp.getAsJsonArray("branches") : new JsonArray()) {
			corpBranches.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
		}
		// [userid, 部门id, 排序]
		for (JsonElement e : corp.has("users") ? corp.getAsJsonArray("users") : new JsonArray()) {
			JsonArray u = e.getAsJsonArray();
			corpUsers.put(u.get(0).getAsInt(), new int[] {u.get(1).getAsInt(), u.get(2).getAsInt()});
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "imserver");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::serve);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Pushes a system message (31002) to every logged-in user; returns its id. */
	public synchronized int pushSystemMessage(String title, String content, String url) {
		JsonObject m = obj("id", ++nextId, "title", title, "content", content, "url", url);
		// 0 打开地址，1 显示内容
		m.addProperty("announcetype", url.isEmpty() ? 1 : 0);
		m.addProperty("annreceivetype", 0);
		m.addProperty("sys", true);
		for (Session s : online.values()) {
			push(s.user, 31002, m);
		}
		return nextId;
	}

	/** How many messages wait for the offline user's 20007. */
	public synchronized int offlineCount(int userId) {
		return offline.containsKey(userId) ? offline.get(userId).size() : 0;
	}

	/** True once the user has answered system message id with 31003. */
	public synchronized boolean isSystemMessageRead(int userId, int id) {
		return sysRead.contains(userId + ":" + id);
	}

	// ---------------- transport ----------------

	private void serve(HttpExchange ex) {
		try {
			if (!"/".equals(ex.getRequestURI().getPath())) {
				web(ex);
				return;
			}
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
			String sid = form.containsKey("sessionid") ? form.get("sessionid") : "";
			Session s = sessions.get(sid);
			if (s != null) {
				s.seen = System.currentTimeMillis();
			}
			String body = form.get("data");
			JsonArray out = new JsonArray();
			if (body == null || body.trim().isEmpty()) {
				if (s == null) {
					sid = "";
				} else {
					poll(s, out);
				}
			} else {
				JsonObject msg = JsonParser.parseString(body).getAsJsonObject();
				int id = msg.get("ID").getAsInt();
				JsonObject b = msg.has("body") ? msg.getAsJsonObject("body") : new JsonObject();
				synchronized (this) {
					expire();
					if (id == 1) {
						sid = login(b, out);
					} else if (s == null || s.ended) {
						sid = "";
					} else {
						handle(s, id, b, out);
					}
				}
			}
			JsonObject reply = form.containsKey("pushDeviceToken") ? pushed(form) : obj("sessionid", sid, "data", out);
			byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** Holds the poll until something is queued for the session, it ends, or HOLD_MS pass. */
	private void poll(Session s, JsonArray out) throws InterruptedException {
		synchronized (s) {
			long end = System.currentTimeMillis() + HOLD_MS;
			long left;
			while (s.queue.isEmpty() && !s.ended && (left = end - System.currentTimeMillis()) > 0) {
				s.wait(left);
			}
			for (JsonObject m : s.queue) {
				out.add(m);
			}
			s.queue.clear();
		}
	}

	/** Ends the sessions whose client has gone quiet for longer than a long poll holds and GONE_MS. */
	private void expire() {
		for (Session s : new ArrayList<Session>(online.values())) {
			if (System.currentTimeMillis() - s.seen > HOLD_MS + GONE_MS) {
				end(s);
			}
		}
	}

	/** The push poll (AlarmService, while no client runs): the messages kept for the offline user that it has not had yet. */
	private synchronized JsonObject pushed(Map<String, String> form) {
		int[] t = tokens.get(form.get("pushDeviceToken"));
		List<JsonObject> waiting = t != null && String.valueOf(t[0]).equals(form.get("userId")) && offline.containsKey(t[0]) ? offline.get(t[0]) : new ArrayList<JsonObject>();
		JsonArray list = new JsonArray();
		for (; t != null && t[1] < waiting.size(); t[1]++) {
			list.add(waiting.get(t[1]));
		}
		return obj("result", list.size(), "data", list.toString());
	}

	private void push(int user, int id, JsonObject body) {
		Session s = online.get(user);
		if (s != null) {
			synchronized (s) {
				s.queue.add(obj("ID", id, "body", body));
				s.notifyAll();
			}
		}
	}

	private static void add(JsonArray out, int id, JsonObject body) {
		out.add(obj("ID", id, "body", body));
	}

	// ---------------- HTTP side: pages, pictures, files, uploads ----------------

	/** A new client version: offered in every later login result, its file served at path. */
	public synchronized void release(int upgradeVersion, String path, byte[] file) {
		files.put(path, file);
		data.add("upgrade", obj("upgradeversion", upgradeVersion, "upgradeurl", "http://127.0.0.1:" + getPort() + path, "forceupdate", false));
	}

	/** An industry app's package: its file served at path, the app list naming it as the app's download. */
	public synchronized void releaseApp(int id, String path, byte[] file) {
		files.put(path, file);
		for (JsonElement e : data.getAsJsonArray("apps")) {
			if (num(e.getAsJsonObject(), "id") == id) {
				e.getAsJsonObject().addProperty("downloadurl", "http://127.0.0.1:" + getPort() + path);
			}
		}
	}

	private void web(HttpExchange ex) throws Exception {
		// a download address may have "&UNIFIED_LOGIN_KEY=.." appended to its path
		String path = ex.getRequestURI().getPath().split("&")[0];
		byte[] body = readAll(ex.getRequestBody());
		byte[] reply;
		String type = "text/html; charset=utf-8";
		if ("POST".equals(ex.getRequestMethod()) && path.contains("/upload/")) {
			// multipart：取第一个文件部分存下，回复它的地址
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String boundary = text.substring(0, text.indexOf("\r\n"));
			int start = text.indexOf("filename=");
			int from = text.indexOf("\r\n\r\n", start) + 4;
			int to = text.indexOf("\r\n" + boundary, from);
			String name = text.substring(start + 10, text.indexOf('"', start + 10));
			String saved = "/res/upload/" + UUID.randomUUID() + name.substring(Math.max(0, name.lastIndexOf('.')));
			synchronized (this) {
				files.put(saved, text.substring(from, to).getBytes(StandardCharsets.ISO_8859_1));
			}
			JsonArray r = new JsonArray();
			r.add(obj("success", true, "url", "http://127.0.0.1:" + getPort() + saved));
			reply = r.toString().getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else if (files.containsKey(path)) {
			reply = files.get(path);
			type = "application/octet-stream";
		} else if (path.endsWith(".png")) {
			reply = picture(path);
			type = "image/png";
		} else {
			reply = ("<html><head><title>" + path + "</title></head><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, reply.length);
		ex.getResponseBody().write(reply);
		ex.close();
	}

	/** A picture drawn from the path: 21 x 21 black and white cells, like a two-dimensional code. */
	private static byte[] picture(String path) throws Exception {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(84, 84, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.util.Random bits = new java.util.Random(path.hashCode());
		for (int y = 0; y < 84; y++) {
			for (int x = 0; x < 84; x++) {
				img.setRGB(x, y, 0xffffff);
			}
		}
		for (int cy = 0; cy < 21; cy++) {
			for (int cx = 0; cx < 21; cx++) {
				if (bits.nextBoolean()) {
					for (int i = 0; i < 16; i++) {
						img.setRGB(cx * 4 + i % 4, cy * 4 + i / 4, 0);
					}
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", png);
		return png.toByteArray();
	}

	// ---------------- login ----------------

	private String login(JsonObject b, JsonArray out) {
		JsonObject user = null;
		for (JsonObject u : users.values()) {
			if (u.get("loginname").getAsString().equalsIgnoreCase(str(b, "loginname"))) {
				user = u;
			}
		}
		String pass = str(b, "password");
		if (user != null && num(b, "encrypttype") == 1) {
			pass = decodePassword(pass);
		}
		if (user == null || !user.get("password").getAsString().equals(pass)) {
			add(out, 2, obj("resultprotocol", obj("errorid", user == null ? 1 : 2)));
			return "";
		}
		int uid = user.get("userid").getAsInt();
		Session old = online.get(uid);
		if (old != null) {
			// 同一帐号再次登录：通知旧会话
			push(uid, 4, new JsonObject());
			end(old);
		}
		Session s = new Session(uid);
		sessions.put(s.id, s);
		online.put(uid, s);
		int state = b.has("userstate") && num(b, "userstate") > 0 ? num(b, "userstate") : 1;
		states.put(uid, state);
		JsonObject r = obj("resultprotocol", obj("errorid", 0), "userid", uid, "serialnumber", encode(data.get("serial").getAsString()));
		r.addProperty("currentdatatime", System.currentTimeMillis());
		r.addProperty("iscorpuser", corpUsers.containsKey(uid));
		r.addProperty("corpcode", corpUsers.containsKey(uid) ? str(data.getAsJsonObject("corp"), "code") : "");
		r.addProperty("corpusercount", corpUsers.containsKey(uid) ? corpUsers.size() : 0);
		r.addProperty("unifiedlogin", user.get("loginname").getAsString());
		r.add("userstateprotocol", stateOf(uid));
		r.add("upgradeconfigprotocol", data.get("upgrade"));
		JsonObject versions = new JsonObject();
		for (String k : new String[] {"meuserinfoversion", "sysconfigversion", "usergrouplistversion", "grouplistversion",
				"corpinfoversion", "userrelationlistactiveversion", "memoversion", "favoriteversion", "sensitivecharversion"}) {
			versions.addProperty(k, version);
		}
		r.add("dataversionprotocol", versions);
		r.add("clientkey", keys(10));
		String token = UUID.randomUUID().toString();
		tokens.put(token, new int[] {uid, 0});
		r.addProperty("pushdevicetoken", token);
		add(out, 2, r);
		presence(uid);
		return s.id;
	}

	/** Reverses FocuEncrypt.Focu_Enc (base64 of the upper-case hex of base64; its XOR keys are 0). */
	static String decodePassword(String value) {
		try {
			String hex = new String(Base64.getDecoder().decode(value), StandardCharsets.US_ASCII);
			byte[] b64 = new byte[hex.length() / 2];
			for (int i = 0; i < b64.length; i++) {
				b64[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	static String encode(String value) {
		StringBuilder hex = new StringBuilder();
		for (byte c : Base64.getEncoder().encode(value.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", c));
		}
		return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.US_ASCII));
	}

	private void end(Session s) {
		synchronized (s) {
			s.ended = true;
			s.notifyAll();
		}
		if (online.get(s.user) == s) {
			online.remove(s.user);
			states.put(s.user, 0);
			presence(s.user);
		}
	}

	// ---------------- requests ----------------

	private void handle(Session s, int id, JsonObject b, JsonArray out) {
		int me = s.user;
		JsonObject user = users.get(me);
		switch (id) {
		case 3: // 退出
			end(s);
			break;
		case 10004: // 状态改变
			states.put(me, num(b, "userstate"));
			presence(me);
			break;
		case 20020: // 个人信息
			add(out, 20021, obj("meuserinfo", obj("userbase", userBase(me), "usercard",
					obj("truename", str(user, "displayname"), "mobile", str(user, "mobile"), "email", str(user, "email"))), "version", version));
			break;
		case 30003: { // 服务器配置
			JsonArray configs = data.getAsJsonArray("configs").deepCopy();
			String here = "http://127.0.0.1:" + getPort() + "/";
			configs.add(obj("name", "Domain", "value", here));
			// 数据里的对外地址在本机由这个端口代替
			JsonObject outer = data.getAsJsonObject("outer");
			JsonObject inner = obj("inner_ip", "127.0.0.1", "inner_port", String.valueOf(getPort()));
			JsonObject server = obj("outer_ip", str(outer, "ip"), "outer_port", str(outer, "port"));
			JsonObject mng = obj("outer_ip", str(outer, "ip"), "outer_port", str(outer, "mngport"));
			server.add("inner_ip", inner.get("inner_ip"));
			server.add("inner_port", inner.get("inner_port"));
			mng.add("inner_ip", inner.get("inner_ip"));
			mng.add("inner_port", inner.get("inner_port"));
			JsonArray servers = new JsonArray();
			servers.add(server);
			configs.add(obj("name", "AddressResolution", "value", obj("servers", servers, "mng", mng).toString()));
			// 功能地址：数据里是本服务下的路径
			JsonArray urls = data.getAsJsonArray("configurls").deepCopy();
			for (JsonElement u : urls) {
				u.getAsJsonObject().addProperty("url", here + str(u.getAsJsonObject(), "url"));
			}
			add(out, 30004, obj("configs", configs, "configurls", urls, "version", version));
			break;
		}
		case 100100: { // 好友分组
			JsonArray list = new JsonArray();
			for (JsonObject br : branchesOf(me).values()) {
				list.add(br);
			}
			add(out, 100100, obj("friendbranchsprotocol", list, "version", version));
			break;
		}
		case 10001: { // 好友列表
			JsonArray list = new JsonArray();
			JsonArray onlineStates = new JsonArray();
			for (JsonObject f : friendsOf(me).values()) {
				int fid = f.get("id").getAsInt();
				JsonObject tidy = f.deepCopy();
				tidy.addProperty("loginname", str(users.get(fid), "loginname"));
				tidy.addProperty("version", users.get(fid).get("version").getAsInt());
				list.add(tidy);
				if (online.containsKey(fid)) {
					onlineStates.add(stateOf(fid));
				}
			}
			add(out, 10002, obj("resultprotocol", obj("errorid", 0), "friendversion", version, "friendusersprotocol", list));
			if (onlineStates.size() > 0) {
				push(me, 10003, obj("userstatesprotocol", onlineStates));
			}
			break;
		}
		case 10005: // 好友详细信息
			if (b.has("ids")) {
				JsonArray list = new JsonArray();
				for (JsonElement fid : b.getAsJsonArray("ids")) {
					if (users.containsKey(fid.getAsInt())) {
						list.add(friendUser(me, fid.getAsInt()));
					}
				}
				add(out, 100026, obj("friendusers", list));
			} else if (users.containsKey(num(b, "id"))) {
				add(out, 10006, friendUser(me, num(b, "id")));
			}
			break;
		case 1010001: { // 群组列表
			JsonArray list = new JsonArray();
			for (JsonObject g : groups.values()) {
				if (members.get(g.get("id").getAsInt()).contains(me)) {
					list.add(obj("id", g.get("id"), "caption", g.get("teamcaption"), "grouplevel", g.get("grouplevel"), "version", g.get("version")));
				}
			}
			add(out, 1010002, obj("mobilegroupinfolist", list, "version", version));
			break;
		}
		case 1000003: // 群组详细信息
			if (groups.containsKey(num(b, "id"))) {
				add(out, 1000025, groups.get(num(b, "id")));
			}
			break;
		case 410000: // 通讯圈：本服务没有
			add(out, 410001, obj("circleversions", "[]", "version", version));
			break;
		case 300001: // 客户端密钥
			add(out, 300002, obj("clientkey", keys(num(b, "keycount"))));
			break;
		case 20007: { // 离线消息
			List<JsonObject> list = offline.remove(me);
			if (list != null) {
				for (JsonObject m : list) {
					out.add(m);
				}
			}
			break;
		}
		case 1014: { // 好友消息
			JsonObject m = b.deepCopy();
			int serverId = ++nextId;
			m.addProperty("sendid", me);
			m.addProperty("sendname", str(user, "displayname"));
			m.addProperty("sendheadfilename", str(user, "headfilename"));
			m.addProperty("serverid", serverId);
			m.addProperty("state", 0);
			messageSenders.put(serverId, me);
			deliver(num(b, "receid"), 1014, m);
			break;
		}
		case 861011: { // 消息状态，转给发送者
			int to = num(b, "sendid") > 0 && num(b, "sendid") != me ? num(b, "sendid") : num(b, "receid");
			if (to <= 0 || to == me) {
				JsonArray acks = JsonParser.parseString(str(b, "data")).getAsJsonArray();
				Integer sender = acks.size() > 0 ? messageSenders.get(num(acks.get(0).getAsJsonObject(), "serverid")) : null;
				to = sender == null ? 0 : sender;
			}
			push(to, 861011, b);
			break;
		}
		case 1000020: { // 群消息
			int gid = num(b, "groupid");
			if (members.containsKey(gid) && members.get(gid).contains(me)) {
				JsonObject m = b.deepCopy();
				m.addProperty("sendid", me);
				m.addProperty("sendname", str(user, "displayname"));
				m.addProperty("sendloginname", str(user, "loginname"));
				m.addProperty("sendsex", num(user, "sex"));
				m.addProperty("serverid", ++nextId);
				m.addProperty("state", 0);
				for (int to : members.get(gid)) {
					if (to != me) {
						deliver(to, 1000020, m);
					}
				}
			}
			break;
		}
		case 10008: { // 加好友请求，转给对方
			int to = num(b, "friendid");
			if (!users.containsKey(to) || friendsOf(me).containsKey(to)) {
				break;
			}
			pendingFriends.put(me + ":" + to, num(b, "groupid"));
			JsonObject m = b.deepCopy();
			m.addProperty("userid", me);
			m.addProperty("userloginname", str(user, "loginname"));
			m.addProperty("userdisplayname", str(user, "displayname"));
			deliver(to, 10008, m);
			break;
		}
		case 10009: { // 好友验证：userid 是申请人
			int asker = num(b, "userid");
			Integer branch = pendingFriends.remove(asker + ":" + me);
			if (branch == null) {
				break;
			}
			boolean ok = b.has("authentication") && b.get("authentication").getAsBoolean();
			String text = str(user, "displayname") + (ok ? "同意了您的好友请求" : "拒绝了您的好友请求") + (str(b, "comments").isEmpty() ? "" : "：" + str(b, "comments"));
			JsonObject r = obj("resultprotocol", obj("errorid", ok ? 0 : 1001), "userid", asker, "friendid", me, "groupid", branch);
			r.addProperty("describe", text);
			deliver(asker, 10010, r);
			if (ok) {
				setFriend(asker, me, branch);
				setFriend(me, asker, 0);
				version++;
				deliver(asker, 10006, friendUser(asker, me));
				add(out, 10006, friendUser(me, asker));
			}
			break;
		}
		case 100014: { // 删除好友
			int other = num(b, "otherid");
			friendsOf(me).remove(other);
			if (b.has("otherremoveyourself") && b.get("otherremoveyourself").getAsBoolean() && friendsOf(other).remove(me) != null) {
				push(other, 100015, obj("resultprotocol", obj("errorid", 0), "otherid", me));
			}
			version++;
			add(out, 100015, obj("resultprotocol", obj("errorid", 0), "otherid", other));
			break;
		}
		case 100012: { // 移动好友分组
			JsonObject f = friendsOf(me).get(num(b, "id"));
			int branch = num(b, "branchid");
			boolean ok = f != null && (branch <= 0 || branchesOf(me).containsKey(branch));
			if (ok) {
				f.addProperty("branchid", branch);
				version++;
			}
			add(out, 100013, obj("resultprotocol", obj("errorid", ok ? 0 : 1003), "updatefrienduserprotocol", b));
			break;
		}
		case 100016: { // 好友备注
			JsonObject f = friendsOf(me).get(num(b, "id"));
			if (f != null) {
				f.addProperty("remark", b.has("dispalyname") ? str(b, "dispalyname") : str(b, "displayname"));
				version++;
			}
			add(out, 100017, obj("resultprotocol", obj("errorid", f != null ? 0 : 1003), "userremarkprotocol", b));
			break;
		}
		case 100018: { // 添加分组
			int bid = 1;
			while (branchesOf(me).containsKey(bid)) {
				bid++;
			}
			branchesOf(me).put(bid, obj("id", bid, "groupname", str(b, "groupname"), "position", num(b, "position")));
			version++;
			add(out, 100019, obj("resultprotocol", obj("errorid", 0), "branchid", bid, "addfriendbranchprotocol", b));
			break;
		}
		case 100020: { // 修改分组
			JsonObject br = branchesOf(me).get(num(b, "id"));
			if (br != null) {
				br.addProperty("groupname", str(b, "groupname"));
				br.addProperty("position", num(b, "position"));
				version++;
			}
			add(out, 100021, obj("resultprotocol", obj("errorid", br != null ? 0 : 1003), "updatefriendbranchprotocol", b));
			break;
		}
		case 100022: { // 删除分组，组内好友回到默认分组
			JsonObject br = branchesOf(me).remove(num(b, "id"));
			if (br != null) {
				for (JsonObject f : friendsOf(me).values()) {
					if (num(f, "branchid") == num(b, "id")) {
						f.addProperty("branchid", 0);
					}
				}
				version++;
			}
			add(out, 100023, obj("resultprotocol", obj("errorid", br != null ? 0 : 1003), "deletefriendbranchprotocol", b));
			break;
		}
		case 1000012: { // 退出群
			int gid = num(b, "id");
			boolean ok = members.containsKey(gid) && members.get(gid).remove(me);
			if (ok) {
				bumpGroup(gid);
			}
			add(out, 1000013, obj("resultprotocol", obj("errorid", ok ? 0 : 8001), "id", gid, "explain", ok ? "已退出" : "不在该群中"));
			break;
		}
		case 1000010: { // 解散群：只有创建者可以
			int gid = num(b, "id");
			JsonObject g = groups.get(gid);
			if (g != null && num(g, "createuserid") == me) {
				groups.remove(gid);
				version++;
				for (int to : members.remove(gid)) {
					if (to != me) {
						push(to, 1000010, obj("id", gid));
					}
				}
				add(out, 1000010, obj("id", gid));
			}
			break;
		}
		case 21012: { // 申请加入群，转给创建者
			JsonObject g = groups.get(num(b, "groupid"));
			if (g != null && !members.get(num(b, "groupid")).contains(me)) {
				JsonObject m = b.deepCopy();
				m.addProperty("userid", me);
				m.addProperty("loginname", str(user, "loginname"));
				m.addProperty("nickname", str(user, "displayname"));
				m.addProperty("groupname", str(g, "teamcaption"));
				m.addProperty("groupnumber", str(g, "number"));
				deliver(num(g, "createuserid"), 21012, m);
			}
			break;
		}
		case 21016: { // 加群审核结果，转给申请人
			int gid = num(b, "groupid");
			int asker = num(b, "receiveuserid");
			JsonObject g = groups.get(gid);
			if (g == null || num(g, "createuserid") != me || !users.containsKey(asker)) {
				break;
			}
			boolean agree = b.has("agree") && b.get("agree").getAsBoolean();
			if (agree && members.get(gid).add(asker)) {
				bumpGroup(gid);
			}
			JsonObject m = b.deepCopy();
			m.addProperty("senduserid", me);
			m.addProperty("groupname", str(g, "teamcaption"));
			m.addProperty("groupnumber", str(g, "number"));
			if (str(b, "refusereason").isEmpty()) {
				m.addProperty("refusereason", str(user, "displayname") + (agree ? "同意您加入群" : "拒绝您加入群") + str(g, "teamcaption"));
			}
			deliver(asker, 21016, m);
			break;
		}
		case 20001: { // 修改个人资料
			for (String k : new String[] {"displayname", "mobile", "email", "sex", "headfilename", "watchword"}) {
				if (b.has(k)) {
					user.add(k, b.get(k));
				}
			}
			user.addProperty("version", num(user, "version") + 1);
			version++;
			add(out, 20002, obj("resultprotocol", obj("errorid", 0), "changeuserbaseinfoprotocol", userBase(me)));
			presence(me);
			break;
		}
		case 32011: // 表情地址
			if (faces.containsKey(str(b, "md5"))) {
				add(out, 32012, obj("md5", str(b, "md5"), "url", faces.get(str(b, "md5"))));
			}
			break;
		case 31003: // 系统消息已收到
			sysRead.add(me + ":" + num(b, "sysmessageid"));
			break;
		case 100025: // 自定义表情：记下地址，转给对方
		case 1000027:
			try {
				JsonObject face = JsonParser.parseString(str(b, "md5url")).getAsJsonObject();
				faces.put(face.get("MD5").getAsString(), face.get("URL").getAsString());
			} catch (RuntimeException e) {
				// 没有地址的表情只转发
			}
			relay(me, id, b);
			break;
		case 10303: // 文件、录音、视频、抖动：原样转给对方或群成员
		case 900050:
		case 1000070:
		case 900005:
		case 900006:
		case 900007:
		case 100024:
			relay(me, id, b);
			break;
		case 810001: // 行业应用
			add(out, 810002, obj("commandid", num(b, "commandid"), "industryapplicationsprotocols", data.has("apps") ? data.get("apps") : new JsonArray()));
			break;
		case 400001: { // 企业组织结构（全量）
			JsonArray branchList = new JsonArray();
			JsonArray userList = new JsonArray();
			for (JsonObject br : corpBranches.values()) {
				branchList.add(br);
			}
			for (int uid : corpUsers.keySet()) {
				userList.add(corpUser(uid));
			}
			add(out, 400002, obj("branchlist", branchList, "userlist", userList, "version", version));
			break;
		}
		case 400005: { // 企业成员状态
			JsonArray list = new JsonArray();
			for (int uid : corpUsers.keySet()) {
				list.add(stateOf(uid));
			}
			add(out, 400003, obj("corpuserstateprotocollist", list));
			break;
		}
		case 800001: { // 组织结构的一级：下级部门和本部门成员；-1 为自己所在部门
			int bid = num(b, "requestid") < 0 && corpUsers.containsKey(me) ? corpUsers.get(me)[0] : num(b, "requestid");
			JsonArray branchList = new JsonArray();
			JsonArray userList = new JsonArray();
			JsonArray parents = new JsonArray();
			for (JsonObject br : corpBranches.values()) {
				if (num(br, "parentid") == bid) {
					int[] count = corpCount(num(br, "id"));
					branchList.add(obj("id", br.get("id"), "name", br.get("branchname"), "member", count[0], "online_member", count[1], "pos", br.get("pos"), "status", 0));
				}
			}
			for (Map.Entry<Integer, int[]> e : corpUsers.entrySet()) {
				if (e.getValue()[0] == bid) {
					userList.add(corpUser(e.getKey()));
				}
			}
			for (JsonObject br = corpBranches.get(bid); br != null; br = corpBranches.get(num(br, "parentid"))) {
				parents.add(obj("id", br.get("id"), "name", br.get("branchname"), "pos", br.get("pos")));
			}
			JsonObject r = obj("commandid", num(b, "commandid"), "parent", corpBranches.containsKey(bid) ? num(corpBranches.get(bid), "parentid") : 0,
					"organizationbranchlist", branchList, "organizationuserlist", userList);
			r.add("parentbranchlist", parents);
			add(out, 800002, r);
			break;
		}
		case 800003: { // 人员验证：企业成员为 type 1
			int uid = num(b, "id");
			if (users.containsKey(uid)) {
				JsonObject u = friendUser(me, uid);
				u.addProperty("type", corpUsers.containsKey(uid) ? 1 : 0);
				u.addProperty("truename", str(u, "displayname"));
				u.addProperty("branchid", corpUsers.containsKey(uid) ? corpUsers.get(uid)[0] : 0);
				u.add("userStateProtocol", stateOf(uid));
				add(out, 800004, u);
			}
			break;
		}
		case 800006: { // 企业成员搜索：帐号、姓名、手机
			JsonArray list = new JsonArray();
			String key = str(b, "keywords").toLowerCase();
			for (int uid : corpUsers.keySet()) {
				JsonObject u = users.get(uid);
				if (!key.isEmpty() && (str(u, "loginname") + "|" + str(u, "displayname") + "|" + str(u, "mobile")).toLowerCase().contains(key)) {
					list.add(corpUser(uid));
				}
			}
			add(out, 800007, obj("commandid", num(b, "commandid"), "organizationuserlist", list));
			break;
		}
		default:
			break;
		}
	}

	private JsonObject corpUser(int uid) {
		JsonObject u = users.get(uid);
		JsonObject c = obj("id", uid, "truename", str(u, "displayname"), "breanchid", corpUsers.get(uid)[0], "sex", num(u, "sex"), "headfilename", str(u, "headfilename"),
				"loginname", str(u, "loginname"), "pos", corpUsers.get(uid)[1], "mobile", str(u, "mobile"), "email", str(u, "email"));
		c.addProperty("watchword", str(u, "watchword"));
		c.add("userStateProtocol", stateOf(uid));
		return c;
	}

	/** 部门及其下级部门的成员数和在线数 */
	private int[] corpCount(int bid) {
		int[] count = new int[2];
		for (Map.Entry<Integer, int[]> e : corpUsers.entrySet()) {
			for (JsonObject br = corpBranches.get(e.getValue()[0]); br != null; br = corpBranches.get(num(br, "parentid"))) {
				if (num(br, "id") == bid) {
					count[0]++;
					count[1] += online.containsKey(e.getKey()) ? 1 : 0;
					break;
				}
			}
		}
		return count;
	}

	/** Queues for an online receiver, keeps for an offline one until its 20007. */
	private void deliver(int to, int id, JsonObject body) {
		if (online.containsKey(to)) {
			push(to, id, body);
		} else if (users.containsKey(to)) {
			List<JsonObject> list = offline.get(to);
			if (list == null) {
				offline.put(to, list = new ArrayList<JsonObject>());
			}
			list.add(obj("ID", id, "body", body));
		}
	}

	/** Files and voice name the receiver (friend or group) as friendid; they and pictures wait for an offline one. */
	private void relay(int me, int id, JsonObject b) {
		JsonObject m = b.deepCopy();
		m.addProperty("sendid", me);
		int to = num(b, "receid") > 0 ? num(b, "receid") : num(b, "friendid");
		int gid = b.has("groupid") ? num(b, "groupid") : id == 1000070 || num(b, "transtype") == 2 ? to : 0;
		boolean keep = id == 10303 || id == 1000070 || id == 900050 || id == 100025 || id == 1000027;
		List<Integer> receivers = new ArrayList<Integer>();
		if (members.containsKey(gid) && members.get(gid).contains(me)) {
			m.addProperty("sendname", str(users.get(me), "displayname"));
			m.addProperty("serverid", ++nextId);
			receivers.addAll(members.get(gid));
			receivers.remove((Integer) me);
		} else {
			receivers.add(to);
		}
		for (int other : receivers) {
			if (keep) {
				deliver(other, id, m);
			} else {
				push(other, id, m);
			}
		}
	}

	/** Tells the user's online friends its state (10004). */
	private void presence(int uid) {
		for (int fid : friendsOf(uid).keySet()) {
			if (friendsOf(fid).containsKey(uid)) {
				push(fid, 10004, stateOf(uid));
			}
		}
	}

	private void bumpGroup(int gid) {
		JsonObject g = groups.get(gid);
		g.addProperty("version", num(g, "version") + 1);
		version++;
	}

	// ---------------- data ----------------

	private Map<Integer, JsonObject> branchesOf(int uid) {
		if (!branches.containsKey(uid)) {
			branches.put(uid, new LinkedHashMap<Integer, JsonObject>());
		}
		return branches.get(uid);
	}

	private Map<Integer, JsonObject> friendsOf(int uid) {
		if (!friends.containsKey(uid)) {
			friends.put(uid, new LinkedHashMap<Integer, JsonObject>());
		}
		return friends.get(uid);
	}

	private void setFriend(int uid, int fid, int branch) {
		friendsOf(uid).put(fid, obj("id", fid, "branchid", branch, "remark", ""));
	}

	private JsonObject userBase(int uid) {
		JsonObject u = users.get(uid).deepCopy();
		u.remove("password");
		u.addProperty("loginnumber", String.valueOf(uid));
		if (!u.has("auths")) {
			u.add("auths", new JsonArray());
		}
		return u;
	}

	private JsonObject friendUser(int me, int fid) {
		JsonObject u = userBase(fid);
		u.remove("auths");
		JsonObject f = friendsOf(me).get(fid);
		u.addProperty("selfgroupid", f == null ? 0 : num(f, "branchid"));
		return u;
	}

	private JsonObject stateOf(int uid) {
		Integer state = states.get(uid);
		JsonObject st = obj("id", uid, "userstate", state == null ? 0 : state, "version", num(users.get(uid), "version"));
		st.add("clientsoftinfo", obj("clientsoftmajortype", 3));
		return st;
	}

	private static JsonArray keys(int count) {
		JsonArray keys = new JsonArray();
		for (int i = 0; i < count; i++) {
			keys.add(UUID.randomUUID().toString().replace("-", ""));
		}
		return keys;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[i], (Number) v);
			} else if (v instanceof Boolean) {
				o.addProperty((String) kv[i], (Boolean) v);
			} else {
				o.addProperty((String) kv[i], v == null ? "" : v.toString());
			}
		}
		return o;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		try {
			return o.has(key) ? o.get(key).getAsInt() : 0;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	/**
	 * Start command: runs the server with the data file on the class path on the port given (else a
	 * free one), prints its port, and pushes each stdin line ("title|content") as a system message.
	 */
	public static void main(String[] args) throws Exception {
		ImServer server = new ImServer(ImServer.class.getResourceAsStream("/im-data.json"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("IM server on 127.0.0.1:" + server.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] parts = line.split("\\|", 2);
			server.pushSystemMessage(parts[0], parts.length > 1 ? parts[1] : "", "");
		}
		Thread.sleep(Long.MAX_VALUE);
	}
}
