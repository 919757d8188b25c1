// Stand-in for the phone's JSR-75 PIM (javax.microedition.pim.PIM): the contacts come from the UTF-8 text file named by the system property pim.contacts.
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One contact list, read from the file named by pim.contacts: a contact a line,
 * "family;given;phone;email" (empty fields are left out). No file, no contacts.
 */
public abstract class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;

	protected PIM() {
	}

	public static PIM getInstance() {
		return new PIM() {
		};
	}

	public String[] listPIMLists(int pimListType) {
		return new String[] { "Contacts" };
	}

	public PIMList openPIMList(int pimListType, int mode, String name) {
		final Vector contacts = new Vector();
		String file = System.getProperty("pim.contacts");
		if (file != null) {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().length() > 0)
						contacts.addElement(new TextContact(line));
				}
				in.close();
			} catch (IOException e) {
			}
		}
		return new PIMList() {
			public Enumeration items() {
				return contacts.elements();
			}

			public void close() {
			}
		};
	}

	// one line of the file: values[0..3] = family, given, phone, email; null where empty
	private static class TextContact implements Contact {
		private String[] values = new String[4];

		TextContact(String line) {
			for (int i = 0; i < 4; i++) {
				int end = line.indexOf(';');
				String value = end < 0 ? line : line.substring(0, end);
				values[i] = value.trim().length() == 0 ? null : value.trim();
				line = end < 0 ? "" : line.substring(end + 1);
			}
		}

		public String[] getStringArray(int field, int index) {
			return new String[] { values[0], values[1] };
		}

		public String getString(int field, int index) {
			return field == TEL ? values[2] : field == EMAIL ? values[3] : null;
		}

		public int countValues(int field) {
			return getString(field, 0) == null ? 0 : 1;
		}
	}
}
