// Stand-in for the messaging server at the JAD's Server-URL (users, messages, reports, buddy lists, attachments kept in memory).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Answers POSTs to /moshare/moapp/ appregister.php, applogin.php, appupdate.php, appcheck.php,
 * appfetchmsgs.php, appfetchreports.php, appsend_fb.php, appsync.php, appbuddyimport.php and
 * appbuddyexport.php (the last path segment picks the handler), and GET
 * /moshare/download_attach/?id=ID. Requests are handled one at a time, each inside
 * synchronized(this): tests read the state fields under the same lock.
 */
public class StubServer implements HttpHandler {
	public static class User {
		public String name, pnum, pass, email;
	}

	/** One delivered copy of a message: each recipient gets its own, with its own id. */
	public static class Message {
		public String id, sender, receiver, text, attachment, attachSize, sentTime;
		public boolean fetched, read;
	}

	/** A read report, waiting for owner (the message's sender). */
	public static class Report {
		public String owner, receiver, readTime, sentTime;
		public boolean fetched;
	}

	public static class Attachment {
		public String name;
		public byte[] data;
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final List<Message> messages = new ArrayList<>();
	public final List<Report> reports = new ArrayList<>();
	public final Map<String, String> buddyLists = new HashMap<>();
	public final Map<String, Attachment> attachments = new HashMap<>();

	// update/advert settings: "update" when the client's version is below serverVersion,
	// else the advert when adText is set (adImage optional), else "none"
	public int serverVersion = 0;
	public String adId = "1", adText = null, adLabel = "", adImageLabel = "";
	public byte[] adImage = null;

	public int port;
	int nextId = 1;

	public static StubServer start(int port) throws Exception {
		StubServer s = new StubServer();
		HttpServer http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", s);
		http.start();
		s.port = http.getAddress().getPort();
		return s;
	}

	/** java -cp target/classes server.StubServer PORT */
	public static void main(String[] args) throws Exception {
		StubServer s = start(Integer.parseInt(args[0]));
		System.out.println("StubServer listening on port " + s.port);
	}

	public synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith("/moshare/download_attach")) {
				download(ex);
				return;
			}
			String op = path.substring(path.lastIndexOf('/') + 1);
			String pnum = header(ex, "pnum");
			Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
			if (op.equals("appregister.php")) {
				register(ex, f);
			} else if (op.equals("applogin.php")) {
				User u = users.get(f.get("pnum"));
				boolean ok = u != null && u.pass.equals(f.get("pass"));
				set(ex, "loginstatus", ok ? "success" : "failed");
				if (ok) {
					set(ex, "name", "Welcome, " + u.name + "!");
				}
			} else if (op.equals("appupdate.php")) {
				update(ex, f);
				return;
			} else if (op.equals("appcheck.php")) {
				int n = 0, r = 0;
				for (Message m : messages) {
					if (m.receiver.equals(f.get("pnum")) && !m.fetched) n++;
				}
				for (Report rp : reports) {
					if (rp.owner.equals(f.get("pnum")) && !rp.fetched) r++;
				}
				set(ex, "newmsgs", "" + n);
				set(ex, "newreports", "" + r);
			} else if (op.equals("appfetchmsgs.php")) {
				int i = 0;
				for (Message m : messages) {
					if (m.receiver.equals(f.get("pnum")) && !m.fetched) {
						m.fetched = true;
						i++;
						set(ex, i + ".msgid", m.id);
						set(ex, i + ".sender", m.sender);
						set(ex, i + ".text", m.text);
						set(ex, i + ".attachment", m.attachment);
						set(ex, i + ".attachsize", m.attachSize);
						set(ex, i + ".senttime", m.sentTime);
					}
				}
				set(ex, "msgcount", "" + i);
			} else if (op.equals("appfetchreports.php")) {
				int i = 0;
				for (Report r : reports) {
					if (r.owner.equals(f.get("pnum")) && !r.fetched) {
						r.fetched = true;
						i++;
						set(ex, i + ".receiver", r.receiver);
						set(ex, i + ".readtime", r.readTime);
						set(ex, i + ".senttime", r.sentTime);
					}
				}
				set(ex, "reportcount", "" + i);
			} else if (op.equals("appsend_fb.php")) {
				set(ex, "sentmsgstatus", send(ex, body));
			} else if (op.equals("appsync.php")) {
				sync(ex, pnum);
			} else if (op.equals("appbuddyimport.php")) {
				// kept decoded, as a form handler reads it
				buddyLists.put(pnum, f.get("buddylist"));
				set(ex, "buddysyncstatus", "success");
			} else if (op.equals("appbuddyexport.php")) {
				String list = buddyLists.get(pnum);
				reply(ex, 200, (list == null ? "" : list).getBytes(StandardCharsets.UTF_8));
				return;
			} else {
				reply(ex, 404, new byte[0]);
				return;
			}
			reply(ex, 200, new byte[0]);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 500, new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	void register(HttpExchange ex, Map<String, String> f) {
		String email = f.get("email") == null ? "" : f.get("email");
		String status = "success";
		if (users.containsKey(f.get("pnum"))) {
			status = "duplicate";
		} else if (email.indexOf('@') < 0 || email.indexOf('.') < 0) {
			status = "invalidemail";
		} else {
			User u = new User();
			u.name = f.get("name");
			u.pnum = f.get("pnum");
			u.pass = f.get("pass");
			u.email = email;
			users.put(u.pnum, u);
		}
		set(ex, "regstatus", status);
	}

	void update(HttpExchange ex, Map<String, String> f) throws Exception {
		String type = Integer.parseInt(f.get("version")) < serverVersion ? "update"
				: adText != null ? "advertisement" : "none";
		boolean image = type.equals("advertisement") && adImage != null;
		set(ex, "responsetype", type);
		set(ex, "adid", adId);
		set(ex, "adtext", adText == null ? "" : adText);
		set(ex, "adlabel", adLabel);
		set(ex, "adimage", image ? "present" : "absent");
		set(ex, "adimagelabel", adImageLabel);
		reply(ex, 200, image ? adImage : new byte[0]);
	}

	/** Message fields come as headers; the file as the one part of a multipart body (attachtype phone). */
	String send(HttpExchange ex, byte[] body) {
		String[] to = header(ex, "reciever").split("\\+");
		for (String r : to) {
			if (!users.containsKey(r)) {
				return "Unknown number: " + r;
			}
		}
		String type = header(ex, "attachtype"), att = header(ex, "attachment"), attId = "";
		if (type.equalsIgnoreCase("phone")) {
			String s = new String(body, StandardCharsets.ISO_8859_1);
			String ct = header(ex, "Content-Type");
			String boundary = "\r\n--" + ct.substring(ct.indexOf("boundary=") + 9);
			Attachment a = new Attachment();
			a.name = att;
			a.data = Arrays.copyOfRange(body, s.indexOf("\r\n\r\n") + 4, s.lastIndexOf(boundary));
			attId = "" + nextId++;
			attachments.put(attId, a);
		} else if (type.equalsIgnoreCase("forward")) {
			if (!attachments.containsKey(att)) {
				return "Unknown attachment: " + att;
			}
			attId = att;
		}
		Attachment a = attachments.get(attId);
		for (String r : to) {
			Message m = new Message();
			m.id = "" + nextId++;
			m.sender = header(ex, "sender");
			m.receiver = r;
			m.text = header(ex, "text");
			m.attachment = a == null ? "" : attId + ";" + a.name;
			m.attachSize = a == null ? "" : (a.data.length + 1023) / 1024 + "KB";
			m.sentTime = now();
			messages.add(m);
		}
		return "success";
	}

	/**
	 * Headers msgcount, i.msgid, i.optype: read marks read and reports to the sender, delete drops.
	 * All or nothing: every id is checked before any op is applied.
	 */
	void sync(HttpExchange ex, String pnum) {
		int n = Integer.parseInt(header(ex, "msgcount"));
		for (int i = 1; i <= n; i++) {
			String id = header(ex, i + ".msgid");
			if (mine(id, pnum) == null) {
				// the number holds no such message (gone already, or another's)
				set(ex, "logoutstatus", "unknown message " + id);
				return;
			}
		}
		for (int i = 1; i <= n; i++) {
			Message m = mine(header(ex, i + ".msgid"), pnum);
			String op = header(ex, i + ".optype");
			if (m != null && op.equalsIgnoreCase("read") && !m.read) {
				m.read = true;
				Report r = new Report();
				r.owner = m.sender;
				r.receiver = pnum;
				r.readTime = now();
				r.sentTime = m.sentTime;
				reports.add(r);
			} else if (m != null && op.equalsIgnoreCase("delete")) {
				messages.remove(m);
			}
		}
		set(ex, "logoutstatus", "success");
	}

	Message mine(String id, String pnum) {
		for (Message m : messages) {
			if (m.id.equals(id) && m.receiver.equals(pnum)) {
				return m;
			}
		}
		return null;
	}

	void download(HttpExchange ex) throws Exception {
		String q = ex.getRequestURI().getQuery();
		Attachment a = attachments.get(q == null ? "" : q.substring(q.indexOf('=') + 1));
		if (a == null) {
			reply(ex, 404, new byte[0]);
		} else {
			set(ex, "Content-Type", "application/octet-stream");
			reply(ex, 200, a.data);
		}
	}

	static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d H:m:s");
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date());
	}

	static Map<String, String> form(String body) {
		Map<String, String> m = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String v = pair.substring(eq + 1);
				try {
					v = URLDecoder.decode(v, "UTF-8");
				} catch (Exception e) {
					// the MIDlet does not encode its values: keep them as sent
				}
				m.put(pair.substring(0, eq), v);
			}
		}
		return m;
	}

	static String header(HttpExchange ex, String name) {
		String v = ex.getRequestHeaders().getFirst(name);
		return v == null ? "" : v;
	}

	static void set(HttpExchange ex, String name, String value) {
		ex.getResponseHeaders().set(name, value);
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Content-Length is the body's length (an empty body sends Content-Length: 0). */
	static void reply(HttpExchange ex, int code, byte[] body) throws Exception {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
