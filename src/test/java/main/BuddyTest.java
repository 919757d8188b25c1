package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class BuddyTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.start();
	}

	static List buddies() throws Exception {
		main_2 m = Phone.midlet;
		Phone.press(m.getCmd_msgBUDDYLIST(), m.getPage_listMSG());
		Phone.waitFor(m.getPage_listBUDDYLIST());
		return m.getPage_listBUDDYLIST();
	}

	/** Presses Import and waits for the buddy list with n rows, and for the importer's thread to end. */
	static void importPhonebook(int n) throws Exception {
		List l = Phone.midlet.getPage_listBUDDYLIST();
		Phone.press(Phone.midlet.getCmd_buddylistIMPORT(), l);
		for (int i = 0; i < 400 && (Phone.current() != l || l.size() != n); i++)
			Thread.sleep(25);
		importEnded();
		Phone.waitFor(l);
		assertEquals(n, l.size());
	}

	static void importEnded() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().startsWith("unnamed.ContactImporter"))
					t.join(10000);
	}

	/** Presses Mark All or Unmark All; the list comes back (setCurrent is queued) once the wait screen has been shown. */
	static void mark(Command c) throws Exception {
		main_2 m = Phone.midlet;
		Phone.press(c, m.getPage_listBUDDYLIST());
		for (int i = 0; i < 500 && Phone.current() != m.getPage_waitOPENBOX(); i++)
			Thread.sleep(2);
		Phone.waitFor(m.getPage_listBUDDYLIST());
	}

	static String rows(List l) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < l.size(); i++)
			b.append(l.isSelected(i) ? "[x]" : "").append(l.getString(i)).append(i + 1 < l.size() ? ", " : "");
		return b.toString();
	}

	static void find(String text) {
		main_2 m = Phone.midlet;
		Phone.press(m.getCmd_buddylistFIND(), m.getPage_listBUDDYLIST());
		m.getTfld_findFIND().setString(text);
		Phone.press(m.getCmd_findFIND(), m.getTfld_findFIND());
	}

	/** Waits for BuddySearch's result alert and gives its text. */
	static String buddyAlert() throws Exception {
		for (int i = 0; i < 400; i++) {
			Displayable d = Phone.current();
			if (d instanceof Alert && "Buddy List".equals(d.getTitle()))
				return ((Alert) d).getString();
			Thread.sleep(25);
		}
		fail("no Buddy List alert, shown: " + Phone.current().getTitle());
		return null;
	}

	@Test
	public void importMarkCompose() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Bob", "secret12");
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		List l = buddies();
		assertEquals(0, l.size());
		importPhonebook(2);
		assertEquals("Jane Doe, Rick Roe", rows(l));
		mark(m.getCmd_SELECTALL());
		assertEquals("[x]Jane Doe, [x]Rick Roe", rows(l));
		Phone.press(m.getCmd_buddylistCOMPOSE(), l);
		Phone.waitFor(m.getPage_formCOMPOSE());
		assertEquals("555000111+555000222", m.getTfld_composeTO().getString());
		// Back, not saved: the buddy list again
		Phone.press(m.getCmd_composeBACK(), m.getPage_formCOMPOSE());
		Phone.press(m.getCmd_saveNO(), m.getAlrt_composeSAVE());
		Phone.waitFor(l);
		l.setSelectedIndex(0, true);
		mark(m.getCmd_UNSELECTALL());
		assertEquals("Jane Doe, Rick Roe", rows(l));
		Phone.logout();
	}

	@Test
	public void findKeepsMarksSortsAndMisses() throws Exception {
		File book = new File("target/buddy-contacts.txt");
		// Lee Loe has no phone number
		Files.write(book.toPath(), "Loe;Lee\nRoe;Rick;555000222\nDoe;Jane;555000111\nPoe;Ann;555000333\n".getBytes("UTF-8"));
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Cy", "secret12");
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		List l = buddies();
		String shared = System.getProperty("pim.contacts");
		System.setProperty("pim.contacts", book.getPath());
		try {
			importPhonebook(4);
		} finally {
			System.setProperty("pim.contacts", shared);
		}
		assertEquals("Ann Poe, Jane Doe, Lee Loe, Rick Roe", rows(l));
		// a marked buddy comes first, still marked, in the results and back in the list
		l.setSelectedIndex(1, true);
		find("r");
		Phone.waitFor(l);
		assertEquals("[x]Jane Doe, Rick Roe", rows(l));
		Phone.press(m.getCmd_BACKALL(), l);
		assertEquals("Buddy List", l.getTitle());
		assertEquals("[x]Jane Doe, Ann Poe, Lee Loe, Rick Roe", rows(l));
		find("zz");
		assertEquals("No match found...", Phone.alert(m.getAlrt_regERRBLANK()));
		find("");
		assertEquals("No search string specified!", Phone.alert(m.getAlrt_regERRBLANK()));
		Phone.logout();
	}

	/** Abort on the import's progress screen stops the import: the store is left empty. */
	@Test
	public void abortStopsImport() throws Exception {
		StringBuilder book = new StringBuilder();
		for (int i = 0; i < 1000; i++)
			book.append("Poe;Ann").append(i).append(";555").append(i).append('\n');
		File f = new File("target/many-contacts.txt");
		Files.write(f.toPath(), book.toString().getBytes("UTF-8"));
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Flo", "secret12");
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		List l = buddies();
		String shared = System.getProperty("pim.contacts");
		System.setProperty("pim.contacts", f.getPath());
		try {
			Phone.press(m.getCmd_buddylistIMPORT(), l);
			for (int i = 0; i < 400 && !Phone.current().getTitle().startsWith("Please wait, importing"); i++)
				Thread.sleep(5);
			java.lang.reflect.Field abort = m.contactStore.getClass().getDeclaredField("abortCommand");
			abort.setAccessible(true);
			m.contactStore.commandAction((Command) abort.get(m.contactStore), Phone.current());
			importEnded();
		} finally {
			System.setProperty("pim.contacts", shared);
		}
		assertEquals(0, m.contactStore.count());
		assertEquals(0, l.size());
		Phone.logout();
	}

	/** Two users on one phone: each one's Sync and Restore act on that user's own list. */
	@Test
	public void syncAndRestore() throws Exception {
		String pnum = Phone.newNumber(), other = Phone.newNumber();
		Phone.user(pnum, "Dee", "secret12");
		Phone.user(other, "Eve", "secret12");
		// past the first login's phonebook import; other is known to this phone before pnum
		AccountTest.toLoginNoticed();
		Phone.login(other, "secret12");
		Phone.logout();
		Phone.login(pnum, "secret12");
		main_2 m = Phone.midlet;
		List l = buddies();
		importPhonebook(2);
		Phone.press(m.getCmd_buddylistSYNC(), l);
		assertEquals("Buddy list saved on the server.", buddyAlert());
		synchronized (Phone.server) {
			assertEquals("Jane Doe;555000111\nRick Roe;555000222\n", Phone.server.buddyLists.get(pnum));
		}
		// Import works again after a Sync
		importPhonebook(2);
		Phone.logout();
		// other has backed up nothing
		Phone.login(other, "secret12");
		l = buddies();
		Phone.press(m.getCmd_buddylistRESTORE(), l);
		assertEquals("No new contacts restored...", buddyAlert());
		assertEquals(0, l.size());
		Phone.logout();
		// a phone with no contacts of pnum
		for (int i = 0; ; i++) {
			try {
				RecordStore.deleteRecordStore("Contact" + pnum);
				break;
			} catch (Exception e) {
				if (i == 40)
					throw e;
				Thread.sleep(25);
			}
		}
		Phone.login(pnum, "secret12");
		l = buddies();
		assertEquals(0, l.size());
		Phone.press(m.getCmd_buddylistRESTORE(), l);
		assertEquals("2 contact(s) restored.", buddyAlert());
		assertEquals("Jane Doe, Rick Roe", rows(l));
		// the restored buddies can be written to
		l.setSelectedIndex(1, true);
		Phone.press(m.getCmd_buddylistCOMPOSE(), l);
		assertEquals("555000222", m.getTfld_composeTO().getString());
		Phone.logout();
	}
}
