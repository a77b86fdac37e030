/*
 * Stand-in for the microblog HTTP service (test scope). The real service can't be had; this one
 * keeps users, posts, comments, follows, marks, likes and uploaded files in memory and answers the
 * actions the client sends (microblog/util/MicroblogHttpUtil) on a loopback port. Point the client
 * at it with the preferences "_userMicroblogUrl", "_userMicroblogUploadPictureUrl",
 * "_userMicroblogUploadFileUrl", "_userMicroblogOriginalUrl" and "_userMicroblogDownLoadFileUrl"
 * (serviceUrl(), uploadImageUrl(), uploadDocUrl(), originalImageUrl(), downloadFileUrl()).
 */
package microblogstub;

import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.dto.feed.FeedDTO;
import cn.com.midelia.sns.dto.file.FileDTO;
import cn.com.midelia.sns.dto.reply.BaseReplyDTO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MicroblogServer {

	static final String IMAGE = "cn.com.midelia.sns.po.file.ImagePO";
	static final String DOCUMENT = "cn.com.midelia.sns.po.file.DocumentPO";

	static class Account {
		int id;
		String account, name, sex, department;
		Set<Integer> follows = new HashSet<Integer>();
	}

	static class Post {
		int id, userId;
		String content, time;
		List<Integer> fileIds = new ArrayList<Integer>();
		List<BaseReplyDTO> comments = new ArrayList<BaseReplyDTO>();
		Set<Integer> marks = new HashSet<Integer>(), likes = new HashSet<Integer>();
	}

	static class StoredFile {
		int id;
		String name, type;
		byte[] data;
	}

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
	private final Map<Integer, StoredFile> files = new LinkedHashMap<Integer, StoredFile>();
	private int nextId = 1;
	private final Gson gson = new Gson();
	private HttpServer server;

	public synchronized int addUser(String account, String name, String sex, String department) {
		Account a = new Account();
		a.id = nextId++;
		a.account = account;
		a.name = name;
		a.sex = sex;
		a.department = department;
		accounts.put(account, a);
		return a.id;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String serviceUrl() {
		return base() + "/server/sns.service";
	}

	public String uploadImageUrl() {
		return base() + "/mng/file-uploadImage.action";
	}

	public String uploadDocUrl() {
		return base() + "/mng/file-uploadDoc.action";
	}

	public String originalImageUrl() {
		return base() + "/mng/file-getOriginalPath.action?id=<%picture_id%>";
	}

	public String downloadFileUrl() {
		return base() + "/mng/file-downLoad.action?id=<%file_id%>";
	}

	/** Number of stored posts (for a test to wait on). */
	public synchronized int postCount() {
		return posts.size();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] out;
		String type = "text/plain; charset=UTF-8";
		synchronized (this) {
			if (path.endsWith("/sns.service")) {
				String data = param(query, "data");
				String json = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
				JsonObject reply = answer(JsonParser.parseString(json).getAsJsonObject());
				out = Base64.getEncoder().encode(reply.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("-uploadImage.action") || path.endsWith("-uploadDoc.action")) {
				StoredFile f = upload(ex, path.endsWith("-uploadImage.action") ? IMAGE : DOCUMENT);
				JsonObject reply = new JsonObject();
				reply.add("result", gson.toJsonTree(fileDTO(f)));
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				StoredFile f = files.get(Integer.valueOf(param(query, "id")));
				if (f == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				out = f.data;
				type = IMAGE.equals(f.type) ? "image/jpeg" : "application/octet-stream";
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String param(String query, String name) throws IOException {
		if (query != null) {
			for (String kv : query.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0 && kv.substring(0, eq).equals(name)) {
					return URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
				}
			}
		}
		return "";
	}

	/** Multipart body: keeps the part named "upload". */
	private StoredFile upload(HttpExchange ex, String type) throws IOException {
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
		StoredFile f = new StoredFile();
		f.type = type;
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("name=\"upload\"")) {
				continue;
			}
			String headers = part.substring(0, head);
			int fn = headers.indexOf("filename=\"");
			f.name = fn < 0 ? "file" : new String(headers.substring(fn + 10, headers.indexOf('"', fn + 10))
					.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			String content = part.substring(head + 4, part.length() - 2);
			f.data = content.getBytes(StandardCharsets.ISO_8859_1);
		}
		if (f.data == null) {
			f.data = new byte[0];
			f.name = "file";
		}
		f.id = nextId++;
		files.put(f.id, f);
		return f;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private JsonObject answer(JsonObject req) {
		String action = req.get("a").getAsString();
		JsonObject t = req.has("t") && req.get("t").isJsonObject() ? req.getAsJsonObject("t") : new JsonObject();
		Account me = accounts.get(req.get("u").getAsString());
		JsonObject reply = new JsonObject();
		if (me == null) {
			return fail(reply, "用户不存在");
		}
		JsonElement result = null;
		if (action.startsWith("sns-get-feed-list") || action.startsWith("sns-get-my-")
				|| action.equals("sns-get-feed-by-group")) {
			Account target = t.has("createUserAccount") ? accounts.get(str(t, "createUserAccount")) : null;
			List<FeedDTO> list = new ArrayList<FeedDTO>();
			List<Post> all = new ArrayList<Post>(posts.values());
			for (int i = all.size() - 1; i >= 0; i--) {
				Post p = all.get(i);
				boolean take;
				if (action.equals("sns-get-feed-list-home")) {
					take = p.userId == me.id || me.follows.contains(p.userId);
				} else if (action.equals("sns-get-my-follow-feed")) {
					take = me.follows.contains(p.userId);
				} else if (action.equals("sns-get-my-create-feed")) {
					take = p.userId == (target != null ? target.id : me.id);
				} else if (action.equals("sns-get-my-mark-feed")) {
					take = p.marks.contains(me.id);
				} else if (action.equals("sns-get-my-mention-feed")) {
					take = p.content != null && p.content.contains("@" + me.account + " ");
				} else {
					take = true;
				}
				if (take) {
					list.add(feedDTO(p, me));
				}
			}
			result = page(list, t);
		} else if (action.equals("sns-get-feed-by-id")) {
			Post p = posts.get(num(t, "id"));
			if (p == null) {
				return fail(reply, "动态不存在");
			}
			result = gson.toJsonTree(feedDTO(p, me));
		} else if (action.equals("sns-share")) {
			Post p = new Post();
			p.id = nextId++;
			p.userId = me.id;
			p.content = str(t, "content");
			p.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			if (t.has("fileIds")) {
				for (JsonElement e : t.getAsJsonArray("fileIds")) {
					p.fileIds.add(e.getAsInt());
				}
			}
			posts.put(p.id, p);
			result = gson.toJsonTree(feedDTO(p, me));
		} else if (action.equals("sns-update-feed") || action.equals("sns-delete-feed")) {
			Post p = posts.get(num(t, "id"));
			if (p == null || p.userId != me.id) {
				return fail(reply, "不能修改此动态");
			}
			if (action.equals("sns-update-feed")) {
				p.content = str(t, "content");
			} else {
				posts.remove(p.id);
			}
		} else if (action.equals("sns-create-comment")) {
			Post p = posts.get(num(t, "feedId"));
			if (p == null) {
				return fail(reply, "动态不存在");
			}
			BaseReplyDTO c = new BaseReplyDTO();
			c.setId(nextId++);
			c.setContent(str(t, "content"));
			c.setCreateUser(userDTO(me, me));
			c.setCreateTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			p.comments.add(c);
			result = gson.toJsonTree(c);
		} else if (action.equals("sns-mark") || action.equals("sns-cancel-mark")
				|| action.equals("sns-like") || action.equals("sns-cancel-like")) {
			Post p = posts.get(num(t, "targetId") != null ? num(t, "targetId") : num(t, "id"));
			if (p == null) {
				return fail(reply, "动态不存在");
			}
			Set<Integer> set = action.endsWith("mark") ? p.marks : p.likes;
			if (action.contains("cancel")) {
				set.remove(me.id);
			} else {
				set.add(me.id);
			}
		} else if (action.equals("sns-get-user-message")) {
			Account a = t.has("account") ? accounts.get(str(t, "account")) : t.has("id") ? byId(num(t, "id")) : me;
			if (a == null) {
				return fail(reply, "用户不存在");
			}
			result = gson.toJsonTree(userDTO(a, me));
		} else if (action.equals("sns-get-users-by-corp") || action.equals("sns-get-follower-user")
				|| action.equals("sns-get-followed-user")) {
			Account a = t.has("account") ? accounts.get(str(t, "account")) : me;
			List<UserDTO> list = new ArrayList<UserDTO>();
			for (Account u : accounts.values()) {
				boolean take = action.equals("sns-get-users-by-corp") ? u != me
						: action.equals("sns-get-followed-user") ? a.follows.contains(u.id)
						: u.follows.contains(a.id);
				if (take) {
					list.add(userDTO(u, me));
				}
			}
			result = page(list, t);
		} else if (action.equals("sns-follow-user") || action.equals("sns-cancel-follow")) {
			Integer followedId = num(t, "followedId");
			if (followedId == null || followedId == me.id) {
				return fail(reply, "不能关注此用户");
			}
			if (action.equals("sns-follow-user")) {
				me.follows.add(followedId);
			} else {
				me.follows.remove(followedId);
			}
			result = gson.toJsonTree(0);
		} else {
			return fail(reply, "不支持的请求: " + action);
		}
		reply.addProperty("ret", 0);
		reply.addProperty("msg", "");
		reply.addProperty("complete", true);
		if (result != null) {
			reply.add("result", result);
		}
		return reply;
	}

	private static JsonObject fail(JsonObject reply, String msg) {
		reply.addProperty("ret", 1);
		reply.addProperty("msg", msg);
		reply.addProperty("complete", false);
		return reply;
	}

	private static String str(JsonObject t, String key) {
		return t.has(key) && !t.get(key).isJsonNull() ? t.get(key).getAsString() : null;
	}

	private static Integer num(JsonObject t, String key) {
		return t.has(key) && !t.get(key).isJsonNull() ? t.get(key).getAsInt() : null;
	}

	private <T> JsonObject page(List<T> list, JsonObject t) {
		int pageNo = num(t, "pageNo") != null ? num(t, "pageNo") : 1;
		int pageSize = num(t, "pageSize") != null ? num(t, "pageSize") : 10;
		int from = Math.min(list.size(), (pageNo - 1) * pageSize);
		JsonObject page = new JsonObject();
		page.addProperty("pageNo", pageNo);
		page.addProperty("pageSize", pageSize);
		page.addProperty("totalCount", list.size());
		page.add("list", gson.toJsonTree(list.subList(from, Math.min(list.size(), from + pageSize))));
		return page;
	}

	private Account byId(int id) {
		for (Account a : accounts.values()) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	private UserDTO userDTO(Account a, Account me) {
		UserDTO u = new UserDTO();
		u.setId(a.id);
		u.setName(a.name);
		u.setAccount(a.account);
		u.setSex(a.sex);
		u.setDepartment(a.department);
		int followers = 0, feeds = 0, marks = 0;
		for (Account o : accounts.values()) {
			followers += o.follows.contains(a.id) ? 1 : 0;
		}
		for (Post p : posts.values()) {
			feeds += p.userId == a.id ? 1 : 0;
			marks += p.marks.contains(a.id) ? 1 : 0;
		}
		u.setFollowerTotal(followers);
		u.setFollowedTotal(a.follows.size());
		u.setFeedTotal(feeds);
		u.setMarkTotal(marks);
		boolean iFollow = me.follows.contains(a.id), followsMe = a.follows.contains(me.id);
		u.setFollowType(iFollow ? (followsMe ? 2 : 1) : 0);
		return u;
	}

	private FileDTO fileDTO(StoredFile f) {
		FileDTO d = new FileDTO();
		d.setId(f.id);
		d.setName(f.name);
		d.setType(f.type);
		return d;
	}

	private FeedDTO feedDTO(Post p, Account me) {
		FeedDTO d = new FeedDTO();
		d.setId(p.id);
		d.setContent(p.content);
		d.setCreateTimeStr(p.time);
		d.setCreateUser(userDTO(byId(p.userId), me));
		d.setBaseReplyPOs(new ArrayList<BaseReplyDTO>(p.comments));
		d.setLikeTotal(p.likes.size());
		d.setLike(p.likes.contains(me.id));
		d.setMark(p.marks.contains(me.id));
		List<FileDTO> fs = new ArrayList<FileDTO>();
		for (Integer id : p.fileIds) {
			if (files.containsKey(id)) {
				fs.add(fileDTO(files.get(id)));
			}
		}
		d.setFiles(fs);
		// the users that the text's "@account " name
		List<UserDTO> mentions = new ArrayList<UserDTO>();
		for (Account a : accounts.values()) {
			if (p.content != null && p.content.contains("@" + a.account + " ")) {
				mentions.add(userDTO(a, me));
			}
		}
		d.setMentions(mentions);
		return d;
	}
}
