package main;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;

import server.StubServer;
import unnamed.SplashScreen;

import static org.junit.Assert.fail;

/**
 * Test helper: starts the stand-in server and the MIDlet under MicroEmulator's Headless once per
 * JVM (JAD properties, file RMS, JSR-75 files and the PIM stand-in), then drives the MIDlet as a
 * user does, through its own commandAction / itemStateChanged with its own commands and items.
 */
public class Phone {
	public static StubServer server;
	public static main_2 midlet;
	static int numbers = 0;

	public static synchronized main_2 start() throws Exception {
		if (midlet == null) {
			server = StubServer.start(0);
			File contacts = new File("target/test-contacts.txt");
			Files.write(contacts.toPath(), "Doe;Jane;555000111;jane@mail.example\nRoe;Rick;555000222;rick@mail.example\n".getBytes("UTF-8"));
			System.setProperty("microedition.pim.version", "1.0");
			System.setProperty("pim.contacts", contacts.getPath());
			midlet = boot();
		}
		return midlet;
	}

	/** Starts the MIDlet (again) from a JAD that points at the stand-in server. */
	static main_2 boot() throws Exception {
		File jad = new File("target/test.jad");
		List lines = new ArrayList();
		for (String l : Files.readAllLines(new File("target/main_2.jad").toPath()))
			lines.add(l.startsWith("Server-URL:") ? "Server-URL: http://localhost:" + server.port : l);
		Files.write(jad.toPath(), lines);
		Object old = MIDletBridge.getCurrentMIDlet();
		org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--impl",
				"org.microemu.cldc.file.FileSystem", "--propertiesjad", jad.getPath(), "main.main_2"});
		Object m = null;
		for (int i = 0; i < 100 && ((m = MIDletBridge.getCurrentMIDlet()) == null || m == old); i++)
			Thread.sleep(50);
		main_2 started = (main_2) m;
		waitFor(started, started.getPage_splashMAIN());
		return started;
	}

	public static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static void waitFor(main_2 m, Displayable d) throws Exception {
		for (int i = 0; i < 400; i++) {
			if (Display.getDisplay(m).getCurrent() == d)
				return;
			Thread.sleep(25);
		}
		Displayable c = Display.getDisplay(m).getCurrent();
		fail("expected " + (d == null ? null : d.getTitle()) + ", shown: " + (c == null ? null : c.getTitle())
				+ (c instanceof Alert ? " / " + ((Alert) c).getString() : ""));
	}

	public static void waitFor(Displayable d) throws Exception {
		waitFor(midlet, d);
	}

	/** Waits for the alert and gives its text. */
	public static String alert(Alert a) throws Exception {
		waitFor(a);
		return a.getString();
	}

	public static void press(Command c, Displayable d) {
		midlet.commandAction(c, d);
	}

	public static void press(Command c, Item i) {
		midlet.commandAction(c, i);
	}

	public static void type(TextField f, String text) {
		f.setString(text);
		midlet.itemStateChanged(f);
	}

	/** A phone number no other test uses. */
	public static synchronized String newNumber() {
		return "5559" + System.currentTimeMillis() % 100000 + (numbers++);
	}

	public static void user(String pnum, String name, String pass) {
		StubServer.User u = new StubServer.User();
		u.pnum = pnum;
		u.name = name;
		u.pass = pass;
		u.email = "a@b.example";
		synchronized (server) {
			server.users.put(pnum, u);
		}
	}

	/** From the splash screen or the login form, logs in and waits for the main menu. */
	public static void login(String pnum, String pass) throws Exception {
		toLogin();
		midlet.getTfld_loginPNUM().setString(pnum);
		midlet.getTfld_loginPASS().setString(pass);
		press(midlet.getCmd_loginLOGIN(), midlet.getImg_loginLOGIN());
		for (int i = 0; i < 400 && current() != midlet.getPage_listMSG(); i++) {
			if (current() == midlet.getPage_formNOTICE())
				press(midlet.getCmd_confirmYES(), midlet.getPage_formNOTICE());
			Thread.sleep(25);
		}
		waitFor(midlet.getPage_listMSG());
		// the login thread shows the menu twice: let it end before the test goes on
		Object p = main_2.class.getField("loginprocess").get(midlet);
		java.lang.reflect.Field t = p.getClass().getField("loginThread");
		t.setAccessible(true);
		((Thread) t.get(p)).join(10000);
	}

	/** Brings the MIDlet to the login form: from the splash screen, or by logging out. */
	public static void toLogin() throws Exception {
		if (current() == midlet.getPage_splashMAIN())
			press(SplashScreen.startCommand, midlet.getPage_splashMAIN());
		else if (midlet.userName != null)
			logout();
		waitFor(midlet.getPage_formLOGIN());
	}

	public static void logout() throws Exception {
		press(midlet.getCmd_msgLOGOUT(), midlet.getPage_listMSG());
		press(midlet.getCmd_confirmYES(), midlet.getAlrt_logoutCONFIRM());
		waitFor(midlet.getPage_formLOGIN());
		// it shows the login form before it closes the stores
		midlet.logoutprocess.thread.join(10000);
	}

	/** URLs the MIDlet handed to the host (platformRequest: Headless reports each as a message). */
	public static final List<String> requests = new java.util.Vector<>();
	static {
		org.microemu.app.ui.Message.addListener((level, title, text, e) -> {
			if (text != null && text.startsWith("MIDlet requests that the device handle the following URL: "))
				requests.add(text.substring(text.indexOf(": ") + 2));
		});
	}

	/** Starts a new MIDlet from the JAD (after Exit, or as the phone's next run); tests go on with it. */
	public static void restart() throws Exception {
		midlet = boot();
	}
}
