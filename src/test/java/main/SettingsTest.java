/*
 * Drives the MIDlet's settings form end to end against the stub server, with one MIDlet shared by
 * all tests through Phone. Each test registers a fresh number, logs in, uses settings() to set the
 * choice groups and gauge and answer the update prompt, and logs out at the end so the next test
 * again starts from the login form. The tests check what reaches the settings record store and the
 * MIDlet's fields, that a new run reloads it, that answering No changes nothing, that a push poll
 * fills the report and inbox stores, and that each new poller cancels the previous Timer.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import server.StubServer;
import unnamed.SettingsStore;

public class SettingsTest {
	@BeforeClass
	public static void boot() throws Exception {
		// Phone.start boots the server and MIDlet only on its first call in the JVM, so state left
		// by earlier test classes carries over.
		Phone.start();
	}

	/** Opens the settings, picks upload, download and push (index), the gauge's value, Back and the answer. */
	static void settings(int upload, int download, int push, int gauge, boolean save) throws Exception {
		main_2 m = Phone.midlet;
		Form f = m.getPage_formSETTINGS();
		Phone.press(m.getCmd_msgSETTINGS(), m.getPage_listMSG());
		Phone.waitFor(f);
		m.getCgrp_settingsUPLOAD().setSelectedIndex(upload, true);
		m.getCgrp_settingsDOWNLOAD().setSelectedIndex(download, true);
		m.getCgrp_settingsPUSH().setSelectedIndex(push, true);
		// Setting an index from code does not notify the item listener in MIDP, so the test calls
		// it by hand; that call is what adds or removes the interval gauge.
		m.itemStateChanged(m.getCgrp_settingsPUSH());
		// the interval gauge is on the form only when push is chosen
		assertEquals(push == 1 ? 4 : 3, f.size());
		if (push == 1) {
			// The gauge comes after the three choice groups, at index 3.
			assertSame(m.getGage_settingsPUSHINTERVAL(), f.get(3));
			m.getGage_settingsPUSHINTERVAL().setValue(gauge);
		}
		Phone.press(m.getCmd_BACKALL(), f);
		assertEquals("Update changes?", Phone.alert(m.getAlrt_settingsUPDATE()));
		Phone.press(save ? m.getCmd_confirmYES() : m.getCmd_confirmNO(), m.getAlrt_settingsUPDATE());
		Phone.waitFor(m.getPage_listMSG());
	}

	@Test
	public void settingsSavedAndKeptAcrossRuns() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Sam", "secret12");
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		// a gauge at 0 is saved as one minute
		settings(1, 1, 1, 0, true);
		// The values are upload, download, push on and interval, in that order.
		assertArrayEquals(new int[] {1, 1, 1, 1}, m.settingsStore.getValues());
		assertNotNull(m.pushprocess);
		Phone.logout();
		// a second start of the MIDlet (it ends the first) loads them from the record store
		Phone.restart();
		// A new instance shows that the values checked below come from the record store, not from
		// the old object's fields.
		assertNotSame(m, Phone.midlet);
		m = Phone.midlet;
		Phone.toLogin();
		assertArrayEquals(new int[] {1, 1, 1, 1}, new int[] {m.uploadtype, m.downloadtype, m.pushEnabled, m.pushInterval});
		// logging in with push on starts the poller; push off is saved too
		Phone.login(pnum, "secret12");
		// The poller is set up by the login thread, so the loop waits up to 10 s (400 × 25 ms).
		for (int i = 0; i < 400 && m.pushprocess == null; i++)
			Thread.sleep(25);
		assertNotNull(m.pushprocess);
		settings(0, 0, 0, 0, true);
		// A fresh SettingsStore reads the saved record rather than the MIDlet's copy; the interval
		// still reads 1 though push is now off.
		assertArrayEquals(new int[] {0, 0, 0, 1}, new SettingsStore(null).getValues());
		Phone.logout();
	}

	@Test
	public void backWithoutSavingKeepsSettings() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Sue", "secret12");
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		int[] before = m.settingsStore.getValues();
		// 1 - x flips each choice, e.g. a stored upload of 0 picks 1, so the form differs from the
		// store when No is answered.
		settings(1 - before[0], 1 - before[1], 0, 0, false);
		assertArrayEquals(before, m.settingsStore.getValues());
		assertEquals(before[0], m.uploadtype);
		// the form opens again with the kept values
		Phone.press(m.getCmd_msgSETTINGS(), m.getPage_listMSG());
		Phone.waitFor(m.getPage_formSETTINGS());
		assertEquals(before[0], m.getCgrp_settingsUPLOAD().getSelectedIndex());
		Phone.press(m.getCmd_BACKALL(), m.getPage_formSETTINGS());
		Phone.press(m.getCmd_confirmNO(), m.getAlrt_settingsUPDATE());
		Phone.logout();
	}

	@Test
	public void pushPollStoresAndAlerts() throws Exception {
		String pnum = Phone.newNumber(), friend = Phone.newNumber();
		Phone.user(pnum, "Pia", "secret12");
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		settings(0, 0, 1, 5, true);
		main_2.PollTask poll = m.pushprocess;
		// The server changes its lists inside synchronized(this) while it handles requests, so the
		// test adds under the same lock.
		synchronized (Phone.server) {
			StubServer.Report r = new StubServer.Report();
			r.owner = pnum;
			r.receiver = friend;
			r.readTime = r.sentTime = "2026-1-2 3:04:05";
			Phone.server.reports.add(r);
		}
		// the timer's task, run now rather than after the interval
		poll.run();
		assertEquals("1 new report(s)", Phone.alert(m.getAlrt_msgNEWARRIVED()));
		assertEquals("Just arrived!!!", m.getAlrt_msgNEWARRIVED().getTitle());
		assertEquals(1, m.reportStore.getCount());
		assertEquals(friend, m.reportStore.getReceiver(0));
		StubServer.Message msg = new StubServer.Message();
		synchronized (Phone.server) {
			// Each test has its own number, so an id built from it is unique.
			msg.id = "p" + pnum;
			msg.sender = friend;
			msg.receiver = pnum;
			msg.text = "hi";
			// Empty attachment fields make a message with no file.
			msg.attachment = msg.attachSize = "";
			msg.sentTime = "2026-1-2 3:04:05";
			Phone.server.messages.add(msg);
		}
		// The first fetch marked the report fetched on the server, so this poll finds only the
		// message.
		poll.run();
		assertEquals("1 new message(s)", Phone.alert(m.getAlrt_msgNEWARRIVED()));
		assertEquals(1, m.inboxStore.getCount());
		assertEquals(friend, m.inboxStore.getSender(0));
		assertEquals(1, m.newMessageCount);
		synchronized (Phone.server) {
			// The server flag is read under the lock for the same reason it was written under it.
			assertTrue(msg.fetched);
		}
		// Turning push off stops the poller before logging out.
		settings(0, 0, 0, 0, true);
		Phone.logout();
	}

	static boolean cancelled(Timer t) {
		try {
			// A live Timer queues the no-op task ten minutes away, past the test's end; a
			// cancelled Timer throws IllegalStateException, the only path that returns true.
			t.schedule(new TimerTask() {
				public void run() {
				}
			}, 600000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	@Test
	public void oneTimerPolls() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Ola", "secret12");
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		settings(0, 0, 1, 5, true);
		Timer first = m.pushtimer;
		// saving push again replaces the timer
		settings(0, 0, 1, 5, true);
		assertTrue(cancelled(first));
		Timer second = m.pushtimer;
		// so does Refresh, which starts polling as a login does
		Phone.press(m.getCmd_msgREFRESH(), m.getPage_listMSG());
		// Refresh replaces the timer on another thread, so the loop waits up to 10 s for the
		// reference to change.
		for (int i = 0; i < 400 && m.pushtimer == second; i++)
			Thread.sleep(25);
		Phone.waitFor(m.getPage_listMSG());
		assertTrue(cancelled(second));
		Timer third = m.pushtimer;
		settings(0, 0, 0, 0, true);
		assertTrue(cancelled(third));
		Phone.logout();
	}
}
