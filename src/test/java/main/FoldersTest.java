/*
 * End-to-end tests that drive the shared MIDlet m through Phone's helpers against the in-process
 * StubServer. They cover the Inbox, Sent and Reports folders, Refresh, and Logout's sync of read
 * and delete state. message() seeds a waiting message straight into the server's list. user()
 * registers a fresh number, so each test's rows stay apart from other tests' rows on the same
 * server. folder() and select() walk the menus, and until() polls for work the MIDlet finishes on
 * its own threads. Every touch of Phone.server's lists happens inside a block synchronized on the
 * server.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import server.StubServer;
import unnamed.FileBrowser;

/** Jobs 6 (Inbox), 10 (Sent), 11 (Reports), 12 (Refresh) and 18 (Logout). */
public class FoldersTest {
	/**
	 * Started once for the whole class in boot(), so the login state and stores each test leaves
	 * behind carry into the next; every test therefore ends with Phone.logout().
	 */
	static main_2 m;
	/**
	 * Appended after System.nanoTime() in message(), so two messages made within the same clock
	 * reading still get different ids, e.g. "f1000" + 0 and "f1000" + 1.
	 */
	static int ids = 0;

	@BeforeClass
	public static void boot() throws Exception {
		m = Phone.start();
	}

	/** A message waiting on the server for to; attachment "id;name" or "". */
	static StubServer.Message message(String from, String to, String text, String attachment) {
		StubServer.Message msg = new StubServer.Message();
		msg.id = "f" + System.nanoTime() + ids++;
		msg.sender = from;
		msg.receiver = to;
		msg.text = text;
		msg.attachment = attachment;
		// A message without a file has an empty size; one with a file is given "1KB", which is the
		// size the view later shows, as in "pic.png (1KB)".
		msg.attachSize = attachment.equals("") ? "" : "1KB";
		// A fixed send time, so the details alerts can be checked word for word, e.g. ending
		// "\nSent: 2026-12-18 9:05:07".
		msg.sentTime = "2026-12-18 9:05:07";
		// The same lock every other reader of the server's lists takes in these tests.
		synchronized (Phone.server) {
			Phone.server.messages.add(msg);
		}
		return msg;
	}

	static String user() {
		String pnum = Phone.newNumber();
		// Every login in this class uses "secret12", the password set here.
		Phone.user(pnum, "U" + pnum, "secret12");
		return pnum;
	}

	/**
	 * Polls every 25 ms, at most 400 times (about ten seconds), then asserts, so a timeout fails
	 * the test instead of letting it go on against a half-finished screen.
	 */
	static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
			Thread.sleep(25);
		assertTrue(done.getAsBoolean());
	}

	static void select(List l, int row) {
		// The row is selected first because the SELECT command acts on whatever row is selected at
		// the moment it is pressed.
		l.setSelectedIndex(row, true);
		Phone.press(List.SELECT_COMMAND, l);
	}

	/** Main menu row: 1 Inbox, 4 Sent, 5 Reports. */
	static List folder(int row) throws Exception {
		select(m.getPage_listMSG(), row);
		// Any row other than 1 or 4 gives the Reports list, so folder(5) waits for Reports.
		List l = row == 1 ? m.getPage_listINBOX() : row == 4 ? m.getPage_listSENT() : m.getPage_listREPORTS();
		Phone.waitFor(l);
		return l;
	}

	static void dismiss(Displayable next) {
		// Leaves an alert by setting the next screen directly, without pressing any of the alert's
		// commands.
		Display.getDisplay(m).setCurrent(next);
	}

	static boolean read(List l, int row) {
		// A row counts as read only when it carries the very same image object as the read-message
		// icon; an unread row has a different image.
		return l.getImage(row) == m.getImg_READMSG();
	}

	/** Buddy List > Import: the PIM stand-in's contacts (Jane 555000111, Rick 555000222). */
	static void importContacts() throws Exception {
		Phone.press(m.getCmd_msgBUDDYLIST(), m.getPage_listMSG());
		Phone.press(m.getCmd_buddylistIMPORT(), m.getPage_listBUDDYLIST());
		// The import finishes later, so the test waits until the buddy list is showing again and
		// holds both contacts before going back.
		until(() -> Phone.current() == m.getPage_listBUDDYLIST() && m.getPage_listBUDDYLIST().size() == 2);
		Phone.press(m.getCmd_BACKALL(), m.getPage_listBUDDYLIST());
		Phone.waitFor(m.getPage_listMSG());
	}

	@Test
	public void inboxShowsNamesOpensMarksDetailsReplies() throws Exception {
		String b = user();
		message("555000111", b, "hello jane", "");
		message("5550009999", b, "from a stranger", "");
		Phone.login(b, "secret12");
		importContacts();
		// The menu row shows the unread count in brackets.
		assertEquals("Inbox(2)", m.getPage_listMSG().getString(1));
		List inbox = folder(1);
		// The newer message is listed first. Its sender matches no imported contact, so the raw
		// number is shown, while 555000111 is shown as the contact's name.
		assertEquals("5550009999", inbox.getString(0));
		assertEquals("Jane", inbox.getString(1));
		assertFalse(read(inbox, 0) || read(inbox, 1));

		select(inbox, 1);
		Phone.waitFor(m.getPage_formVIEW());
		assertEquals("Jane", m.getSitem_viewFROM().getText());
		assertEquals("hello jane", m.getSitem_viewMESSAGE().getText());
		// Opening row 1 sets that row's read flag in the store.
		assertTrue(m.inboxStore.getFlagAt(1));
		Phone.press(m.getCmd_viewREPLY(), m.getPage_formVIEW());
		Phone.waitFor(m.getPage_formCOMPOSE());
		// Reply fills To with the sender's number, not with the contact name shown in the list.
		assertEquals("555000111", m.getTfld_composeTO().getString());
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		Phone.press(m.getCmd_saveNO(), m.getAlrt_composeSAVE());
		Phone.waitFor(inbox);
		assertTrue(read(inbox, 1));
		Phone.press(m.getCmd_BACKALL(), inbox);
		// One of the two messages has been opened, so the unread count drops to 1.
		assertEquals("Inbox(1)", m.getPage_listMSG().getString(1));

		inbox = folder(1);
		inbox.setSelectedIndex(0, true);
		Phone.press(m.getCmd_MARKREAD(), inbox);
		assertTrue(read(inbox, 0) && m.inboxStore.getFlagAt(0));
		// Both messages are now read, so the counter is 0; the mark-unread that follows raises it
		// back to 1.
		assertEquals(0, m.newMessageCount);
		Phone.press(m.getCmd_MARKUNREAD(), inbox);
		assertFalse(read(inbox, 0) || m.inboxStore.getFlagAt(0));
		assertEquals(1, m.newMessageCount);
		inbox.setSelectedIndex(1, true);
		Phone.press(m.getCmd_msgDETAILS(), inbox);
		assertTrue(Phone.alert(m.getAlrt_msgDETAILS()).startsWith("Sender: 555000111\n"));
		assertTrue(m.getAlrt_msgDETAILS().getString().endsWith("\nSent: 2026-12-18 9:05:07"));
		dismiss(inbox);
		Phone.logout();
	}

	@Test
	public void inboxForwardSendsServerAttachmentAndSentShowsIt() throws Exception {
		String b = user(), c = user();
		synchronized (Phone.server) {
			StubServer.Attachment a = new StubServer.Attachment();
			a.name = "pic.png";
			a.data = new byte[100];
			// The key "fw" + b is unique to this test's user, and the message's attachment field
			// "id;name" points at it.
			Phone.server.attachments.put("fw" + b, a);
		}
		message("5550008888", b, "see this", "fw" + b + ";pic.png");
		Phone.login(b, "secret12");
		select(folder(1), 0);
		Phone.waitFor(m.getPage_formVIEW());
		assertEquals("pic.png (1KB)", m.getSitem_viewATTACHMENTS().getText());
		Phone.press(m.getCmd_viewFORWARD(), m.getPage_formVIEW());
		Phone.waitFor(m.getPage_formCOMPOSE());
		assertEquals("see this", m.getTfld_composeTEXT().getString());
		// Forward ticks the attachment checkbox, so the server file goes along unless it is
		// unticked.
		assertTrue(m.getCgrp_composeATTACH().isSelected(0));
		m.getTfld_composeTO().setString(c);
		Phone.press(m.getCmd_composeSEND(), m.getPage_formCOMPOSE());
		assertEquals("Message Sent to: " + c, Phone.alert(m.getAlrt_sendSUCCESS()));
		synchronized (Phone.server) {
			StubServer.Message last = Phone.server.messages.get(Phone.server.messages.size() - 1);
			assertEquals(c, last.receiver);
			// The forward reuses the existing server id and name; no new attachment is created.
			assertEquals("fw" + b + ";pic.png", last.attachment);
		}
		dismiss(m.getPage_listMSG());

		List sent = folder(4);
		assertEquals(c, sent.getString(0));
		select(sent, 0);
		Phone.waitFor(m.getPage_formVIEW());
		// A Sent copy of a forwarded server file is marked "[On server]"; a file sent from the
		// phone is marked "[On phone]".
		assertEquals("pic.png (1KB)\n[On server]", m.getSitem_viewATTACHMENTS().getText());
		Phone.press(m.getCmd_viewFORWARD(), m.getPage_formVIEW());
		Phone.waitFor(m.getPage_formCOMPOSE());
		assertEquals("pic.png", m.getCgrp_composeATTACH().getString(0));
		m.getTfld_composeTO().setString(b);
		Phone.press(m.getCmd_composeSEND(), m.getPage_formCOMPOSE());
		Phone.alert(m.getAlrt_sendSUCCESS());
		synchronized (Phone.server) {
			assertEquals("fw" + b + ";pic.png", Phone.server.messages.get(Phone.server.messages.size() - 1).attachment);
		}
		dismiss(m.getPage_listMSG());
		select(folder(1), 0);
		Phone.waitFor(m.getPage_formVIEW());
		// After a Sent view used the label "To", an inbox view shows "From:" again.
		assertEquals("From:", m.getSitem_viewFROM().getLabel());
		Phone.logout();
	}

	@Test
	public void sentViewDetailsForwardDeleteDeleteAll() throws Exception {
		String b = user(), c = user();
		// note.txt is written into the root1 folder, which the file browser lists as "root1/".
		File root = new File("target/test-home/.microemulator/filesystem/root1");
		root.mkdirs();
		Files.write(new File(root, "note.txt").toPath(), "a note".getBytes());
		Phone.login(b, "secret12");
		// Two sends to c; only the first (i == 0) attaches note.txt through the browser.
		for (int i = 0; i < 2; i++) {
			select(m.getPage_listMSG(), 0);
			Phone.waitFor(m.getPage_formCOMPOSE());
			m.getTfld_composeTO().setString(c);
			m.getTfld_composeTEXT().setString("text " + i);
			if (i == 0) {
				Phone.press(m.getCmd_attachATTACH(), m.getPage_formCOMPOSE());
				Phone.waitFor(m.getPage_composeBROWSE());
				ComposeTest.browse("root1/", FileBrowser.openCommand);
				ComposeTest.browse("note.txt", FileBrowser.selectCommand);
				Phone.press(m.getCmd_confirmYES(), m.getAlrt_attachCONFIRM());
			}
			Phone.press(m.getCmd_composeSEND(), m.getPage_formCOMPOSE());
			Phone.alert(m.getAlrt_sendSUCCESS());
			dismiss(m.getPage_listMSG());
		}
		List sent = folder(4);
		assertEquals(2, sent.size());
		// sent without a file, after one with a file: To and text only
		select(sent, 0);
		Phone.waitFor(m.getPage_formVIEW());
		// A view without an attachment has just two items, To and the text.
		assertEquals(2, m.getPage_formVIEW().size());
		select(sent, 1);
		Phone.waitFor(m.getPage_formVIEW());
		assertEquals("To", m.getSitem_viewFROM().getLabel());
		assertEquals("text 0", m.getSitem_viewMESSAGE().getText());
		assertEquals("note.txt (1KB)\n[On phone]", m.getSitem_viewATTACHMENTS().getText());
		Phone.press(m.getCmd_msgDETAILS(), m.getPage_formVIEW());
		assertTrue(Phone.alert(m.getAlrt_msgDETAILS()).startsWith("Reciever: " + c + "\n"));
		dismiss(m.getPage_formVIEW());
		Phone.press(m.getCmd_viewFORWARD(), m.getPage_formVIEW());
		Phone.waitFor(m.getPage_formCOMPOSE());
		assertEquals("text 0", m.getTfld_composeTEXT().getString());
		assertEquals("note.txt", m.getCgrp_composeATTACH().getString(0));
		m.getTfld_composeTO().setString(c);
		Phone.press(m.getCmd_composeSEND(), m.getPage_formCOMPOSE());
		Phone.alert(m.getAlrt_sendSUCCESS());
		synchronized (Phone.server) {
			String att = Phone.server.messages.get(Phone.server.messages.size() - 1).attachment;
			// Forwarding a phone file uploads its bytes again; the server copy under the new id
			// holds "a note".
			assertEquals("a note", new String(Phone.server.attachments.get(att.substring(0, att.indexOf(';'))).data));
		}
		dismiss(m.getPage_listMSG());
		// a file value stored without its size cannot be shown: an error, back on the list
		m.sentStore.addRecords(new String[][] {{c}, {"odd"}, {"file:///root1/note.txt"}});

		sent = folder(4);
		// The added record lists first, so row 0 is the one that cannot be opened.
		assertEquals(4, sent.size());
		select(sent, 0);
		assertEquals("Operation failed! Please try again...", Phone.alert(m.getAlrt_CONNECTERROR()));
		dismiss(sent);
		// Row 0 is still selected, so this deletes the broken record; "text 0" (the forward) is
		// then the newest entry left.
		Phone.press(m.getCmd_viewDELETE(), sent);
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(sent);
		assertEquals(3, sent.size());
		assertEquals(3, m.sentStore.getCount());
		assertEquals("text 0", m.sentStore.getText(0));
		Phone.press(m.getCmd_listDELETEALL(), sent);
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_deleteallCONFIRM());
		Phone.waitFor(sent);
		assertEquals(0, sent.size());
		assertEquals(0, m.sentStore.getCount());
		Phone.press(m.getCmd_BACKALL(), sent);
		Phone.logout();
	}

	@Test
	public void readReportsArriveListDetailsClearAll() throws Exception {
		String a = user(), b = user();
		message(a, b, "please read", "");
		Phone.login(b, "secret12");
		select(folder(1), 0);
		Phone.waitFor(m.getPage_formVIEW());
		// The read at b's logout creates a report owned by the sender a on the server.
		Phone.logout();
		synchronized (Phone.server) {
			assertEquals(1, Phone.server.reports.stream().filter(r -> r.owner.equals(a)).count());
		}
		Phone.login(a, "secret12");
		// Reports is menu row 5, and its count shows one unseen report.
		assertEquals("Reports(1)", m.getPage_listMSG().getString(5));
		List reports = folder(5);
		assertEquals(b, reports.getString(0));
		assertSame(m.getImg_UNREADREPORT(), reports.getImage(0));
		select(reports, 0);
		String details = Phone.alert(m.getAlrt_msgDETAILS());
		// The read time is set when b's logout syncs, so only its date-and-time shape is matched;
		// the sent time is the fixed one.
		assertTrue(details, details.matches("Reciever: " + b + "\nRead on: \\S+ \\S+\nSent on: 2026-12-18 9:05:07"));
		// Showing the details switches the row's icon from unread to read.
		assertSame(m.getImg_READREPORT(), reports.getImage(0));
		dismiss(reports);
		Phone.press(m.getCmd_reportsCLEAR(), reports);
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_clearCONFIRM());
		assertEquals(0, reports.size());
		assertEquals(0, m.reportStore.getCount());
		Phone.press(m.getCmd_BACKALL(), reports);
		// With no reports left the label loses its count.
		assertEquals("Reports", m.getPage_listMSG().getString(5));
		Phone.logout();
	}

	@Test
	public void refreshFetchesNewMessagesAndReports() throws Exception {
		String a = user(), b = user();
		Phone.login(a, "secret12");
		assertEquals("Inbox", m.getPage_listMSG().getString(1));
		message(b, a, "new one", "");
		synchronized (Phone.server) {
			StubServer.Report r = new StubServer.Report();
			r.owner = a;
			r.receiver = b;
			r.readTime = "2026-12-19 10:00:00";
			r.sentTime = "2026-12-18 9:05:07";
			Phone.server.reports.add(r);
		}
		Phone.press(m.getCmd_msgREFRESH(), m.getPage_listMSG());
		// Refresh runs in the background; the test waits for the Reports label, which is set
		// together with the inbox count checked next.
		until(() -> Phone.current() == m.getPage_listMSG() && m.getPage_listMSG().getString(5).equals("Reports(1)"));
		assertEquals("Inbox(1)", m.getPage_listMSG().getString(1));
		assertEquals("new one", m.inboxStore.getText(0));
		assertEquals(b, m.reportStore.getReceiver(0));
		Phone.logout();
	}

	@Test
	public void logoutSendsReadAndDeleteStateAndClosesStores() throws Exception {
		String a = user(), b = user();
		StubServer.Message kept = message(a, b, "kept", "");
		StubServer.Message gone = message(a, b, "gone", "");
		StubServer.Message opened = message(a, b, "opened", "");
		Phone.login(b, "secret12");
		List inbox = folder(1);
		// Row 0 is the newest message, "opened"; row 1 below is "gone".
		select(inbox, 0);
		Phone.waitFor(m.getPage_formVIEW());
		Phone.press(m.getCmd_viewBACK(), m.getPage_formVIEW());
		inbox.setSelectedIndex(1, true);
		Phone.press(m.getCmd_viewDELETE(), inbox);
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(inbox);
		Phone.press(m.getCmd_BACKALL(), inbox);
		Phone.logout();
		assertNull(m.userName);
		// Logout empties the inbox store's records on the phone.
		assertEquals(0, m.inboxStore.records.size());
		synchronized (Phone.server) {
			// Only the opened message was reported read; the deleted one left the server, and the
			// untouched one stayed.
			assertTrue(opened.read && !kept.read);
			assertFalse(Phone.server.messages.contains(gone));
			assertTrue(Phone.server.messages.contains(kept));
			assertEquals(1, Phone.server.reports.stream().filter(r -> r.owner.equals(a)).count());
		}
		// Delete All after a message was read: both reach the server at logout
		StubServer.Message later = message(a, b, "later", "");
		Phone.login(b, "secret12");
		inbox = folder(1);
		select(inbox, 0);
		Phone.waitFor(m.getPage_formVIEW());
		Phone.press(m.getCmd_viewBACK(), m.getPage_formVIEW());
		// Delete All comes after "later" was read; logout must still send both the read (making a
		// second report) and the deletions.
		Phone.press(m.getCmd_listDELETEALL(), inbox);
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_deleteallCONFIRM());
		Phone.press(m.getCmd_BACKALL(), inbox);
		Phone.logout();
		synchronized (Phone.server) {
			assertFalse(Phone.server.messages.contains(kept) || Phone.server.messages.contains(opened) || Phone.server.messages.contains(later));
			assertEquals(2, Phone.server.reports.stream().filter(r -> r.owner.equals(a)).count());
		}
	}

	/** A sync the server refuses keeps the user logged in with the failure alert and changes nothing; a later one goes through. */
	@Test
	public void logoutRefusedKeepsSession() throws Exception {
		String b = user();
		StubServer.Message first = message("5550007777", b, "hi", "");
		StubServer.Message msg = message("5550007777", b, "hi again", "");
		Phone.login(b, "secret12");
		List inbox = folder(1);
		// read in this order: the server meets first's op before msg's
		for (int row = 1; row >= 0; row--) {
			select(inbox, row);
			Phone.waitFor(m.getPage_formVIEW());
			Phone.press(m.getCmd_viewBACK(), m.getPage_formVIEW());
		}
		Phone.press(m.getCmd_BACKALL(), inbox);
		synchronized (Phone.server) {
			// With msg gone from the server, the sync cannot complete.
			Phone.server.messages.remove(msg);
		}
		// Fetched before the press so the logout worker and the test use the same alert object.
		javax.microedition.lcdui.Alert failed = m.getAlrt_logoutFAILED();
		Phone.press(m.getCmd_msgLOGOUT(), m.getPage_listMSG());
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_logoutCONFIRM());
		Phone.alert(failed);
		assertNotNull(m.userName);
		synchronized (Phone.server) {
			// first's read was not applied either: a refused sync changes nothing on the server.
			assertFalse(first.read);
			Phone.server.messages.add(msg);
		}
		Phone.logout();
		// Once msg is back, the same queued operations go through at logout.
		assertTrue(first.read && msg.read);
		// the server out of reach: still logged in, not the last logout's success
		StubServer.Message late = message("5550007777", b, "late", "");
		Phone.login(b, "secret12");
		select(folder(1), 0);
		Phone.waitFor(m.getPage_formVIEW());
		Phone.press(m.getCmd_viewBACK(), m.getPage_formVIEW());
		Phone.press(m.getCmd_BACKALL(), m.getPage_listINBOX());
		String url = m.serverUrl;
		m.serverUrl = "http://localhost:1"; // nothing listens there
		try {
			Phone.press(m.getCmd_msgLOGOUT(), m.getPage_listMSG());
			Phone.press(m.getCmd_confirmYES(), m.getAlrt_logoutCONFIRM());
			until(() -> {
				// A null or finished logout thread means the failed attempt has ended.
				Thread t = m.logoutprocess.thread;
				return t == null || !t.isAlive();
			});
		} finally {
			// Restored in finally so the following logout, and later tests, reach the stub server
			// again.
			m.serverUrl = url;
		}
		assertNotNull(m.userName);
		Phone.logout();
		assertTrue(late.read);
	}

	/** Deleting keeps the unread counter right: an opened message leaves it, an unread one lowers it. */
	@Test
	public void inboxDeleteAndDeleteAllKeepUnreadCounter() throws Exception {
		String b = user();
		for (int i = 0; i < 3; i++)
			message("5550007777", b, "m" + i, "");
		Phone.login(b, "secret12");
		List inbox = folder(1);
		select(inbox, 0);
		Phone.waitFor(m.getPage_formVIEW());
		// The message was opened before being deleted, so the unread counter stays at 2.
		Phone.press(m.getCmd_viewDELETE(), m.getPage_formVIEW());
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(inbox);
		assertEquals(2, inbox.size());
		assertEquals("m1", m.inboxStore.getText(0));
		assertEquals(2, m.newMessageCount);
		inbox.setSelectedIndex(0, true);
		Phone.press(m.getCmd_MARKREAD(), inbox);
		inbox.setSelectedIndex(1, true);
		Phone.press(m.getCmd_viewDELETE(), inbox);
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(inbox);
		// m1 was marked read and the deleted m0 was unread, so the counter drops from 1 to 0.
		assertEquals(0, m.newMessageCount);
		assertEquals(1, inbox.size());
		assertEquals("m1", m.inboxStore.getText(0));
		Phone.press(m.getCmd_listDELETEALL(), inbox);
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_deleteallCONFIRM());
		Phone.waitFor(inbox);
		assertEquals(0, inbox.size());
		assertEquals(0, m.inboxStore.getCount());
		Phone.press(m.getCmd_BACKALL(), inbox);
		assertEquals("Inbox", m.getPage_listMSG().getString(1));
		Phone.logout();
	}

	/** Deleting the newest message, or all of them, must not hide or drop other messages, of this user or the next. */
	@Test
	public void inboxDeletesLeaveOtherMessagesIntact() throws Exception {
		String x = user(), y = user();
		message("5550006666", x, "x0", "");
		message("5550006666", x, "x1", "");
		Phone.login(x, "secret12");
		List inbox = folder(1);
		inbox.setSelectedIndex(0, true);
		Phone.press(m.getCmd_viewDELETE(), inbox);
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(inbox);
		Phone.logout();
		for (int i = 0; i < 3; i++)
			message("5550006666", y, "y" + i, "");
		Phone.login(y, "secret12");
		inbox = folder(1);
		inbox.setSelectedIndex(0, true);
		Phone.press(m.getCmd_viewDELETE(), inbox);
		Phone.press(m.getCmd_deleteYES(), m.getAlrt_deleteCONFIRM());
		Phone.waitFor(inbox);
		// Only the newest message y2 is gone; y1 and y0 remain in newest-first order.
		assertEquals(2, inbox.size());
		assertEquals("y1", m.inboxStore.getText(0));
		assertEquals("y0", m.inboxStore.getText(1));
		Phone.press(m.getCmd_listDELETEALL(), inbox);
		Phone.press(m.getCmd_confirmYES(), m.getAlrt_deleteallCONFIRM());
		Phone.press(m.getCmd_BACKALL(), inbox);
		for (int i = 0; i < 3; i++)
			message("5550006666", y, "z" + i, "");
		Phone.press(m.getCmd_msgREFRESH(), m.getPage_listMSG());
		// Three new messages arrive after Delete All; refresh must show all of them.
		until(() -> Phone.current() == m.getPage_listMSG() && m.getPage_listMSG().getString(1).equals("Inbox(3)"));
		Phone.logout();
		Phone.login(y, "secret12");
		// After logging in again the three z messages are still counted, so the earlier deletions
		// did not drop them.
		assertEquals("Inbox(3)", m.getPage_listMSG().getString(1));
		Phone.logout();
	}
}
