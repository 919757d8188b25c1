package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

import server.StubServer;
import unnamed.FileBrowser;

/** Jobs 4, 5, 7, 8, 9: compose and send, attach, download, drafts, outbox. */
public class ComposeTest {
	static main_2 m;

	@BeforeClass
	public static void boot() throws Exception {
		m = Phone.start();
	}

	static String user() {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "U" + pnum, "secret12");
		return pnum;
	}

	/** Picks a row of the main menu (0 Compose, 2 Drafts, 3 Outbox, ...). */
	static void menu(int row) {
		m.getPage_listMSG().setSelectedIndex(row, true);
		Phone.press(javax.microedition.lcdui.List.SELECT_COMMAND, m.getPage_listMSG());
	}

	static void compose(String to, String text) throws Exception {
		menu(0);
		Phone.waitFor(m.getPage_formCOMPOSE());
		Phone.type(m.getTfld_composeTO(), to);
		Phone.type(m.getTfld_composeTEXT(), text);
	}

	/**
	 * Presses c on d and holds the server until the wait page shows: the emulator shows an alert at
	 * once but other screens in turn, so a quick answer's alert could end under the wait page.
	 */
	static void pressHeld(Command c, Displayable d, Displayable wait) throws Exception {
		synchronized (Phone.server) {
			Phone.press(c, d);
			Phone.waitFor(wait);
		}
	}

	static void send() throws Exception {
		// built here first: the worker's getter would race the test's for the alert object
		m.getAlrt_sendSUCCESS();
		m.getAlrt_sendFAILED();
		pressHeld(m.getCmd_composeSEND(), m.getPage_formCOMPOSE(), m.getPage_waitSEND());
	}

	/** Yes on "Download this file?". */
	static void download() throws Exception {
		m.getAlrt_downloadSAVESUCCESS();
		m.getAlrt_downloadSAVEERROR();
		pressHeld(m.getCmd_confirmYES(), m.getAlrt_attachCONFIRM(), m.getPage_waitDOWNLOAD());
	}

	/** Messages the server holds from sender, as "receiver:text". */
	static List<String> sentBy(String sender) {
		List<String> r = new ArrayList<>();
		synchronized (Phone.server) {
			for (StubServer.Message x : Phone.server.messages)
				if (x.sender.equals(sender))
					r.add(x.receiver + ":" + x.text);
		}
		return r;
	}

	@Test
	public void sendGoesToSentOrRefusedToOutbox() throws Exception {
		String me = user(), a = user(), b = user(), nobody = Phone.newNumber();
		Phone.login(me, "secret12");
		// outer '+' dropped; line breaks and quotes not sent as they are
		compose("+" + a + "+" + b + "+", "Hi 'both'\nbye");
		send();
		assertEquals("Message Sent to: " + a + "+" + b, Phone.alert(m.getAlrt_sendSUCCESS()));
		assertEquals(a + "+" + b, m.sentStore.getRecipient(0));
		assertEquals("Hi 'both'\nbye", m.sentStore.getText(0));
		assertEquals(Arrays.asList(a + ":Hi `both`|bye", b + ":Hi `both`|bye"), sentBy(me));

		compose(a + "+" + nobody, "Hello?");
		send();
		assertEquals("Unknown number: " + nobody, Phone.alert(m.getAlrt_sendFAILED()));
		assertEquals(1, m.outboxStore.getCount());
		assertEquals(a + "+" + nobody, m.outboxStore.getRecipient(0));
		assertEquals("Hello?", m.outboxStore.getText(0));
		assertEquals(2, sentBy(me).size());
		Phone.logout();
	}

	@Test
	public void backOffersSaveAsDraft() throws Exception {
		String me = user(), a = user();
		Phone.login(me, "secret12");
		compose(a, "Later");
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		assertEquals("Save as draft?", Phone.alert(m.getAlrt_composeSAVE()));
		Phone.press(m.getCmd_saveRETURN(), m.getAlrt_composeSAVE());
		Phone.waitFor(m.getPage_formCOMPOSE());
		assertEquals("Later", m.getTfld_composeTEXT().getString());
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		Phone.press(m.getCmd_saveNO(), m.getAlrt_composeSAVE());
		Phone.waitFor(m.getPage_listMSG());
		assertEquals(0, m.draftStore.getCount());

		compose("", "No one yet");
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		Phone.press(m.getCmd_saveYES(), m.getAlrt_composeSAVE());
		Phone.waitFor(m.getPage_listMSG());
		assertEquals(1, m.draftStore.getCount());
		assertEquals("none", m.draftStore.getRecipient(0));
		assertEquals("No one yet", m.draftStore.getText(0));

		// nothing typed: straight back to the menu
		compose("", "");
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		Phone.waitFor(m.getPage_listMSG());
		assertEquals(1, m.draftStore.getCount());
		Phone.logout();
	}

	/** A folder of the phone's root1 (MicroEmulator's FileSystem under user.home). */
	static File phoneDir(String name) {
		File d = new File(System.getProperty("user.home"), ".microemulator/filesystem/root1/" + name);
		d.mkdirs();
		return d;
	}

	/** Picks the browser's row named row and presses c on the browser. */
	static void browse(String row, Command c) {
		FileBrowser fb = Phone.midlet.getPage_composeBROWSE();
		for (int i = 0; i < fb.size(); i++)
			if (fb.getString(i).equals(row))
				fb.setSelectedIndex(i, true);
		assertEquals(row, fb.getString(fb.getSelectedIndex()));
		fb.commandAction(c, fb);
	}

	@Test
	public void attachPhoneFileAndSend() throws Exception {
		String me = user(), a = user(), dir = "up" + me;
		byte[] data = new byte[1500];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 7);
		Files.write(new File(phoneDir(dir), "pic.jpg").toPath(), data);
		Phone.login(me, "secret12");
		compose(a, "See file");
		Phone.press(m.getCmd_attachATTACH(), m.getPage_formCOMPOSE());
		Phone.waitFor(m.getPage_composeBROWSE());
		assertEquals("Select file...", m.getPage_composeBROWSE().getTitle());
		browse("root1/", FileBrowser.openCommand);
		browse(dir + "/", FileBrowser.openCommand);
		browse("pic.jpg", FileBrowser.selectCommand);
		String url = "file:///root1/" + dir + "/pic.jpg";
		assertEquals("FILE: pic.jpg\nSIZE: 2KB\nPATH: " + url, Phone.alert(m.getAlrt_attachCONFIRM()));
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_attachCONFIRM());
		Phone.waitFor(m.getPage_formCOMPOSE());
		assertEquals("pic.jpg", m.getCgrp_composeATTACH().getString(0));
		assertTrue(m.getCgrp_composeATTACH().isSelected(0));
		// the file gone by the time of sending: reported as not found
		File pic = new File(phoneDir(dir), "pic.jpg");
		pic.delete();
		// no server answer to hold: the alert may come before the wait page
		m.getAlrt_sendFAILED();
		Phone.press(m.getCmd_composeSEND(), m.getPage_formCOMPOSE());
		assertEquals("Attachment file could not be found!", Phone.alert(m.getAlrt_sendFAILED()));
		Files.write(pic.toPath(), data);
		send();
		Phone.alert(m.getAlrt_sendSUCCESS());
		assertEquals(url + ";2KB", m.sentStore.getAttachment(0));
		synchronized (Phone.server) {
			StubServer.Message x = Phone.server.messages.get(Phone.server.messages.size() - 1);
			assertEquals(a, x.receiver);
			String id = x.attachment.substring(0, x.attachment.indexOf(';'));
			assertEquals(id + ";pic.jpg", x.attachment);
			assertTrue(Arrays.equals(data, Phone.server.attachments.get(id).data));
		}
		Phone.logout();
	}

	/** Waits until the MIDlet has handed url to the host (Headless reports it from a thread). */
	static void handedToHost(String url) throws Exception {
		for (int i = 0; i < 200 && !Phone.requests.contains(url); i++)
			Thread.sleep(25);
		assertTrue(url, Phone.requests.contains(url));
	}

	@Test
	public void webBrowserUploadHandsComposePageToHost() throws Exception {
		String me = user(), a = user(), b = user();
		Phone.login(me, "secret12");
		m.uploadtype = 1; // the Web Browser upload setting
		try {
			compose("+" + a + "+" + b + "+", "via web");
			Phone.press(m.getCmd_attachATTACH(), m.getPage_formCOMPOSE());
			handedToHost(m.serverUrl + "/moshare/moapp/appcompose.php?sender=" + me + "&reciever=" + a + "+" + b);
			assertEquals(m.getPage_formCOMPOSE(), Phone.current());
		} finally {
			m.uploadtype = 0;
		}
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		Phone.press(m.getCmd_saveNO(), m.getAlrt_composeSAVE());
		Phone.logout();
	}

	/** A message from a sender (a second user) with an attachment, waiting on the server for to. */
	static String receive(String to, String name, byte[] data) {
		synchronized (Phone.server) {
			StubServer.Attachment at = new StubServer.Attachment();
			at.name = name;
			at.data = data;
			String id = "a" + to;
			Phone.server.attachments.put(id, at);
			StubServer.Message x = new StubServer.Message();
			x.id = "m" + to;
			x.sender = user();
			x.receiver = to;
			x.text = "a file for you";
			x.attachment = id + ";" + name;
			x.attachSize = "1KB";
			x.sentTime = "2026-12-18 9:05:07";
			Phone.server.messages.add(x);
			return id;
		}
	}

	/** Opens the newest inbox message. */
	static void openInbox() throws Exception {
		menu(1);
		Phone.waitFor(m.getPage_listINBOX());
		m.getPage_listINBOX().setSelectedIndex(0, true);
		Phone.press(javax.microedition.lcdui.List.SELECT_COMMAND, m.getPage_listINBOX());
		Phone.waitFor(m.getPage_formVIEW());
	}

	@Test
	public void downloadAttachmentIntoChosenFolder() throws Exception {
		String me = user(), dir = "down" + me;
		byte[] data = "attached bytes\r\n\u0000\u00ff".getBytes("ISO-8859-1");
		phoneDir(dir);
		receive(me, "notes.txt", data);
		Phone.login(me, "secret12");
		openInbox();
		Phone.press(m.getCmd_attachDOWNLOAD(), m.getImg_viewDOWNLOAD());
		Phone.waitFor(m.getPage_composeBROWSE());
		assertEquals("Save file to...", m.getPage_composeBROWSE().getTitle());
		browse("root1/", FileBrowser.openCommand);
		browse(dir + "/", FileBrowser.selectCommand);
		assertEquals("FILE: notes.txt\nSIZE: 1KB\nPATH: file:///root1/" + dir + "/", Phone.alert(m.getAlrt_attachCONFIRM()));
		download();
		assertEquals("notes.txt was successfully saved!", Phone.alert(m.getAlrt_downloadSAVESUCCESS()));
		assertTrue(Arrays.equals(data, Files.readAllBytes(new File(phoneDir(dir), "notes.txt").toPath())));
		Phone.logout();
	}

	@Test
	public void webBrowserDownloadHandsUrlToHost() throws Exception {
		String me = user();
		String id = receive(me, "web.txt", new byte[] {1, 2});
		Phone.login(me, "secret12");
		openInbox();
		m.downloadtype = 1; // the Web Browser download setting
		try {
			Phone.press(m.getCmd_attachDOWNLOAD(), m.getImg_viewDOWNLOAD());
		} finally {
			m.downloadtype = 0;
		}
		handedToHost(m.serverUrl + "/moshare/download_attach/?id=" + id);
		assertEquals(m.getPage_formVIEW(), Phone.current());
		Phone.logout();
	}

	static void open(javax.microedition.lcdui.List list, int row) throws Exception {
		list.setSelectedIndex(row, true);
		Phone.press(javax.microedition.lcdui.List.SELECT_COMMAND, list);
		Phone.waitFor(m.getPage_formCOMPOSE());
	}

	@Test
	public void draftsEditSendDiscardDeleteAll() throws Exception {
		String me = user(), a = user();
		Phone.login(me, "secret12");
		m.draftStore.addEntries(new String[][] {{a, a, "none"}, {"one", "two", "three"}, {"", "", "7;a.txt"}});
		javax.microedition.lcdui.List drafts = m.getPage_listDRAFTS();
		menu(2);
		Phone.waitFor(drafts);
		assertEquals(3, drafts.size());
		assertEquals("none", drafts.getString(0));
		drafts.setSelectedIndex(1, true);
		Phone.press(m.getCmd_msgDETAILS(), drafts);
		assertTrue(Phone.alert(m.getAlrt_msgDETAILS()).startsWith("To: " + a + "\nSize: "));

		// a draft with a file, then one without: the file is not carried over
		open(drafts, 0);
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		Phone.press(m.getCmd_saveNO(), m.getAlrt_composeSAVE());
		Phone.waitFor(drafts);
		open(drafts, 1);
		assertEquals(a, m.getTfld_composeTO().getString());
		assertEquals("two", m.getTfld_composeTEXT().getString());
		Phone.type(m.getTfld_composeTEXT(), "two, edited");
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		assertEquals("Save changes?", Phone.alert(m.getAlrt_composeSAVE()));
		Phone.press(m.getCmd_saveYES(), m.getAlrt_composeSAVE());
		Phone.waitFor(drafts);
		assertEquals(3, m.draftStore.getCount());
		assertEquals("two, edited", m.draftStore.getText(0));
		assertEquals("", m.draftStore.getAttachment(0));

		open(drafts, 0);
		send();
		Phone.alert(m.getAlrt_sendSUCCESS());
		assertEquals("two, edited", m.sentStore.getText(0));
		assertEquals(Arrays.asList(a + ":two, edited"), sentBy(me));

		menu(2);
		drafts.setSelectedIndex(2, true);
		Phone.press(m.getCmd_draftsDISCARD(), drafts);
		Phone.alert(m.getAlrt_deleteCONFIRM());
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(drafts);
		assertEquals(2, m.draftStore.getCount());
		assertEquals(2, drafts.size());
		Phone.press(m.getCmd_listDELETEALL(), drafts);
		Phone.alert(m.getAlrt_deleteallCONFIRM());
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_deleteallCONFIRM());
		Phone.waitFor(drafts);
		assertEquals(0, m.draftStore.getCount());
		assertEquals(0, drafts.size());
		Phone.logout();
	}

	@Test
	public void outboxResendMoveToDraftsDetailsDelete() throws Exception {
		String me = user(), a = user(), nobody = Phone.newNumber();
		Phone.login(me, "secret12");
		m.outboxStore.addRecords(new String[][] {{a, nobody, nobody, nobody, a + "+" + nobody}, {"one", "two", "three", "four", "five"}, {"", "", "", "", ""}});
		javax.microedition.lcdui.List outbox = m.getPage_listOUTBOX();
		menu(3);
		Phone.waitFor(outbox);
		assertEquals(5, outbox.size());
		outbox.setSelectedIndex(1, true);
		Phone.press(m.getCmd_msgDETAILS(), outbox);
		assertTrue(Phone.alert(m.getAlrt_msgDETAILS()).startsWith("Reciever: " + nobody + "\nSize: "));

		// resent and refused again: back in the outbox with the reason
		open(outbox, 0);
		assertEquals(a + "+" + nobody, m.getTfld_composeTO().getString());
		send();
		assertEquals("Unknown number: " + nobody, Phone.alert(m.getAlrt_sendFAILED()));
		assertEquals(5, m.outboxStore.getCount());
		// resent to a known number: to Sent, out of the outbox
		menu(3);
		open(outbox, 0);
		assertEquals("five", m.getTfld_composeTEXT().getString());
		Phone.type(m.getTfld_composeTO(), a);
		send();
		Phone.alert(m.getAlrt_sendSUCCESS());
		assertEquals(Arrays.asList(a + ":five"), sentBy(me));

		// saved back to drafts: the middle row, then the last, leave the outbox
		menu(3);
		for (String[] step : new String[][] {{"1", "three", "four two one"}, {"2", "one", "four two"}}) {
			open(outbox, Integer.parseInt(step[0]));
			Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
			assertEquals("Save and move to drafts?", Phone.alert(m.getAlrt_composeSAVE()));
			Phone.press(m.getCmd_saveYES(), m.getAlrt_composeSAVE());
			Phone.waitFor(outbox);
			assertEquals(step[1], m.draftStore.getText(0));
			String rows = "";
			for (int i = 0; i < m.outboxStore.getCount(); i++)
				rows += (i > 0 ? " " : "") + m.outboxStore.getText(i);
			assertEquals(step[2], rows);
			assertEquals(m.outboxStore.getCount(), outbox.size());
		}

		outbox.setSelectedIndex(0, true);
		Phone.press(m.getCmd_outboxDELETE(), outbox);
		assertEquals("Delete message?", Phone.alert(m.getAlrt_deleteCONFIRM()));
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(outbox);
		assertEquals(1, m.outboxStore.getCount());
		assertEquals("two", m.outboxStore.getText(0));
		Phone.press(m.getCmd_listDELETEALL(), outbox);
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_deleteallCONFIRM());
		assertEquals(0, m.outboxStore.getCount());
		assertEquals(0, outbox.size());
		Phone.logout();
	}

	@Test
	public void browserFolderSelectReturnAndUncheck() throws Exception {
		String me = user(), a = user(), dir = "un" + me;
		Files.write(new File(phoneDir(dir), "u.txt").toPath(), new byte[] {5});
		Phone.login(me, "secret12");
		compose(a, "no file after all");
		Phone.press(m.getCmd_attachATTACH(), m.getPage_formCOMPOSE());
		Phone.waitFor(m.getPage_composeBROWSE());
		browse("root1/", FileBrowser.openCommand);
		// a folder is no attachment: the browser stays
		browse(dir + "/", FileBrowser.selectCommand);
		assertEquals(m.getPage_composeBROWSE(), Phone.current());
		Phone.press(m.getCmd_browseRETURN(), m.getPage_composeBROWSE());
		Phone.waitFor(m.getPage_formCOMPOSE());
		assertEquals(2, m.getPage_formCOMPOSE().size());

		// the browser is still in root1/
		Phone.press(m.getCmd_attachATTACH(), m.getPage_formCOMPOSE());
		browse(dir + "/", FileBrowser.openCommand);
		browse("u.txt", FileBrowser.selectCommand);
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_attachCONFIRM());
		assertEquals(3, m.getPage_formCOMPOSE().size());
		m.getCgrp_composeATTACH().setSelectedIndex(0, false);
		m.itemStateChanged(m.getCgrp_composeATTACH());
		assertEquals(2, m.getPage_formCOMPOSE().size());
		assertEquals("no file after all", m.getTfld_composeTEXT().getString());
		send();
		Phone.alert(m.getAlrt_sendSUCCESS());
		synchronized (Phone.server) {
			assertEquals("", Phone.server.messages.get(Phone.server.messages.size() - 1).attachment);
		}
		Phone.logout();
	}

	@Test
	public void downloadFailsWhenGoneAndSavesBesideChosenFile() throws Exception {
		String me = user(), dir = "memos" + me;
		Files.write(new File(phoneDir(dir), "memo").toPath(), new byte[] {1});
		byte[] data = {9, 8, 7};
		String id = receive(me, "new.bin", data);
		Phone.login(me, "secret12");
		StubServer.Attachment gone;
		synchronized (Phone.server) {
			gone = Phone.server.attachments.remove(id);
		}
		openInbox();
		Phone.press(m.getCmd_attachDOWNLOAD(), m.getImg_viewDOWNLOAD());
		Phone.waitFor(m.getPage_composeBROWSE());
		browse("root1/", FileBrowser.openCommand);
		browse(dir + "/", FileBrowser.selectCommand);
		download();
		assertEquals("Attachment could not be saved!", Phone.alert(m.getAlrt_downloadSAVEERROR()));
		assertTrue(!new File(phoneDir(dir), "new.bin").exists());

		synchronized (Phone.server) {
			Phone.server.attachments.put(id, gone);
		}
		Phone.press(m.getCmd_attachDOWNLOAD(), m.getImg_viewDOWNLOAD());
		Phone.waitFor(m.getPage_composeBROWSE());
		browse(dir + "/", FileBrowser.openCommand);
		// a file chosen (its name also begins the folder's): saved into its own folder
		browse("memo", FileBrowser.selectCommand);
		assertTrue(Phone.alert(m.getAlrt_attachCONFIRM()).endsWith("PATH: file:///root1/" + dir + "/"));
		download();
		Phone.alert(m.getAlrt_downloadSAVESUCCESS());
		assertTrue(Arrays.equals(data, Files.readAllBytes(new File(phoneDir(dir), "new.bin").toPath())));
		Phone.logout();
	}
}
