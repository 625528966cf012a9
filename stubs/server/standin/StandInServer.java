// Stand-in for the app's server and the geocoder, which can't be had here: see the class comment.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server (api.app.example) and for the Google geocoder that
 * BitmapFiles.getGeocodeStream asks, neither of which can be had here. A small HTTP server on
 * 127.0.0.1 that keeps its state in memory, seeded from standin-data.txt beside this class, and
 * answers each call of TallaNiaApi from that state, in the formats the app's parsers read.
 *
 * The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=port()): requests then arrive in absolute form (GET http://host/path) and are
 * routed by path, whatever the host. Tests: StandInServer server = StandInServer.start(0); ...
 * server.stop(). On its own: java standin.StandInServer [port].
 */
public final class StandInServer {

	static final String HOST = "http://api.app.example";

	public static final class User {
		public int uid, sex;
		public String email, pwd, name, avatar, birthday;
	}

	public static final class Post {
		public int tid, uid, catalog, displayorder, views;
		public String dateline, title, subject, message, from;
		public List<String> pics = new ArrayList<>();
		public boolean deleted;
	}

	public static final class Reply {
		public int id, tid, uid, replyUid;
		public String dateline, content;
	}

	public static final class Notice {
		public int id, toUid, fromUid, type, level, tid;
		public String dateline, content, reply;
	}

	public static final class Report {
		public int id, uid, suiteId, score;
		public String dateline, pic;
	}

	static final class School {
		int id, kind;
		String name, k, level, address, picture, description;
		double lat, lng;
	}

	static final class Suite {
		int id, fromMonths, toMonths;
		String name;
		List<String> questions;
		TreeMap<Integer, String> bands = new TreeMap<>();
	}

	private final HttpServer http;
	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final List<Post> posts = new ArrayList<>();
	private final List<Reply> replies = new ArrayList<>();
	/** {uid, the uid it follows} */
	private final List<int[]> follows = new ArrayList<>();
	/** {uid, tid} */
	private final List<int[]> favorites = new ArrayList<>();
	private final List<Notice> notices = new ArrayList<>();
	private final List<Report> reports = new ArrayList<>();
	private final List<School> schools = new ArrayList<>();
	private final Map<Integer, Suite> suites = new HashMap<>();
	private final Map<String, double[]> places = new HashMap<>();
	/** the bytes served for a path: pictures, uploads, the update file */
	private final Map<String, byte[]> files = new HashMap<>();
	private int versionNum, allowMin;
	private String versionCode, mark;
	private int nextId = 10000;

	private StandInServer(int port) throws IOException {
		load();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/**
	 * Starts a server on the port, or on a free one for 0.
	 */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("StandInServer on 127.0.0.1:" + server.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// ---------------------------------------------------------------- what the server holds

	public synchronized List<User> users() {
		return new ArrayList<>(users.values());
	}

	public synchronized List<Post> posts() {
		return new ArrayList<>(posts);
	}

	public synchronized List<Reply> replies() {
		return new ArrayList<>(replies);
	}

	public synchronized List<int[]> follows() {
		return new ArrayList<>(follows);
	}

	public synchronized List<int[]> favorites() {
		return new ArrayList<>(favorites);
	}

	public synchronized List<Notice> notices() {
		return new ArrayList<>(notices);
	}

	public synchronized List<Report> reports() {
		return new ArrayList<>(reports);
	}

	/**
	 * The bytes stored for a URL the server handed out, or null.
	 */
	public synchronized byte[] file(String url) {
		return files.get(url.substring(HOST.length()));
	}

	/**
	 * The version getSysInfo answers: the newest version code and the lowest one still allowed.
	 */
	public synchronized void setVersion(int versionNum, int allowMin) {
		this.versionNum = versionNum;
		this.allowMin = allowMin;
	}

	// ---------------------------------------------------------------- seed data

	private void load() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				StandInServer.class.getResourceAsStream("standin-data.txt"), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "version":
				versionNum = num(f[1]);
				versionCode = f[2];
				allowMin = num(f[3]);
				mark = f[4];
				files.put("/download/tallania_" + versionCode + ".apk", new byte[num(f[5])]);
				break;
			case "user":
				User u = new User();
				u.uid = num(f[1]);
				u.email = f[2];
				u.pwd = f[3];
				u.name = f[4];
				u.sex = num(f[5]);
				u.birthday = f[6];
				u.avatar = picture("avatar" + u.uid);
				users.put(u.uid, u);
				break;
			case "follow":
				follows.add(new int[] { num(f[1]), num(f[2]) });
				break;
			case "post":
				Post t = new Post();
				t.tid = num(f[1]);
				t.uid = num(f[2]);
				t.catalog = num(f[3]);
				t.displayorder = num(f[4]);
				t.views = num(f[5]);
				t.dateline = f[6];
				for (String name : f[7].isEmpty() ? new String[0] : f[7].split(","))
					t.pics.add(picture(name));
				t.message = f[8];
				t.title = t.subject = "";
				t.from = "家长圈";
				posts.add(t);
				break;
			case "reply":
				Reply r = new Reply();
				r.id = num(f[1]);
				r.tid = num(f[2]);
				r.uid = num(f[3]);
				r.replyUid = num(f[4]);
				r.dateline = f[5];
				r.content = f[6];
				replies.add(r);
				break;
			case "favorite":
				favorites.add(new int[] { num(f[1]), num(f[2]) });
				break;
			case "notice":
				Notice n = new Notice();
				n.id = num(f[1]);
				n.toUid = num(f[2]);
				n.fromUid = num(f[3]);
				n.type = num(f[4]);
				n.level = num(f[5]);
				n.tid = num(f[6]);
				n.dateline = f[7];
				n.content = f[8];
				n.reply = f[9];
				notices.add(n);
				break;
			case "school":
				School s = new School();
				s.id = num(f[1]);
				s.kind = num(f[2]);
				s.name = f[3];
				s.k = f[4];
				s.level = f[5];
				s.address = f[6];
				s.lat = Double.parseDouble(f[7]);
				s.lng = Double.parseDouble(f[8]);
				s.picture = picture(f[9]);
				s.description = f[10];
				schools.add(s);
				break;
			case "suite":
				Suite q = new Suite();
				q.id = num(f[1]);
				q.fromMonths = num(f[2]);
				q.toMonths = num(f[3]);
				q.name = f[4];
				q.questions = Arrays.asList(f[5].split(";"));
				suites.put(q.id, q);
				break;
			case "band":
				suites.get(num(f[1])).bands.put(num(f[2]), f[3]);
				break;
			case "report":
				Report p = new Report();
				p.id = num(f[1]);
				p.uid = num(f[2]);
				p.suiteId = num(f[3]);
				p.score = num(f[4]);
				p.dateline = f[5];
				p.pic = picture(f[6]);
				reports.add(p);
				break;
			case "place":
				places.put(f[1], new double[] { Double.parseDouble(f[2]), Double.parseDouble(f[3]) });
				break;
			}
		}
		in.close();
	}

	/**
	 * Draws the named picture (a square in a colour of its own) and gives its URL.
	 */
	private String picture(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		files.put("/img/" + name + ".png", out.toByteArray());
		return HOST + "/img/" + name + ".png";
	}

	// ---------------------------------------------------------------- requests

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			p.putAll(form(new String(body, StandardCharsets.UTF_8)));
		Object answer = null;
		byte[] bytes = null;
		if (path.startsWith("/api/")) {
			answer = api(path.substring(5), ex.getRequestMethod(), p, body, type);
		} else if (path.equals("/maps/api/geocode/xml")) {
			answer = geocode(p.get("address"));
		} else if (path.startsWith("/common/avatar_api/")) {
			User u = users.get(num(path.split("/")[3]));
			if (u != null && u.avatar.startsWith(HOST))
				bytes = files.get(u.avatar.substring(HOST.length()));
		} else {
			bytes = files.get(path);
		}
		if (answer instanceof String) {
			send(ex, "text/xml; charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
		} else if (answer != null) {
			send(ex, "application/json; charset=UTF-8", json(answer).getBytes(StandardCharsets.UTF_8));
		} else if (bytes != null) {
			send(ex, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", bytes);
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/**
	 * The answer to /api/action: a Map (sent as JSON), a String (XML), or null (404).
	 */
	private Object api(String action, String method, Map<String, String> p, byte[] body, String type)
			throws IOException {
		boolean post = method.equals("POST");
		switch (action) {
		case "sysinfo":
			return obj("version_num", versionNum, "version_code", versionCode, "update_link",
					HOST + "/download/tallania_" + versionCode + ".apk", "allow_min", allowMin, "mark", mark);
		case "login":
			User u = byEmail(p.get("email"));
			return u == null ? code(-4) : !u.pwd.equals(p.get("pwd")) ? code(-2) : userJson(u);
		case "register":
			return register(p);
		case "upload_image":
			return upload(body, type);
		case "school":
			for (School s : schools)
				if (s.id == num(p.get("id")))
					return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tallania>" + schoolXml(s) + "<level>"
							+ xml(s.level) + "</level><address>" + xml(s.address) + "</address></tallania>";
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><none/>";
		case "schools":
		case "schools_nearby":
			return schools(action.equals("schools_nearby"), p);
		case "posts":
			return postPage(null, num(p.get("catalog")), num(p.get("page")), 0);
		case "user_posts":
			return postPage(users.get(num(p.get("uid"))), num(p.get("catalog")), num(p.get("page")),
					num(p.get("login_uid")));
		case "favorites":
			return favoritePage(num(p.get("uid")), num(p.get("page")));
		case "fans":
		case "follows":
			return userPage(num(p.get("uid")), action.equals("fans"), num(p.get("page")));
		case "topic":
			return topic(num(p.get("tid")), num(p.get("page")));
		case "report":
			if (!post)
				return reportJson(report(num(p.get("id"))));
		}
		int auth = auth(p);
		if (auth != 1)
			return code(auth);
		User me = users.get(num(p.get("uid")));
		switch (action) {
		case "upload_avatar":
			me.avatar = p.get("url");
			return obj("msg", 1, "avatar", me.avatar);
		case "topic_delete":
			Post t = post(num(p.get("tid")));
			if (t == null || t.deleted)
				return code(-7);
			if (t.uid != me.uid)
				return code(-8);
			t.deleted = true;
			return code(1);
		case "publish":
			return publish(me, p);
		case "reply":
			return reply(me, p);
		case "timeline":
			return timeline(me, num(p.get("page")));
		case "follow":
			int target = num(p.get("target"));
			if (!users.containsKey(target))
				return code(-4);
			if (target == me.uid)
				return code(-8);
			if (follows(me.uid, target))
				return code(-9);
			follows.add(new int[] { me.uid, target });
			notify(target, me.uid, 0, 4, 0, "关注了你", "");
			return code(1);
		case "follow_cancel":
			return code(follows.removeIf(f -> f[0] == me.uid && f[1] == num(p.get("target"))) ? 1 : 0);
		case "favorite_add":
			Post fav = post(num(p.get("tid")));
			if (fav == null || fav.deleted)
				return code(-7);
			if (favorites.stream().anyMatch(f -> f[0] == me.uid && f[1] == fav.tid))
				return code(-9);
			favorites.add(new int[] { me.uid, fav.tid });
			return code(1);
		case "favorite_delete":
			return code(favorites.removeIf(f -> f[0] == me.uid && f[1] == num(p.get("tid"))) ? 1 : -7);
		case "notices":
			List<Object> items = new ArrayList<>();
			List<Notice> mine = new ArrayList<>();
			for (Notice n : notices)
				if (n.toUid == me.uid && n.type == num(p.get("type")))
					mine.add(0, n);
			for (Notice n : page(mine, num(p.get("page")), 10)) {
				User from = users.get(n.fromUid);
				items.add(obj("id", n.id, "uid", n.fromUid, "username", from.name, "avatar", from.avatar,
						"content", n.content, "reply", n.reply, "dateline", n.dateline, "level", n.level, "tid", n.tid));
			}
			return obj("msg", pages(mine.size(), 10), "datalist", items);
		case "notice_delete":
		case "notice_sync":
			for (Notice n : notices)
				if (n.id == num(p.get("id"))) {
					if (n.toUid != me.uid)
						return code(-8);
					if (action.equals("notice_delete"))
						notices.remove(n);
					else if (n.level == 4)
						n.level = 5;
					return code(1);
				}
			return code(-7);
		case "baby_birth":
			if (!post)
				return obj("msg", 1, "birthday", me.birthday);
			try {
				me.birthday = LocalDate.parse(p.get("birthday")).toString();
				return code(1);
			} catch (RuntimeException e) {
				return code(0);
			}
		case "exam_questions":
			Suite suite = suiteFor(me.birthday);
			if (suite == null)
				return code(-6);
			List<Object> questions = new ArrayList<>();
			for (String q : suite.questions)
				questions.add(obj("question", q));
			// 0 (the app confirms first) when the user already holds a report on this suite, else 1
			int fresh = 1;
			for (Report each : reports)
				if (each.uid == me.uid && each.suiteId == suite.id)
					fresh = 0;
			return obj("msg", fresh, "suite_id", suite.id, "questiontotal", questions.size(), "questionlist", questions);
		case "report":
			if (!suites.containsKey(num(p.get("suite_id"))))
				return code(0);
			Report r = new Report();
			r.id = nextId++;
			r.uid = me.uid;
			r.suiteId = num(p.get("suite_id"));
			r.score = num(p.get("score"));
			r.dateline = LocalDate.now().toString();
			r.pic = p.get("pic");
			reports.add(r);
			return reportJson(r);
		case "reports":
			List<Report> own = new ArrayList<>();
			for (Report each : reports)
				if (each.uid == me.uid)
					own.add(0, each);
			List<Object> data = new ArrayList<>();
			for (Report each : page(own, num(p.get("page")), 20))
				data.add(obj("report_id", each.id, "pic", each.pic, "suite_id", each.suiteId, "dateline", each.dateline,
						"suite_name", suites.get(each.suiteId).name));
			return obj("msg", own.size(), "data", data);
		}
		return null;
	}

	/**
	 * 1 when uid and pwd name a user; -3 no uid, -4 no such user, -2 a wrong password.
	 */
	private int auth(Map<String, String> p) {
		User u = users.get(num(p.get("uid")));
		return num(p.get("uid")) == 0 ? -3 : u == null ? -4 : !u.pwd.equals(p.get("pwd")) ? -2 : 1;
	}

	private Map<String, Object> register(Map<String, String> p) {
		String email = p.get("email"), name = p.get("nickname");
		if (empty(name))
			return code(-1);
		if (empty(p.get("pwd")))
			return code(-2);
		if (empty(email))
			return code(-6);
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return code(-7);
		for (User other : users.values())
			if (other.name.equals(name))
				return code(-9);
		if (byEmail(email) != null)
			return code(-10);
		if (empty(p.get("avatar")))
			return code(-13);
		User u = new User();
		u.uid = nextId++;
		u.email = email;
		u.pwd = p.get("pwd");
		u.name = name;
		u.sex = num(p.get("sex"));
		u.avatar = p.get("avatar");
		u.birthday = "";
		users.put(u.uid, u);
		return userJson(u);
	}

	/**
	 * Stores the part "file" of a multipart/form-data body.
	 */
	private Map<String, Object> upload(byte[] body, String type) {
		if (type == null || !type.contains("boundary="))
			return code(-1);
		byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), 0);
		if (start < 0)
			return code(-1);
		int end = indexOf(body, boundary, start + 4);
		String head = new String(body, 0, start, StandardCharsets.UTF_8);
		String name = head.contains("filename=\"") ? head.substring(head.indexOf("filename=\"") + 10) : "";
		name = name.contains(".") ? name.substring(name.lastIndexOf('.'), name.indexOf('"')) : ".jpg";
		String path = "/img/u" + nextId++ + name;
		files.put(path, Arrays.copyOfRange(body, start + 4, end));
		return obj("msg", 1, "imageurl", HOST + path);
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++)
			if (Arrays.equals(data, i, i + part.length, part, 0, part.length))
				return i;
		return -1;
	}

	private String schools(boolean nearby, Map<String, String> p) {
		List<School> found = new ArrayList<>();
		String keyword = p.get("keyword") == null ? "" : p.get("keyword");
		for (School s : schools)
			if (s.kind == num(p.get("tab")) && s.name.contains(keyword))
				found.add(s);
		if (nearby) {
			double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng"));
			found.sort(Comparator.comparingDouble(s -> (s.lat - lat) * (s.lat - lat) + (s.lng - lng) * (s.lng - lng)));
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><list><pagesize>")
				.append(pages(found.size(), 10)).append("</pagesize>");
		for (School s : page(found, num(p.get("page")), 10))
			sb.append("<info>").append(schoolXml(s)).append("</info>");
		return sb.append("</list>").toString();
	}

	private static String schoolXml(School s) {
		return "<id>" + s.id + "</id><img>" + xml(s.picture) + "</img><name>" + xml(s.name) + "</name><k>"
				+ xml(s.k) + "</k><description>" + xml(s.description) + "</description>";
	}

	/**
	 * The feed (user null) or one user's posts, of a catalog (0 all), newest first.
	 */
	private Map<String, Object> postPage(User user, int catalog, int page, int loginUid) {
		List<Post> found = new ArrayList<>();
		int total = 0;
		for (Post t : posts)
			if (!t.deleted && (user == null || t.uid == user.uid)) {
				total++;
				if (catalog == 0 || t.catalog == catalog)
					found.add(0, t);
			}
		List<Object> items = new ArrayList<>();
		for (Post t : page(found, page, 10))
			items.add(postJson(t));
		Map<String, Object> answer = obj("msg", pages(found.size(), 10), "datalist", items);
		if (user == null)
			return answer;
		answer.putAll(obj("username", user.name, "avatar", user.avatar, "followstate",
				follows(loginUid, user.uid) ? 1 : 0, "posttotal", total, "attentiontotal", count(user.uid, 0),
				"fanstotal", count(user.uid, 1)));
		return answer;
	}

	/**
	 * In the ThreadPage format: pagesize is the number of favourites.
	 */
	private Map<String, Object> favoritePage(int uid, int page) {
		List<Post> found = new ArrayList<>();
		for (int[] f : favorites)
			if (f[0] == uid && post(f[1]) != null)
				found.add(0, post(f[1]));
		int own = 0;
		for (Post t : posts)
			if (t.uid == uid && !t.deleted)
				own++;
		List<Object> items = new ArrayList<>();
		for (Post t : page(found, page, 10))
			items.add(postJson(t));
		return obj("pagesize", found.size(), "favtotal", found.size(), "posttotal", own, "attentiontotal",
				count(uid, 0), "fanstotal", count(uid, 1), "datalist", items);
	}

	private Map<String, Object> postJson(Post t) {
		User author = users.get(t.uid);
		List<Reply> rs = repliesOf(t.tid);
		List<Object> last = new ArrayList<>();
		for (Reply r : rs.subList(Math.max(0, rs.size() - 2), rs.size()))
			last.add(obj("message", r.content, "author", users.get(r.uid).name, "avatarurl", users.get(r.uid).avatar));
		return obj("isdel", t.deleted ? 1 : 0, "tid", t.tid, "pid", t.tid, "message", t.message, "author", author.name,
				"authorid", t.uid, "dateline", t.dateline, "views", t.views, "replies", rs.size(), "displayorder",
				t.displayorder, "avatarurl", author.avatar, "pic_count", t.pics.size(), "pics", pics(t), "from", t.from,
				"catalog", t.catalog, "replylist", last);
	}

	private static List<Object> pics(Post t) {
		List<Object> pics = new ArrayList<>();
		for (String url : t.pics)
			pics.add(obj("image", url, "big", url));
		return pics;
	}

	/**
	 * Fans (who follow uid) or follows (whom uid follows); page 0 gives all on one page.
	 */
	private Map<String, Object> userPage(int uid, boolean fans, int page) {
		List<User> found = new ArrayList<>();
		for (int[] f : follows)
			if (f[fans ? 1 : 0] == uid)
				found.add(users.get(f[fans ? 0 : 1]));
		List<Object> items = new ArrayList<>();
		for (User u : page == 0 ? found : page(found, page, 10)) {
			items.add(obj("uid", u.uid, "username", u.name, "avatar", u.avatar));
		}
		return obj("msg", page == 0 ? 1 : pages(found.size(), 10), "datalist", items);
	}

	/**
	 * A topic with a page of its replies, oldest first; each view counts.
	 */
	private Map<String, Object> topic(int tid, int page) {
		Post t = post(tid);
		if (t == null)
			return code(-7);
		if (t.deleted)
			return code(-11);
		t.views++;
		List<Reply> rs = repliesOf(tid);
		List<Object> items = new ArrayList<>();
		for (Reply r : page(rs, page, 10))
			items.add(replyJson(r));
		User author = users.get(t.uid);
		return obj("msg", 1, "pagecount", pages(rs.size(), 10), "catalog", t.catalog, "tid", t.tid, "author",
				author.name, "avatarurl", author.avatar, "message", t.message, "dateline", t.dateline, "pics", pics(t),
				"replylist", items);
	}

	private Map<String, Object> replyJson(Reply r) {
		User u = users.get(r.uid);
		return obj("id", r.id, "uid", r.uid, "username", u.name, "content", r.content, "dateline", r.dateline,
				"avatar", u.avatar);
	}

	private Map<String, Object> publish(User me, Map<String, String> p) {
		Post t = new Post();
		t.tid = nextId++;
		t.uid = me.uid;
		t.catalog = num(p.get("catalog"));
		t.title = p.get("title");
		t.subject = p.get("subject");
		t.message = p.get("message");
		t.dateline = now();
		t.from = "Android客户端";
		for (String url : empty(p.get("images")) ? new String[0] : p.get("images").split(","))
			t.pics.add(url);
		posts.add(t);
		mention(me, t.tid, t.message);
		return obj("msg", 1, "tid", t.tid, "pid", t.tid);
	}

	/**
	 * A reply to topic tid; reply_id (a reply it answers) or reply_uid names the user answered.
	 * The post's owner and the user answered get a notice.
	 */
	private Map<String, Object> reply(User me, Map<String, String> p) {
		Post t = post(num(p.get("tid")));
		if (empty(p.get("content")))
			return code(-8);
		if (t == null)
			return code(-7);
		if (t.deleted)
			return code(-11);
		Reply r = new Reply();
		r.id = nextId++;
		r.tid = t.tid;
		r.uid = me.uid;
		r.replyUid = num(p.get("reply_uid"));
		for (Reply answered : replies)
			if (answered.id == num(p.get("reply_id")))
				r.replyUid = answered.uid;
		r.content = p.get("content");
		r.dateline = now();
		replies.add(r);
		mention(me, t.tid, r.content);
		if (t.uid != me.uid)
			notify(t.uid, me.uid, 1, 1, t.tid, r.content, t.message);
		if (r.replyUid != 0 && r.replyUid != me.uid && r.replyUid != t.uid)
			notify(r.replyUid, me.uid, 1, 1, t.tid, r.content, t.message);
		Map<String, Object> answer = obj("msg", 1);
		answer.putAll(replyJson(r));
		return answer;
	}

	/**
	 * Each other user that the text names as "@name" gets a mention notice (type 6).
	 */
	private void mention(User me, int tid, String text) {
		for (User u : users.values())
			if (u.uid != me.uid && text.contains("@" + u.name))
				notify(u.uid, me.uid, 6, 6, tid, text, "");
	}

	/**
	 * The posts of the user and of those the user follows, newest first, with their comments.
	 */
	private Map<String, Object> timeline(User me, int page) {
		List<Post> found = new ArrayList<>();
		for (Post t : posts)
			if (!t.deleted && (t.uid == me.uid || follows(me.uid, t.uid)))
				found.add(0, t);
		List<Object> items = new ArrayList<>();
		for (Post t : page(found, page, 10)) {
			User author = users.get(t.uid);
			List<Object> comments = new ArrayList<>();
			for (Reply r : repliesOf(t.tid))
				comments.add(replyJson(r));
			items.add(obj("id", t.tid, "uid", t.uid, "message", t.message, "username", author.name, "dateline",
					t.dateline, "avatar", author.avatar, "pics", pics(t), "comments", comments));
		}
		return obj("msg", 1, "datalist", items);
	}

	private Map<String, Object> reportJson(Report r) {
		if (r == null)
			return code(-7);
		Suite suite = suites.get(r.suiteId);
		String age = "";
		if (!empty(users.get(r.uid).birthday)) {
			Period period = Period.between(LocalDate.parse(users.get(r.uid).birthday), LocalDate.parse(r.dateline));
			age = (period.getYears() > 0 ? period.getYears() + "岁" : "") + period.getMonths() + "个月";
		}
		return obj("msg", 1, "suitename", suite.name, "examdate", r.dateline, "babyage", age, "picurl",
				r.pic == null ? "" : r.pic, "score", r.score, "result", suite.bands.floorEntry(r.score).getValue());
	}

	private Suite suiteFor(String birthday) {
		if (empty(birthday))
			return null;
		long months = Period.between(LocalDate.parse(birthday), LocalDate.now()).toTotalMonths();
		for (Suite s : suites.values())
			if (s.fromMonths <= months && months <= s.toMonths)
				return s;
		return null;
	}

	/**
	 * Google's XML answer for a place name or a school's address or name.
	 */
	private String geocode(String address) {
		double[] at = places.get(address);
		for (School s : schools)
			if (at == null && (s.address.equals(address) || s.name.equals(address)))
				at = new double[] { s.lat, s.lng };
		if (at == null)
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>";
		// Google's result carries its own formatted address, the address components and a
		// viewport. Here formatted_address only echoes the asked text, and the geometry holds
		// nothing but the location.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><GeocodeResponse><status>OK</status><result><formatted_address>"
				+ xml(address) + "</formatted_address><geometry><location><lat>" + at[0] + "</lat><lng>" + at[1]
				+ "</lng></location></geometry></result></GeocodeResponse>";
	}

	// ---------------------------------------------------------------- helpers

	private void notify(int toUid, int fromUid, int type, int level, int tid, String content, String reply) {
		Notice n = new Notice();
		n.id = nextId++;
		n.toUid = toUid;
		n.fromUid = fromUid;
		n.type = type;
		n.level = level;
		n.tid = tid;
		n.dateline = now();
		n.content = content;
		n.reply = reply;
		notices.add(n);
	}

	private User byEmail(String email) {
		for (User u : users.values())
			if (u.email.equalsIgnoreCase(String.valueOf(email)))
				return u;
		return null;
	}

	private Post post(int tid) {
		for (Post t : posts)
			if (t.tid == tid)
				return t;
		return null;
	}

	private Report report(int id) {
		for (Report r : reports)
			if (r.id == id)
				return r;
		return null;
	}

	private List<Reply> repliesOf(int tid) {
		List<Reply> found = new ArrayList<>();
		for (Reply r : replies)
			if (r.tid == tid)
				found.add(r);
		return found;
	}

	private boolean follows(int uid, int target) {
		for (int[] f : follows)
			if (f[0] == uid && f[1] == target)
				return true;
		return false;
	}

	/**
	 * How many uid follows (side 0) or how many follow uid (side 1).
	 */
	private int count(int uid, int side) {
		int n = 0;
		for (int[] f : follows)
			if (f[side] == uid)
				n++;
		return n;
	}

	/**
	 * Page number page (from 1) of size items; empty past the end.
	 */
	private static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(page - 1, 0) * size;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(from + size, all.size()));
	}

	private static int pages(int count, int size) {
		return (count + size - 1) / size;
	}

	private static Map<String, Object> code(int msg) {
		return obj("msg", msg);
	}

	private Map<String, Object> userJson(User u) {
		return obj("msg", 1, "uid", u.uid, "username", u.name, "email", u.email, "avatar", u.avatar);
	}

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	private static String json(Object value) {
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				sb.append(sb.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return sb.length() == 0 ? "{}" : sb.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder sb = new StringBuilder();
			for (Object item : (List<?>) value)
				sb.append(sb.length() == 0 ? "[" : ",").append(json(item));
			return sb.length() == 0 ? "[]" : sb.append(']').toString();
		}
		if (value instanceof Number)
			return value.toString();
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(value == null ? "" : value).toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> form(String encoded) throws UnsupportedEncodingException {
		Map<String, String> map = new HashMap<>();
		if (encoded != null)
			for (String pair : encoded.split("&"))
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
		return map;
	}

	private static int num(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
