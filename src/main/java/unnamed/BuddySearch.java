package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

/**
 * Backs the contact store ("Contact" + pnum: name, number) up to the server and restores it.
 * The buddylist value is one "name;number" row per contact, each ended by '\n', urlencoded in
 * the body. Both work on the MIDlet's own contact store (contacts, set at login), so that the
 * MIDlet sees the restored contacts and can still reset the store.
 */
public final class BuddySearch
{
	private String url;
	private Form waitForm;
	private StringItem statusItem;
	private Gauge progressGauge;
	public ContactImporter contacts;
	
	public BuddySearch(String url)
	{
		this.url = url;
	}
	
	// Sync: post the contacts with BuddyImporter
	public final void backup(final Display display, final List list, final String pnum)
	{
		showWait(display, "Backing up buddy list...");
		new Thread(new Runnable() {
			public void run() {
				boolean saved = false;
				try
				{
					StringBuffer rows = new StringBuffer();
					for (Enumeration ids = contacts.recordIds.elements(); ids.hasMoreElements();)
					{
						Integer id = (Integer) ids.nextElement();
						// a record that cannot be read is left out
						try
						{
							DataInputStream in = new DataInputStream(new ByteArrayInputStream(contacts.store.getRecord(id.intValue())));
							String name = in.readUTF();
							rows.append(name).append(';').append(in.readUTF()).append('\n');
							in.close();
						}
						catch (Exception e)
						{
						}
					}
					saved = new BuddyImporter().importBuddies(url, encode(rows.toString()), pnum);
				}
				catch (Exception e)
				{
				}
				showResult(display, list, saved, saved ? "Buddy list saved on the server." : "Buddy list backup failed...");
			}
		}).start();
	}
	
	// Restore: fetch the list with BackupDownloader, add its contacts to the store, refill the list
	public final void restore(final String url, final String pnum, final List list, final Display display)
	{
		showWait(display, "Restoring buddy list...");
		new Thread(new Runnable() {
			public void run() {
				int added = 0;
				try
				{
					String data = new BackupDownloader().downloadBackup(url, pnum, display, progressGauge);
					// BackupDownloader gives one char per byte: read them back as UTF-8
					byte[] raw = new byte[data.length()];
					for (int i = 0; i < raw.length; i++)
						raw[i] = (byte) data.charAt(i);
					data = new String(raw, "UTF-8");
					statusItem.setText("Updating buddylist...");
					int start = 0, end;
					while ((end = data.indexOf('\n', start)) != -1)
					{
						String row = data.substring(start, end);
						start = end + 1;
						int cut = row.lastIndexOf(';');
						if (cut == -1)
							continue;
						String name = row.substring(0, cut);
						// a contact already in the store is not added twice
						if (row.substring(cut + 1).equals(contacts.getNumberForName(name)))
							continue;
						// same record layout as ContactImporter: name, number
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(stream);
						out.writeUTF(name);
						out.writeUTF(row.substring(cut + 1));
						out.flush();
						contacts.append2(stream.toByteArray());
						out.close();
						added++;
					}
					list.deleteAll();
					String names[] = contacts.listNames();
					for (int i = 0; i < names.length; i++)
						list.append(names[i], null);
				}
				catch (Exception e)
				{
				}
				showResult(display, list, added > 0, added > 0 ? added + " contact(s) restored." : "No new contacts restored...");
			}
		}).start();
	}
	
	private void showWait(Display display, String text)
	{
		if (waitForm == null)
		{
			statusItem = new StringItem("", "", Item.HYPERLINK);
			statusItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
			progressGauge = new Gauge("", false, 100, 0);
			waitForm = new Form("Please wait...", new Item[] { statusItem, progressGauge });
		}
		statusItem.setText(text);
		progressGauge.setLabel("");
		progressGauge.setValue(0);
		display.setCurrent(waitForm);
	}
	
	private void showResult(Display display, List list, boolean ok, String text)
	{
		Alert alert = new Alert("Buddy List", text, null, ok ? AlertType.CONFIRMATION : AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		display.flashBacklight(2000);
		display.setCurrent(alert, list);
	}
	
	// form-urlencode the UTF-8 bytes of s
	private static String encode(String s) throws Exception
	{
		byte[] b = s.getBytes("UTF-8");
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < b.length; i++)
		{
			int c = b[i] & 0xff;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				out.append((char) c);
			else
				out.append('%').append(Integer.toHexString(0x100 + c).substring(1));
		}
		return out.toString();
	}
}
