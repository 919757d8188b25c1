package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import server.StubServer;

/** Jobs 1, 2, 3, 17 and 19: start, register, login, help pages and About, exit. */
public class AccountTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.start();
	}

	@Test
	public void startFillsRememberedLogin() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Bea", "secret12");
		// a phone that never ran the MIDlet: nothing remembered, the notice comes at the first login
		Files.deleteIfExists(Paths.get(System.getProperty("user.home"), ".microemulator/suite-null/rem_user.rs"));
		Phone.restart();
		main_2 m = Phone.midlet;
		key(m);
		assertEquals("", m.getTfld_loginPNUM().getString());
		assertFalse(m.getCgrp_loginREMP().isSelected(0));
		m.getTfld_loginPNUM().setString(pnum);
		m.getTfld_loginPASS().setString("secret12");
		m.getCgrp_loginREMP().setSelectedIndex(0, true);
		m.itemStateChanged(m.getCgrp_loginREMP());
		Phone.press(m.getCmd_loginLOGIN(), m.getImg_loginLOGIN());
		Phone.waitFor(m.getPage_formNOTICE());
		Phone.press(m.getCmd_confirmYES(), m.getPage_formNOTICE());
		Phone.waitFor(m.getPage_listMSG());
		Phone.logout();
		Phone.restart();
		m = Phone.midlet;
		key(m);
		assertEquals(pnum, m.getTfld_loginPNUM().getString());
		assertEquals("secret12", m.getTfld_loginPASS().getString());
		assertTrue(m.getCgrp_loginREMP().isSelected(0));
	}

	@Test
	public void registerChecksTheForm() throws Exception {
		main_2 m = toRegister();
		String pnum = Phone.newNumber() + "000";
		register(m, "Al", pnum, "secret1", "secret1", "");
		assertEquals("Please dont leave any field blank!", Phone.alert(m.getAlrt_regERRBLANK()));
		register(m, "A", pnum, "secret1", "secret1", "al@mail.example");
		Phone.waitFor(m.getAlrt_regERRNAME());
		register(m, "Al", "55512345", "secret1", "secret1", "al@mail.example");
		Phone.waitFor(m.getAlrt_regERRPNUM());
		register(m, "Al", pnum, "secret", "secret", "al@mail.example");
		Phone.waitFor(m.getAlrt_regERRPASS());
		register(m, "Al", pnum.substring(0, 9), "secret1", "secret2", "al@mail.example");
		assertEquals("Passwords do not match!", Phone.alert(m.getAlrt_regERRPASSMATCH()));
		synchronized (Phone.server) {
			assertFalse(Phone.server.users.containsKey(pnum.substring(0, 9)));
		}
		Phone.press(m.getCmd_regBACK(), m.getPage_formREG());
		Phone.waitFor(m.getPage_formLOGIN());
	}

	@Test
	public void registerShowsIdThenLogsIn() throws Exception {
		main_2 m = toRegister();
		Alert ok = m.getAlrt_regSUCCESS();
		String a = Phone.newNumber() + "000", b = Phone.newNumber() + "000";
		waiting(() -> register(m, "Ann", "+" + a, "secret12", "secret12", "ann@mail.example"), m.getPage_waitREGISTER());
		assertEquals("REGISTERED!\nUser ID: " + a + "\nPassword: secret12", Phone.alert(ok));
		dismiss(ok);
		Phone.waitFor(m.getPage_formLOGIN());
		// a second registration in the same run shows its own number
		Phone.press(m.getCmd_loginREG(), m.getSitem_loginREG());
		waiting(() -> register(m, "Bob", b, "secret34", "secret34", "bob@mail.example"), m.getPage_waitREGISTER());
		assertEquals("REGISTERED!\nUser ID: " + b + "\nPassword: secret34", Phone.alert(ok));
		synchronized (Phone.server) {
			assertEquals("Ann", Phone.server.users.get(a).name);
		}
		dismiss(ok);
		Phone.login(b, "secret34");
		assertEquals("Welcome, Bob!", m.getTckr_msgWELCOME().getString());
		Phone.logout();
	}

	@Test
	public void registerRefusalsAndAbort() throws Exception {
		main_2 m = toRegister();
		Alert taken = m.getAlrt_regFAILED(), email = m.getAlrt_regERREMAIL();
		String a = Phone.newNumber() + "000", b = Phone.newNumber() + "000";
		Phone.user(a, "Ann", "secret12");
		waiting(() -> register(m, "Ann", a, "secret12", "secret12", "ann@mail.example"), m.getPage_waitREGISTER());
		assertEquals("Registration Failed!\nPhone number already registered...", Phone.alert(taken));
		dismiss(taken);
		Phone.waitFor(m.getPage_formREG());
		waiting(() -> register(m, "Bob", b, "secret12", "secret12", "bob-at-mail"), m.getPage_waitREGISTER());
		assertEquals("Please enter a valid email id!", Phone.alert(email));
		dismiss(email);
		Phone.waitFor(m.getPage_formREG());
		synchronized (Phone.server) {
			register(m, "Bob", b, "secret12", "secret12", "bob@mail.example");
			Phone.waitFor(m.getPage_waitREGISTER());
			Phone.press(m.getCmd_ABORTanyconnect(), m.getPage_waitREGISTER());
			Phone.waitFor(m.getPage_formREG());
		}
		Thread.sleep(500);
		assertSame(m.getPage_formREG(), Phone.current());
		Phone.press(m.getCmd_regBACK(), m.getPage_formREG());
		Phone.waitFor(m.getPage_formLOGIN());
	}

	@Test
	public void loginFetchesNewMessagesAndReports() throws Exception {
		String pnum = Phone.newNumber(), other = Phone.newNumber();
		Phone.user(pnum, "Ann", "secret12");
		StubServer.Report r = new StubServer.Report();
		synchronized (Phone.server) {
			for (int i = 0; i < 2; i++) {
				StubServer.Message msg = new StubServer.Message();
				msg.id = pnum + "-" + i;
				msg.sender = other;
				msg.receiver = pnum;
				msg.text = "Hello " + i;
				msg.attachment = "";
				msg.attachSize = "";
				msg.sentTime = "2026-12-18 9:05:07";
				Phone.server.messages.add(msg);
			}
			r.owner = pnum;
			r.receiver = other;
			r.readTime = "2026-12-18 9:06:00";
			r.sentTime = "2026-12-18 9:05:07";
			Phone.server.reports.add(r);
		}
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		loginDone(m);
		assertEquals("Inbox(2)", m.getPage_listMSG().getString(1));
		assertEquals("Reports(1)", m.getPage_listMSG().getString(5));
		assertSame(m.getTckr_msgWELCOME(), m.getPage_listMSG().getTicker());
		assertEquals("Welcome, Ann!", m.getTckr_msgWELCOME().getString());
		assertEquals(2, m.inboxStore.getCount());
		assertEquals(other, m.inboxStore.getSender(0));
		assertEquals(other, m.reportStore.getReceiver(0));
		synchronized (Phone.server) {
			assertTrue(r.fetched);
		}
		Phone.logout();
	}

	@Test
	public void loginRefusedAndAborted() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Ann", "secret12");
		main_2 m = toLoginNoticed();
		Alert failed = m.getAlrt_loginFAILED();
		waiting(() -> submit(m, pnum, "wrong12"), m.getPage_waitLOGIN());
		assertEquals("Invalid Phone Number or Password!", Phone.alert(failed));
		assertNull(m.userName);
		dismiss(failed);
		Phone.waitFor(m.getPage_formLOGIN());
		m.getTfld_loginPASS().setString("secret12");
		synchronized (Phone.server) {
			Phone.press(m.getCmd_loginLOGIN(), m.getImg_loginLOGIN());
			Phone.waitFor(m.getPage_waitLOGIN());
			Phone.press(m.getCmd_ABORTanyconnect(), m.getPage_waitLOGIN());
			Phone.waitFor(m.getPage_formLOGIN());
		}
		Thread.sleep(500);
		assertSame(m.getPage_formLOGIN(), Phone.current());
		assertNull(m.userName);
	}

	@Test
	public void loginShowsAdvert() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Ann", "secret12");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		synchronized (Phone.server) {
			Phone.server.adText = "Half price^today";
			Phone.server.adLabel = "Offer";
		}
		try {
			main_2 m = toLoginNoticed();
			Form ad = m.getPage_formWELCOMEAD();
			submit(m, pnum, "secret12");
			Phone.waitFor(ad);
			assertEquals(1, ad.size());
			assertEquals("Offer", m.getSitem_welcomeadTEXT().getLabel());
			assertEquals("Half price\ntoday", m.getSitem_welcomeadTEXT().getText());
			Phone.press(m.getCmd_okCONTINUE(), ad);
			Phone.waitFor(m.getPage_listMSG());
			Phone.logout();
			// the next advert has an image: the poster comes back on the page
			synchronized (Phone.server) {
				Phone.server.adImage = png.toByteArray();
				Phone.server.adImageLabel = "Poster";
			}
			submit(m, pnum, "secret12");
			Phone.waitFor(ad);
			assertSame(m.getImg_welcomeadPOSTER(), ad.get(0));
			assertEquals("Poster", m.getImg_welcomeadPOSTER().getLabel());
			assertNotNull(m.getImg_welcomeadPOSTER().getImage());
			assertNull(m.adClient.input); // the image's stream closed
			Phone.requests.clear();
			Phone.press(m.getCmd_adVISIT(), m.getSitem_welcomeadTEXT());
			assertEquals(m.serverUrl + "/moshare/moapp/appadmodule.php?adid=1&pnum=" + pnum, request());
			Phone.press(m.getCmd_okCONTINUE(), ad);
			Phone.waitFor(m.getPage_listMSG());
			Phone.logout();
		} finally {
			synchronized (Phone.server) {
				Phone.server.adText = null;
				Phone.server.adImage = null;
			}
		}
	}

	@Test
	public void loginOffersUpdateAndExits() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Ann", "secret12");
		synchronized (Phone.server) {
			Phone.server.serverVersion = 2;
		}
		try {
			main_2 m = toLoginNoticed();
			Alert update = m.getAlrt_APPUPDATE();
			submit(m, pnum, "secret12");
			assertEquals("Newer version available,\nMoShare will now exit and update itself to the latest version...", Phone.alert(update));
			Phone.requests.clear();
			Phone.press(m.getCmd_okCONTINUE(), update);
			assertEquals(m.serverUrl + "/update", request());
			assertNull(MIDletBridge.getMIDletContext(m));
		} finally {
			synchronized (Phone.server) {
				Phone.server.serverVersion = 0;
			}
			Phone.restart();
		}
	}

	@Test
	public void helpPagesAndAbout() throws Exception {
		Phone.toLogin();
		main_2 m = Phone.midlet;
		Phone.press(m.getCmd_loginHELP(), m.getPage_formLOGIN());
		Phone.waitFor(m.getPage_loginHELP());
		Phone.press(m.getCmd_helpBACK(), m.getPage_loginHELP());
		Phone.waitFor(m.getPage_formLOGIN());
		Phone.press(m.getCmd_loginABOUT(), m.getPage_formLOGIN());
		assertTrue(Phone.alert(m.getAlrt_loginABOUT()).startsWith("Build " + m.appVersion + "\nDate: " + m.buildDate));
		dismiss(m.getAlrt_loginABOUT());
		Phone.waitFor(m.getPage_formLOGIN());
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Ann", "secret12");
		Phone.login(pnum, "secret12");
		loginDone(m);
		Phone.press(m.getCmd_msgHELP(), m.getPage_listMSG());
		Phone.waitFor(m.getPage_msgHELP());
		Phone.press(m.getCmd_BACKALL(), m.getPage_msgHELP());
		Phone.waitFor(m.getPage_listMSG());
		Phone.logout();
	}

	@Test
	public void exitAsksFirst() throws Exception {
		Phone.toLogin();
		main_2 m = Phone.midlet;
		try {
			Phone.press(m.getCmd_loginEXIT(), m.getPage_formLOGIN());
			assertEquals("Do you want to exit MoShare?", Phone.alert(m.getAlrt_exitEXIT()));
			Phone.press(m.getCmd_confirmNO(), m.getAlrt_exitEXIT());
			Phone.waitFor(m.getPage_formLOGIN());
			assertNotNull(MIDletBridge.getMIDletContext(m));
			Phone.press(m.getCmd_loginEXIT(), m.getPage_formLOGIN());
			Phone.waitFor(m.getAlrt_exitEXIT());
			Phone.press(m.getCmd_confirmYES(), m.getAlrt_exitEXIT());
			assertNull(MIDletBridge.getMIDletContext(m));
		} finally {
			Phone.restart();
		}
	}

	/**
	 * Does the user's step with the server held until its wait page shows: MicroEmulator shows an
	 * alert at once but a page in its turn, so the alert of a quick answer could end under the page.
	 */
	static void waiting(Runnable step, Displayable page) throws Exception {
		synchronized (Phone.server) {
			step.run();
			Phone.waitFor(page);
		}
	}

	static main_2 toRegister() throws Exception {
		Phone.toLogin();
		main_2 m = Phone.midlet;
		Phone.press(m.getCmd_loginREG(), m.getSitem_loginREG());
		Phone.waitFor(m.getPage_formREG());
		return m;
	}

	static void register(main_2 m, String name, String pnum, String pass, String repass, String email) {
		m.getTfld_regNAME().setString(name);
		m.getTfld_regPNUM().setString(pnum);
		m.getTfld_regPASS().setString(pass);
		m.getTfld_regREPASS().setString(repass);
		m.getTfld_regEMAIL().setString(email);
		Phone.press(m.getCmd_regREG(), m.getImg_regREGISTER());
	}

	/** The login form, with a fresh phone's first login (its notice page, no advert or update) behind it. */
	static main_2 toLoginNoticed() throws Exception {
		Phone.toLogin();
		if (Phone.midlet.noticeType == 0) {
			String first = Phone.newNumber();
			Phone.user(first, "First", "secret12");
			Phone.login(first, "secret12");
			Phone.logout();
		}
		return Phone.midlet;
	}

	static void submit(main_2 m, String pnum, String pass) {
		m.getTfld_loginPNUM().setString(pnum);
		m.getTfld_loginPASS().setString(pass);
		Phone.press(m.getCmd_loginLOGIN(), m.getImg_loginLOGIN());
	}

	/** Waits for the login worker to end: it shows the main menu before it sets the counters, and again after. */
	static void loginDone(main_2 m) throws Exception {
		Object p = m.loginprocess;
		java.lang.reflect.Field f = p.getClass().getField("loginThread");
		f.setAccessible(true);
		Thread t = (Thread) f.get(p);
		if (t != null)
			t.join(10000);
	}

	/** A key on the splash screen; waits for the login form. */
	static void key(main_2 m) throws Exception {
		MIDletBridge.getMIDletAccess(m).getDisplayAccess().keyPressed(53);
		for (int i = 0; i < 200 && Phone.current() == m.getPage_splashMAIN(); i++)
			Thread.sleep(25);
		Phone.waitFor(m.getPage_formLOGIN());
	}

	/** The alert's own dismiss key (Done), as the user presses it. */
	static void dismiss(Alert a) {
		MIDletBridge.getMIDletAccess(Phone.midlet).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, a);
	}

	/** Waits for the next URL the MIDlet hands to the host. */
	static String request() throws Exception {
		for (int i = 0; i < 200 && Phone.requests.isEmpty(); i++)
			Thread.sleep(25);
		return Phone.requests.isEmpty() ? null : Phone.requests.remove(0);
	}
}
