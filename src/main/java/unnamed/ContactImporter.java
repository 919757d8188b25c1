/*
 * Imports the device's PIM contacts into the record store inherited from MessageStore and answers
 * name and number lookups over those records. begin resets the store and starts a thread that
 * enumerates the contact lists. For each list, startImport shows a progress form and
 * importPhonebook turns every contact into one record, saved through append2. The Abort command
 * sets a volatile flag that the import loop checks before each contact. The lookup methods walk
 * recordIds and decode the leading UTF fields of each record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;

/**
 * Each record is written as a UTF name, then a UTF phone number without a leading '+', then the
 * first email only when the contact has one. Readers that stop after the number therefore never
 * depend on the email being present.
 */
public final class ContactImporter extends MessageStore implements CommandListener {
    private Alert failedAlert;
    private StringItem statusItem;
    private ImageItem pictureItem;
    private Image contactsImage, failedImage;
    private Command abortCommand;
    private Form progressForm;
    private Gauge progressGauge;
    private Display display;
    /**
     * Maps each shown screen to the screen that was current before it. The map is filled by show
     * and keyed by the Displayable objects themselves.
     */
    private Hashtable returnTargets = new Hashtable();
    private String storeName = "";

    /**
     * The previous screen is recorded only when both current and next exist. When an alert is
     * given, next appears after the alert is dismissed.
     */
    private void show(Alert alert, Displayable next) {
        // Remember which screen was shown before switching to the new one
        Displayable current = display.getCurrent();
        if(current != null && next != null)
            returnTargets.put(next, current);

        if (alert == null)
            display.setCurrent(next);
        else
            display.setCurrent(alert, next);
    }

    private Form getProgressForm() {
        if (progressForm == null) {
            // Built once and reused across imports. importPhonebook updates the status text and
            // gauge inside it while it is shown, and this object receives its Abort command.
            progressForm = new Form("Please wait, importing phonebook,", new Item[] { getStatusItem(),
                                                                                      getPictureItem(),
                                                                                      getProgressGauge()});
            progressForm.addCommand(getAbortCommand());
            progressForm.setCommandListener(this);
        }

        return progressForm;
    }

    private Gauge getProgressGauge() {
        if (progressGauge == null) {
            // Non-interactive with a range of 0 to 100, so every caller passes a percentage.
            progressGauge = new Gauge("", false, 100, 0);
            progressGauge.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_2);
        }

        return progressGauge;
    }

    private ImageItem getPictureItem() {
        if (pictureItem == null) {
            pictureItem = new ImageItem("",
                                        getContactsImage(),
                                        ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_2,
                                        "<Missing Image>");
        }

        return pictureItem;
    }

    private StringItem getStatusItem() {
        if (statusItem == null) {
            // Created with "Opening databases..."; importPhonebook later overwrites the text with
            // the remaining-contact count.
            statusItem = new StringItem("", "Opening databases...", Item.HYPERLINK);
            statusItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER |
                                 Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
        }

        return statusItem;
    }

    private Command getAbortCommand() {
        if (abortCommand == null)
            abortCommand = new Command("Abort", "Abort", Command.CANCEL, 1);

        return abortCommand;
    }

    private Image getContactsImage() {
        if (contactsImage == null) {
            try {
                // On IOException the image stays null. The ImageItem then shows its alternate
                // text, and the next call tries loading again.
                contactsImage = Image.createImage("/media/contacts.png");
            }
            catch (IOException e) {
            }
        }

        return contactsImage;
    }

    private Image getFailedImage() {
        if (failedImage == null) {
            try {
                // As with the contacts image, a failed load leaves null and is retried on the next
                // call.
                failedImage = Image.createImage("/media/failed.png");
            }
            catch (IOException e) {
            }
        }

        return failedImage;
    }

    private Alert getFailedAlert() {
        if (failedAlert == null) {
            failedAlert = new Alert("Importing Failed...", "", getFailedImage(), AlertType.ERROR);
            // FOREVER keeps the alert up until the user dismisses it. The display then moves to
            // the screen passed with the alert in showError.
            failedAlert.setTimeout(Alert.FOREVER);
        }

        return failedAlert;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Only the Abort command on the progress form is handled; any other command or screen is
        // ignored.
        if(displayable == progressForm) {
            if(command == abortCommand) {
                // the import thread stops at its next contact and resets the store
                aborted = true;
            }
        }
    }

    private javax.microedition.pim.PIM pim;
    private String pendingName;
    private List contactsList, contactsChoice;
    /**
     * volatile because commandAction writes it on the UI event thread and the import thread reads
     * it.
     */
    private volatile boolean aborted;

    /**
     * Opens, or creates, the record store named storeName. Any exception from open is swallowed
     * here.
     */
    public ContactImporter(String path, String storeName) {
        try {
            this.storeName = storeName;
            open(this.storeName);
        } catch(Exception e) {
        }
    }

    /**
     * Splits number at each '+' into separate numbers and checks each against the phone field of
     * every stored record. It returns the first words of the matching names, followed by the
     * numbers that matched no record. Names are joined by " & " when there are two numbers and by
     * ", " when there are more. It returns null when an exception escapes, for example on a null
     * number.
     */
    public final String findNamesByNumber(String number) {
        try {
            Enumeration ids;
            byte[] record;
            ByteArrayInputStream stream;
            DataInputStream in;
            int i = 0, v = 0;
            String name, record_number, names = "";
            Vector digits = new Vector(), temp = new Vector();
            String phoneNum;

            // If we start with a '+', remove it
            if(number.startsWith("+"))
                phoneNum = number.substring(1);
            else
                phoneNum = number;

            // Example: "123+456" yields digits ["123", "456"]. A number with no inner '+' yields
            // one element, taken by the end-of-string branch.
            for(i=0; i<phoneNum.length(); i++)
            {
                if(phoneNum.charAt(i) == '+' || i == phoneNum.length()-1)
                {
                    if(i == phoneNum.length()-1) // We're at the end of the string, so take into
                                                // account the last character
                    {
                        digits.addElement(phoneNum.substring(v, i+1));
                        v = i+1;
                    }
                    else
                    {
                        digits.addElement(phoneNum.substring(v, i));
                        v = i+1;
                    }
                }
            }

            // We need to check the phonebook for this many different numbers
            v = 0;
            // The "|" marker equals-tests true against any record, so reaching it appends the
            // unmatched numbers and returns. The list size is the count of numbers plus one, and
            // that size picks the joining style below.
            digits.addElement("|");

            do
            {
                int match = 0;
                try {
                    // Every record is scanned for each number, so a number stored in several
                    // records appends each of their names.
                    for (ids = recordIds.elements(); ids.hasMoreElements();) {
                        Integer id = (Integer) ids.nextElement();
                        record = store.getRecord(id);
                        stream = new ByteArrayInputStream(record);
                        in = new DataInputStream(stream);

                        name = in.readUTF();
                        // Only the first word of a stored name goes into the result.
                        if(name.indexOf(" ") != -1)
                            name = name.substring(0, name.indexOf(" "));
                        record_number = in.readUTF(); // Get the phone number

                        // Strip out +... numbers
                        if (record_number.startsWith("+"))
                            record_number = record_number.substring(1);

                        in.close();

                        // Example with digits ["123", "456", "|"] and both numbers matched: v=0
                        // appends "Ann & ", v=1 appends "Bob" (v equals size-2), and v=2 reaches
                        // "|" and returns "Ann & Bob".
                        if(digits.elementAt(v).equals(record_number) || digits.elementAt(v).equals("|"))
                        {
                            match = 1;
                            if(digits.size() == 2)
                            {
                                if(digits.elementAt(v).equals("|")) { // End marker reached: return the unmatched numbers
                                    for(i=0; i<temp.size(); i++)
                                        names += (String)(temp.elementAt(i));
                                    return names;
                                }

                                names += name;
                            }
                            else if(digits.size() == 3) {
                                if(digits.elementAt(v).equals("|")) {
                                    for(i=0; i<temp.size(); i++)
                                        names += (String)(temp.elementAt(i));
                                    return names;
                                }

                                names += name;

                                if(v != (digits.size()-2)) // No separator after the last number
                                                        // (the final element is the "|" marker)
                                    names += " & ";
                            }
                            else if(digits.size() > 3) {
                                if(digits.elementAt(v).toString().equals("|")) {
                                    for(i=0; i<temp.size(); i++)
                                        names += (String)(temp.elementAt(i));
                                    return names;
                                }

                                names += name;
                                if(v != (digits.size()-2))
                                    names += ", ";
                            }
                            else // fewer than two entries
                                return "";
                        }
                    }
                } catch(Exception e) {}
                // Unmatched numbers are kept in first-seen order and added after the names once
                // the marker is reached.
                if(match == 0)
                    if(!temp.contains(digits.elementAt(v))) // Don't add duplicates
                        temp.addElement(digits.elementAt(v));
                v++;
            }
            while(v < digits.size());

            // Add on the leftover digits
            for(i=0; i<temp.size(); i++) {
                names += temp.elementAt(i).toString();
                System.out.println(names);
            }

            // Reached when the marker never matched a record, as with an empty store; the result
            // is then "".
            return "";
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Stores the display and both lists for use after the import. When list is null, choice is
     * refilled from the store and shown; otherwise list is shown. The store is reset before the
     * thread starts, so each run replaces previously imported contacts.
     */
    public final void begin(Display d, List choice, List list) {
        try {
            this.display = d;
            this.contactsChoice = choice;
            this.contactsList = list;

            aborted = false;
            reset(storeName);
            Runnable thread = new Runnable() {
                public void run() {
                    String names[] = null;
                    pim = javax.microedition.pim.PIM.getInstance();
                    // Every contact list is imported in turn into the same store; the one-list and
                    // many-list branches both call startImport for each name.
                    names = pim.listPIMLists(javax.microedition.pim.PIM.CONTACT_LIST);

                    // With no contact lists the error alert is shown over contactsChoice and
                    // nothing is imported.
                    if(names.length == 0) {
                        showError("No contacts found...");
                        return;
                    }
                    else if(names.length == 1) {
                         startImport(names[0]);
                    } else {
                         for(int i=0; i<names.length; i++)
                         startImport(names[i]);
                    }
                }
            };
            new Thread(thread).start();
        } catch(Exception e) {}
    }

    private void startImport(String name) {
        try {
            // pendingName holds the list being imported. Exceptions from showing the form or
            // importing are swallowed here.
            pendingName = name;

            // The progress form is shown before the import so the status and gauge updates are
            // visible.
            show(null, getProgressForm());
            importPhonebook(pendingName);
        } catch(Exception ie) {}
    }

    private void showImportError() {
        showError("Error in importing phonebook...");
    }

    private void showError(String message) {
        // Flashes the backlight for 2000 ms and shows the shared failure alert with this message.
        // contactsChoice follows once the alert is dismissed.
        getFailedAlert().setString(message);
        display.flashBacklight(2000);
        display.setCurrent(getFailedAlert(), contactsChoice);
    }

    private void importPhonebook(String name) {
        try {
            PIMList pimList;
            Enumeration e1, e2;
            int counter = 0, toRemain = 0;

            // Opened READ_ONLY. The first pass only counts items, so the gauge has a total before
            // any record is written.
            pimList = pim.openPIMList(javax.microedition.pim.PIM.CONTACT_LIST, javax.microedition.pim.PIM.READ_ONLY, name);
            for (e1 = pimList.items(); e1.hasMoreElements(); ) {
                e1.nextElement();
                counter++;
            }

            // With 4 contacts the status shows 4, 3, 2, 1 and the gauge 0, 25, 50, 75. With 0
            // contacts the loop body never runs, so counter is never used as a divisor.
            toRemain = counter+1; // Decremented before each contact is processed
            // aborted is checked before each contact, so Abort takes effect between records, never
            // part way through one.
            for (e2 = pimList.items(); e2.hasMoreElements() && !aborted; ) {
                toRemain--;
                getStatusItem().setText("Contacts remaining: " + String.valueOf(toRemain));
                getProgressGauge().setValue((int) (((float)(counter - toRemain) / counter) * 100.0f));

                // Grab our byte array
                byte[] array;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(stream);

                // The name is written first
                PIMItem pimItem = (PIMItem) e2.nextElement();

                try {
                    // Index 0 is the family name and index 1 the given name, so a full name is
                    // stored as given name then family name. When both are null, writeUTF(null)
                    // throws and the catch below writes FORMATTED_NAME instead.
                    String[] nameArray = pimItem.getStringArray(Contact.NAME, 0);
                    if(nameArray[0] == null || nameArray[1] == null) {
                        if(nameArray[0] == null) // We have a null family name...
                            out.writeUTF(nameArray[1]); // So write out the given name
                        else if(nameArray[1] == null) // We have a null given name...
                            out.writeUTF(nameArray[0]); // So write out the family name
                        else
                            out.writeUTF(pimItem.getString(Contact.FORMATTED_NAME, 0));
                    } else
                        out.writeUTF(nameArray[1] + " " + nameArray[0]);
                } catch (Exception e) {
                    // Could not read the name array, so just get the standard name
                    out.writeUTF(pimItem.getString(Contact.FORMATTED_NAME, 0));
                }

                // Only the first phone number is stored.
                for (int t = 0; t < pimItem.countValues(Contact.TEL); t++) {
                    // The leading '+' is removed here and again in findNamesByNumber, so stored
                    // and queried numbers compare without it.
                    String phoneNumber = pimItem.getString(Contact.TEL, t);
                    // Take out the leading '+' if there is one
                    if (phoneNumber.startsWith("+"))
                        phoneNumber = phoneNumber.substring(1);

                    if (t == 0)
                        out.writeUTF(phoneNumber);
                }
                if (pimItem.countValues(Contact.TEL) == 0) // an empty number keeps the record's layout
                    out.writeUTF("");

                try {
                    for (int p = 0; p < pimItem.countValues(Contact.EMAIL); p++) {
                        // Only the first email address is stored.
                        if (p == 0)
                            out.writeUTF(pimItem.getString(Contact.EMAIL, p));
                    }
                } catch (Exception e3) {
                    // If the EMAIL field cannot be read, the email is left out
                }

                // The bytes are taken after the flush so every field written above is in the
                // array.
                out.flush();
                array = stream.toByteArray();
                out.close();
                stream.close();

    			// append2 throws when the record is not saved, for example when the store is full.
    			// That ends the whole import through the outer catch, which shows the error alert.
    			append2(array);
            }
            // An abort discards every imported record, including contacts saved from earlier lists
            // in the same run.
            if (aborted)
                reset(storeName);

            // At this point we can either be doing a multiple or single choice
            if(contactsList == null) // If we don't have a multiple list
            {
                // In single-choice mode the choice list is shown, then rebuilt from the store in
                // listNames order.
                display.setCurrent(contactsChoice);
                contactsChoice.deleteAll();
                String s[] = listNames();
                for(int i=0; i<s.length; i++)
                    contactsChoice.append(s[i], null);
                // An empty list after the rebuild means the store holds no records, for example
                // after an abort.
                if(contactsChoice.size() == 0) // No names were imported this go...
                {
                    pimList.close();
                    showError("No Contacts found...");
                    return;
                }
            } else {
                display.setCurrent(contactsList);
            }

            // Close the pimlist
            pimList.close();
            // The gauge goes back to 0 for the next list's import.
            getProgressGauge().setValue(0);
        } catch(Exception e) {
            showImportError();
        }
   }
   
   /**
    * Reads the name field of every record in recordIds order, then sorts by first character only,
    * so uppercase sorts before lowercase. Example: ["bob", "Ann", "amy"] becomes ["Ann", "amy",
    * "bob"], and names sharing a first character are not ordered further. Returns null on any
    * exception, including an empty name, whose charAt(0) throws.
    */
   public final String[] listNames() {
	   try {
		   // Sized from recordIds, so every listed ID must hold a readable record or the method
		   // returns null.
		   String names[] = new String[recordIds.size()];
		   String name;
		   byte[] record;
		   ByteArrayInputStream stream;
		   DataInputStream in;
		   int v = 0; // Number of names read so far
		   Enumeration ids;
		
		   for (ids = recordIds.elements(); ids.hasMoreElements();) {
			   Integer id = (Integer) ids.nextElement();
			   record = store.getRecord(id.intValue());
			   stream = new ByteArrayInputStream(record);
			   in = new DataInputStream(stream);
			
			   v++;
			   names[v-1] = in.readUTF();
			
			   in.reset();
			   in.close();
			   stream.close();
			   stream = null;
		   }
		
		   // Sort the names array
		   String temp;
		   for(int i2=0; i2<names.length; i2++) {
			   for(int j=i2+1; j<names.length; j++) {
				   // We're just sorting based on the first character in the array.
				   if(names[i2].charAt(0) > names[j].charAt(0)) {
					   temp = names[i2];
					   names[i2] = names[j];
					   names[j] = temp;
				   }
			   }
		   }
		
		   return names;
	   } catch(Exception e) { return null; }
   }

	/**
	 * Returns the phone field of the first record whose name equals name exactly, with case
	 * counted. Returns "" when no record matches and null on an exception such as a null name.
	 */
	public final String getNumberForName(final String name) {
		String number = null;

		try {
			Enumeration ids;
			byte[] record;
			ByteArrayInputStream stream;
			DataInputStream in;
			String inputName;

			for (ids = recordIds.elements(); ids.hasMoreElements();) {
				Integer id = (Integer) ids.nextElement();
				record = store.getRecord(id);
				stream = new ByteArrayInputStream(record);
				in = new DataInputStream(stream);

				inputName = in.readUTF(); // Get the name
				number = in.readUTF(); // Get the phone number
				in.close();

				if (name.compareTo(inputName) == 0)
					return number;
			}

			return "";
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Case-insensitive prefix search on a stored name's first word or on everything after its
	 * first space. For "Mary Ann Lee", "ann" matches the second part "ann lee", but "lee" matches
	 * neither part. Results keep their stored case and recordIds order. Returns null on any
	 * exception.
	 */
	public final String[] searchNames(String name) {
		try {
			String[] val;
			String inputName;
			Vector bits = new Vector();
			byte[] record;

			ByteArrayInputStream stream;
			DataInputStream in;
			Enumeration ids;

			for (ids = recordIds.elements(); ids.hasMoreElements();) {
				Integer id = (Integer) ids.nextElement();
				record = store.getRecord(id);
				stream = new ByteArrayInputStream(record);
				in = new DataInputStream(stream);

				inputName = in.readUTF(); // Get the name
				in.readUTF(); // Get the phone number

				String temp = inputName.toLowerCase();
				name = name.toLowerCase();

				// Search for the name given
				val = new String[2];
				if (temp.indexOf(' ') != -1) {
					val[0] = temp.substring(0, temp.indexOf(' '));
					val[1] = temp.substring(temp.indexOf(' ') + 1);

					if (val[0].startsWith(name) || val[1].startsWith(name))
						bits.addElement(new String(inputName));
				} else if (temp.startsWith(name)) {
					bits.addElement(new String(inputName));
				}
			}

			String names[] = new String[bits.size()];
			for (int i = 0; i < bits.size(); i++)
				names[i] = (String) bits.elementAt(i);

			return names;
		} catch (Exception e) {
			return null;
		}
	}
}
