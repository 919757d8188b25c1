package main;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.ContactImporter;
import unnamed.EntryStore;

/**
 * Manages the primary functions of the MIDlet.
 */
public class main_2 extends MIDlet implements CommandListener,
        ItemCommandListener, ItemStateListener {

    private javax.microedition.lcdui.Form loginForm;
    private javax.microedition.lcdui.TextField passwordField;
    private javax.microedition.lcdui.TextField phoneField;
    private javax.microedition.lcdui.StringItem statusItem;
    private javax.microedition.lcdui.ChoiceGroup rememberChoice;
    private javax.microedition.lcdui.Form welcomeAdForm;
    private javax.microedition.lcdui.StringItem detailItem;
    private javax.microedition.lcdui.Alert infoAlert;
    private javax.microedition.lcdui.Form registerForm;
    private javax.microedition.lcdui.TextField emailField;
    private javax.microedition.lcdui.TextField regRepassField;
    private javax.microedition.lcdui.TextField commentField;
    private javax.microedition.lcdui.TextField codeField;
    private javax.microedition.lcdui.Alert exitAlert;
    private javax.microedition.lcdui.List menuList;
    private javax.microedition.lcdui.Alert saveAlert;
    private javax.microedition.lcdui.List inboxList;
    private javax.microedition.lcdui.Form viewForm;
    private javax.microedition.lcdui.StringItem messageItem;
    private javax.microedition.lcdui.StringItem fromItem;
    private javax.microedition.lcdui.StringItem attachmentItem;
    private javax.microedition.lcdui.Alert confirmAlert;
    private javax.microedition.lcdui.List outboxList;
    private javax.microedition.lcdui.Form composeForm;
    private javax.microedition.lcdui.StringItem progressItem;
    private javax.microedition.lcdui.Command backCommand;
    private javax.microedition.lcdui.Command cancelCommand;
    private javax.microedition.lcdui.Command helpBackCommand;
    private javax.microedition.lcdui.Command helpCommand;
    private javax.microedition.lcdui.Command aboutCommand;
    private javax.microedition.lcdui.Command exitCommand;
    private javax.microedition.lcdui.Command cancelCommand2;
    private javax.microedition.lcdui.Command confirmCommand;
    private javax.microedition.lcdui.Command confirmYesCommand;
    private javax.microedition.lcdui.Command composeSendCommand;
    private javax.microedition.lcdui.Command logoutCommand;
    private javax.microedition.lcdui.Command attachCommand;
    private javax.microedition.lcdui.Command saveYesCommand;
    private javax.microedition.lcdui.Command composeBackCommand;
    private javax.microedition.lcdui.Command browseReturnCommand;
    private javax.microedition.lcdui.Command saveNoCommand;
    private javax.microedition.lcdui.Command replyCommand;
    private javax.microedition.lcdui.Command viewBackCommand;
    private javax.microedition.lcdui.Command viewDeleteCommand;
    private javax.microedition.lcdui.Command backAllCommand;
    private javax.microedition.lcdui.Command deleteYesCommand;
    private javax.microedition.lcdui.Command deleteNoCommand;
    private javax.microedition.lcdui.Font medItalicFont;
    private javax.microedition.lcdui.Font bodyFont;
    private javax.microedition.lcdui.Image exitImage;
    private javax.microedition.lcdui.Image bannerImage;
    private javax.microedition.lcdui.Image buttonImage;
    private javax.microedition.lcdui.Image composeImage;
    private javax.microedition.lcdui.Image inboxImage;
    private javax.microedition.lcdui.Image checkImage;
    private javax.microedition.lcdui.Image crossImage;
    private javax.microedition.lcdui.Font medBoldFont;
    private javax.microedition.lcdui.Image unreadImage;
    private javax.microedition.lcdui.Image readImage;

    // Application properties
    /** Holds the application version */
    public String appVersion = this.getAppProperty("MIDlet-Version");

    /** Holds the build date */
    public String buildDate = this.getAppProperty("Build-Date");

    /** Holds the inbox in memory */
    public EntryStore inboxStore;

    /** Holds the address book in memory */
    public ContactImporter contactStore;

    /** Holds the linefeed character used on this application */
    public String linefeed;

    /** Holds the path of the file to be uploaded */
    public String attachPath = "";

    /** Holds the name of the attachment */
    public String attachmentName = "";

    /** Holds the id of the attachment */
    public String attachmentId = "";

    // State flags
    /** Holds the current index entry selected from the List */
    public int currentIndex;

    /** Holds the state of the menu */
    public int menuState = 8;

    /** Holds the selected index entry from the inbox */
    public int inboxSelectedIndex = 0;

    // Miscellaneous
    /** Holds the value for a new messages in inbox */
    public int newMessageCount = 0;

    /** Holds the number of new reports */
    public int newReportCount = 0;

    /** Holds the value for address to be displayed */
    public String displayAddress = "";

    /** Holds the value for the size of the attached file */
    public String attachmentSize = "";

    /**
     * Returns an initiliazed instance of loginForm component.
     *
     * @return the initialized component instance
     */
    public Form getPage_formLOGIN() {
        // All login items and commands are created on first call and reused afterwards. The Item
        // array order is the order they appear on screen.
        if (loginForm == null) {
            loginForm = new Form("Login to MoShare", new Item[]{getTfld_loginPNUM(), getTfld_loginPASS(), getCgrp_loginREMP(), getImg_loginLOGIN(), getSitem_loginREG()});
            loginForm.addCommand(getCmd_loginHELP());
            loginForm.addCommand(getCmd_loginABOUT());
            loginForm.addCommand(getCmd_loginEXIT());
            loginForm.addCommand(getCmd_loginUPDATE());
            loginForm.setCommandListener(this);
            // Item changes on this form are reported to this object's itemStateChanged.
            loginForm.setItemStateListener(this);
        }
        return loginForm;
    }

    /**
     * Returns an initialized instance of phoneField component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_loginPNUM() {
        if (phoneField == null) {
            // Input is limited to 15 characters. The PHONENUMBER constraint restricts entry to
            // phone-number characters.
            phoneField = new TextField("Phone Number:", "", 15, TextField.PHONENUMBER);
            phoneField.setLayout(16691);
        }
        return phoneField;
    }

    /**
     * Returns an initialized instance of passwordField component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_loginPASS() {
        if (passwordField == null) {
            passwordField = new TextField("Password:", "", 15, TextField.PASSWORD);
            passwordField.setLayout(16691);
        }
        return passwordField;
    }

    /**
     * Returns an initialized instance of statusItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getSitem_loginREG() {
        if (statusItem == null) {
            // A HYPERLINK item with a default command fires that command through this
            // ItemCommandListener when the link is selected.
            statusItem = new StringItem("", "New User?", Item.HYPERLINK);
            statusItem.addCommand(getCmd_loginREG());
            statusItem.setItemCommandListener(this);
            statusItem.setDefaultCommand(getCmd_loginREG());
            statusItem.setLayout(16689);
        }
        return statusItem;
    }

    /**
     * Returns an initialized instance of rememberChoice component.
     *
     * @return the initialized component instance
     */
    public ChoiceGroup getCgrp_loginREMP() {
        if (rememberChoice == null) {
            // A MULTIPLE group with one entry works as a single checkbox. The flag array and the
            // setFont index below both address that one entry, index 0.
            rememberChoice = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
            rememberChoice.append("Remember me", null);
            rememberChoice.setLayout(16690);
            rememberChoice.setFitPolicy(ChoiceGroup.TEXT_WRAP_DEFAULT);
            rememberChoice.setSelectedFlags(new boolean[] { false });
            rememberChoice.setFont(0, getFont_SMALLITALIC());
        }
        return rememberChoice;
    }

    /**
     * Returns an initialized instance of loginREG component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_loginREG() {
        // This Command is separate from the one returned by getCmd_loginLOGIN, even though label,
        // type and priority are the same. Only reference identity tells the two apart.
        if (cancelCommand == null) {
            cancelCommand = new Command("Select", "Select", Command.ITEM, 1);
        }
        return cancelCommand;
    }

    /**
     * Returns an initializd instance of loginLOGIN component.
     * @return the initialized component instance
     */
    public Command getCmd_loginLOGIN() {
        // Kept distinct from getCmd_loginREG's Command even though both read "Select".
        if (backCommand == null) {
            backCommand = new Command("Select", "Select", Command.ITEM, 1);
        }
        return backCommand;
    }

    /**
     * Returns an initialized instance of loginHELP component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_loginHELP() {
        if (helpCommand == null) {
            helpCommand = new Command("Help", "Help", Command.SCREEN, 1);
        }
        return helpCommand;
    }

    /**
     * Returns an initialized instance of helpBACK component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_helpBACK() {
        if (helpBackCommand == null) {
            helpBackCommand = new Command("Back", "Back", Command.BACK, 1);
        }
        return helpBackCommand;
    }

    /**
     * Returns an initialized instance of loginABOUT component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_loginABOUT() {
        if (aboutCommand == null) {
            aboutCommand = new Command("About", "About", Command.SCREEN, 2);
        }
        return aboutCommand;
    }

    /**
     * Returns an initialized instance of regBACK component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_regBACK() {
        if (cancelCommand2 == null) {
            cancelCommand2 = new Command("Cancel", "Cancel", Command.BACK, 1);
        }
        return cancelCommand2;
    }

    /**
     * Returns an initialized instance of loginEXIT component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_loginEXIT() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", "Exit", Command.EXIT, 1);
        }
        return exitCommand;
    }

    /**
     * Returns an initialized instance of confirmYES component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_confirmYES() {
        if (confirmYesCommand == null) {
            confirmYesCommand = new Command("Yes", "Yes", Command.OK, 1);
        }
        return confirmYesCommand;
    }

    /**
     * Returns an initialized instance of confirmNO component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_confirmNO() {
        if (confirmCommand == null) {
            confirmCommand = new Command("No", "No", Command.CANCEL, 1);
        }
        return confirmCommand;
    }

    /**
     * Returns an initialized instance of EXIT component.
     *
     * @return the initialized component instance
     */
    public Image getImg_EXIT() {
        if (exitImage == null) {
            // A failed load leaves the field null, and that null is returned. The next call tries
            // to load again. Callers pass the image to Alerts and List entries, which accept a
            // null image.
            try {
                exitImage = Image.createImage("/media/exit.png");
            } catch (IOException e) {
            }
        }
        return exitImage;
    }

    /**
     * Returns an initialized instance of SMALLITALIC component.
     *
     * @return the initialized component instance
     */
    public Font getFont_SMALLITALIC() {
        if (bodyFont == null) {
            bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL);
        }
        return bodyFont;
    }

    /**
     * Returns an initialized instance of MEDITALIC component.
     *
     * @return the initialized component instance
     */
    public Font getFont_MEDITALIC() {
        if (medItalicFont == null) {
            medItalicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        }
        return medItalicFont;
    }

    /**
     * Returns an initialized instance of MEDBOLD component.
     *
     * @return the initialized component instance
     */
    public Font getFont_MEDBOLD() {
        if (medBoldFont == null) {
            medBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        }
        return medBoldFont;
    }

    /**
     * Returns an initialized instance of compose component.
     *
     * @return the initialized component instance
     */
    public Image getImg_COMPOSE() {
        if (composeImage == null) {
            try {
                composeImage = Image.createImage("/media/compose.png");
            } catch (IOException e) {
            }
        }
        return composeImage;
    }

    /**
     * Returns an initialized instance of INBOX component.
     *
     * @return the initialized component instance
     */
    public Image getImg_INBOX() {
        if (inboxImage == null) {
            try {
                inboxImage = Image.createImage("/media/inbox.png");
            } catch (IOException e) {
            }
        }
        return inboxImage;
    }

    /**
     * Returns an initialized instance of OUTBOX component.
     *
     * @return the initialized component instance
     */
    public Image getImg_OUTBOX() {
        if (bannerImage == null) {
            try {
                bannerImage = Image.createImage("/media/outbox.png");
            } catch (IOException e) {
            }
        }
        return bannerImage;
    }

    /**
     * Returns an initialized instance of SENTBOX component.
     *
     * @return the initialized component instance
     */
    public Image getImg_SENTBOX() {
        if (buttonImage == null) {
            try {
                buttonImage = Image.createImage("/media/sentbox.png");
            } catch (IOException e) {
            }
        }
        return buttonImage;
    }

    /**
     * Returns an initialized instance of REPORTBOX component.
     *
     * @return the initialized component instance
     */
    public Image getImg_REPORTBOX() {
        if (checkImage == null) {
            try {
                checkImage = Image.createImage("/media/reportbox.png");
            } catch (IOException e) {
            }
        }
        return checkImage;
    }

    /**
     * Returns an initialized instance of QUESTION component.
     *
     * @return the initialized component instance
     */
    public Image getImg_QUESTION() {
        if (crossImage == null) {
            try {
                crossImage = Image.createImage("/media/question.png");
            } catch (IOException e) {
            }
        }
        return crossImage;
    }

    /**
     * Returns an initialized instance of welcomeAdForm component.
     *
     * @return the initialized component instance
     */
    public Form getPage_loginHELP() {
        if (welcomeAdForm == null) {
            welcomeAdForm = new Form("Welcome to MoShare", new Item[]{getImg_loginHELP(), getSitem_helpREG(), getSpacer2(), getSpacer7(), getSitem_helpLOGIN()});
            welcomeAdForm.addCommand(getCmd_helpBACK());
            welcomeAdForm.setCommandListener(this);
        }
        return welcomeAdForm;
    }

    /**
     * Returns an initialized instance of detailItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getSitem_helpLOGIN() {
        if (detailItem == null) {
            detailItem = new StringItem("LOGIN:", "Please login with your registered phone number and password", Item.PLAIN);
            detailItem.setLayout(16433);
            detailItem.setFont(getFont_SMALLBOLD());
        }
        return detailItem;
    }

    /**
     * Returns an initialized instance of infoAlert component.
     *
     * @return the initialized component instance
     */
    public Alert getAlrt_loginABOUT() {
        if (infoAlert == null) {
            // The text is built once, on first call, from appVersion, buildDate and linefeed as
            // they are at that moment. Any of them that is null appears as "null", and later
            // changes are not picked up.
            infoAlert = new Alert("About", "Build " + appVersion + linefeed + "Date: " + buildDate + linefeed + "\u00a9 2008 Brightwave Inc." + linefeed + "E-mail: support@brightwave.example" + linefeed + "Website: brightwave.example", getImg_LOGO(), AlertType.INFO);
            // With FOREVER, the alert stays up until the user dismisses it.
            infoAlert.setTimeout(Alert.FOREVER);
        }
        return infoAlert;
    }

    /**
     * Returns an initialized instance of registerForm component.
     *
     * @return the initialized component instance
     */
    public Form getPage_formREG() {
        if (registerForm == null) {
            registerForm = new Form("Register in Brightwave network", new Item[]{getTfld_regNAME(), getTfld_regPNUM(), getTfld_regPASS(), getTfld_regREPASS(), getTfld_regEMAIL(), getImg_regREGISTER()});
            registerForm.addCommand(getCmd_regBACK());
            registerForm.setCommandListener(this);
        }
        return registerForm;
    }

    /**
     * Returns an initialized instance of regNAME component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_regNAME() {
        if (emailField == null) {
            // Name input is capped at 50 characters.
            emailField = new TextField("Name:", "", 50, 1835008);
            emailField.setLayout(16691);
        }
        return emailField;
    }

    /**
     * Returns an initialized instance of regPNUM component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_regPNUM() {
        if (codeField == null) {
            // This field also holds at most 15 characters, and that limit must include the country
            // code.
            codeField = new TextField("Phone Number(with country code):", "", 15, TextField.PHONENUMBER);
            codeField.setLayout(16691);
        }
        return codeField;
    }

    /**
     * Returns an initialized instance of regPASS component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_regPASS() {
        if (commentField == null) {
            commentField = new TextField("Password:", "", 15, TextField.PASSWORD);
            commentField.setLayout(307);
        }
        return commentField;
    }

    /**
     * Returns an initialized instance of regREPASS component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_regREPASS() {
        if (regRepassField == null) {
            regRepassField = new TextField("Re-Enter Password:", "", 15, TextField.PASSWORD);
            regRepassField.setLayout(16691);
        }
        return regRepassField;
    }

    /**
     * Returns an initialized instance of exitAlert component.
     *
     * @return the initialized component instance
     */
    public Alert getAlrt_exitEXIT() {
        if (exitAlert == null) {
            // Adding commands to an Alert removes its default dismiss command. With this listener
            // set, the alert no longer advances on its own, so commandAction must handle Yes and
            // No.
            exitAlert = new Alert("Closing MoShare...", "Do you want to exit MoShare?", getImg_EXIT(), AlertType.WARNING);
            exitAlert.addCommand(getCmd_confirmYES());
            exitAlert.addCommand(getCmd_confirmNO());
            exitAlert.setCommandListener(this);
            // Without a timeout the warning stays up until the user picks Yes or No.
            exitAlert.setTimeout(Alert.FOREVER);
        }
        return exitAlert;
    }

    /**
     * Returns an initialized instance of the main menu list.
     *
     * @return the initialized component instance
     */
    public List getPage_listMSG() {
        if (menuList == null) {
            // IMPLICIT lists report selection through commandAction as soon as an entry is chosen.
            // There is no separate select step.
            menuList = new List("MoShare", List.IMPLICIT);
            // The append order fixes the indices that page_listMSGAction switches on and that the
            // counter labels below overwrite. Index 1 is Inbox and index 5 is Reports, so
            // reordering these lines breaks both.
            menuList.append("Compose", getImg_COMPOSE());
            menuList.append("Inbox", getImg_INBOX());
            menuList.append("Drafts", getImg_DRAFTBOX());
            menuList.append("Outbox", getImg_OUTBOX());
            menuList.append("Sent", getImg_SENTBOX());
            menuList.append("Reports", getImg_REPORTBOX());
            menuList.setTicker(getTckr_msgWELCOME());
            menuList.addCommand(getCmd_msgLOGOUT());
            menuList.addCommand(getCmd_msgREFRESH());
            menuList.addCommand(getCmd_msgSETTINGS());
            menuList.addCommand(getCmd_msgMINIMIZE());
            menuList.addCommand(getCmd_msgBUDDYLIST());
            menuList.addCommand(getCmd_msgHELP());
            menuList.setCommandListener(this);
            // setSelectedFlags throws IllegalArgumentException if the array is shorter than the
            // list. It needs at least one flag per entry appended above, six in all.
            menuList.setSelectedFlags(new boolean[]{true, false, false, false, false, false});
            menuList.setFont(0, getFont_BIG());
            menuList.setFont(1, getFont_BIG());
            menuList.setFont(2, getFont_BIG());
            menuList.setFont(3, getFont_BIG());
            menuList.setFont(4, getFont_BIG());
            menuList.setFont(5, getFont_BIG());
            // Show the unread counters next to the folder names
            if (newMessageCount > 0) {
                menuList.set(1, "Inbox(" + newMessageCount + ")", getImg_INBOX());
            }
            if (newReportCount > 0) {
                menuList.set(5, "Reports(" + newReportCount + ")", getImg_REPORTBOX());
            }
            if (newMessageCount == 0) {
                menuList.set(1, "Inbox", getImg_INBOX());
            }
            if (newReportCount == 0) {
                menuList.set(5, "Reports", getImg_REPORTBOX());
            }
        }
        return menuList;
    }

    /**
     * Opens the page selected in the main menu list.
     */
    public void page_listMSGAction() {
        // Case values match the append order in getPage_listMSG. A selection of -1 (nothing
        // selected) falls to the default and does nothing.
        switch (getPage_listMSG().getSelectedIndex()) {
            case 0:
                switchDisplayable(null, getPage_formCOMPOSE());
                menuState = 0;
                pageTracker.record(0, 1);
                // composeForm is used directly after getPage_formCOMPOSE, so that getter must have
                // assigned the field. Clearing and appending resets the compose screen to just the
                // recipient and text fields.
                composeForm.deleteAll();
                composeForm.append(getTfld_composeTO());
                composeForm.append(getTfld_composeTEXT());
                return;
            case 1:
                switchDisplayable(null, getPage_listINBOX());
                pageTracker.record(1, 1);
                return;
            case 2:
                switchDisplayable(null, getPage_listDRAFTS());
                pageTracker.record(2, 1);
                return;
            case 3:
                switchDisplayable(null, getPage_listOUTBOX());
                pageTracker.record(3, 1);
                return;
            case 4:
                switchDisplayable(null, getPage_listSENT());
                pageTracker.record(4, 1);
                return;
            case 5:
                switchDisplayable(null, getPage_listREPORTS());
                pageTracker.record(5, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns an initialized instance of saveAlert component.
     *
     * @return the initialized component instance
     */
    public Alert getAlrt_composeSAVE() {
        if (saveAlert == null) {
            saveAlert = new Alert("Confirm...", "Save to drafts?", getImg_QUESTION(), AlertType.CONFIRMATION);
            saveAlert.addCommand(getCmd_saveYES());
            // Unlike getCmd_confirmNO and getCmd_deleteNO, getCmd_saveNO is of type SCREEN, not
            // CANCEL. The device may therefore place it differently among the three commands.
            saveAlert.addCommand(getCmd_saveNO());
            saveAlert.addCommand(getCmd_saveRETURN());
            saveAlert.setCommandListener(this);
            // Without a timeout the confirmation waits for one of the three commands.
            saveAlert.setTimeout(Alert.FOREVER);
        }
        return saveAlert;
    }

    /**
     * Returns an initialized instance of attachATTACH component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_attachATTACH() {
        if (attachCommand == null) {
            attachCommand = new Command("Attach a file...", "Attach a file...", Command.SCREEN, 1);
        }
        return attachCommand;
    }

    /**
     * Returns an initialized instance of msgLOGOUT component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_msgLOGOUT() {
        if (logoutCommand == null) {
            logoutCommand = new Command("Logout", "Logout", Command.SCREEN, 5);
        }
        return logoutCommand;
    }

    /**
     * Returns an initialized instance of composeSEND component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_composeSEND() {
        if (composeSendCommand == null) {
            composeSendCommand = new Command("Send", "Send", Command.SCREEN, 2);
        }
        return composeSendCommand;
    }

    /**
     * Returns an initialized instance of composeBACK component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_composeBACK() {
        if (composeBackCommand == null) {
            composeBackCommand = new Command("Back", "Back", Command.BACK, 1);
        }
        return composeBackCommand;
    }

    /**
     * Returns an initialized instance of saveYES component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_saveYES() {
        if (saveYesCommand == null) {
            saveYesCommand = new Command("Yes", "Yes", Command.OK, 1);
        }
        return saveYesCommand;
    }

    /**
     * Returns an initialized instance of saveNO component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_saveNO() {
        if (saveNoCommand == null) {
            saveNoCommand = new Command("No", "No", Command.SCREEN, 1);
        }
        return saveNoCommand;
    }

    /**
     * Returns an initialized instance of browseRETURN component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_browseRETURN() {
        if (browseReturnCommand == null) {
            browseReturnCommand = new Command("Return", "Return to message", Command.BACK, 1);
        }
        return browseReturnCommand;
    }

    /**
     * Returns an initialized instance of inboxList component.
     *
     * @return the initialized component instance
     */
    public List getPage_listINBOX() {
        if (inboxList == null) {
            inboxList = new List("Inbox", List.IMPLICIT);
            inboxList.addCommand(getCmd_BACKALL());
            inboxList.addCommand(getCmd_viewDELETE());
            inboxList.addCommand(getCmd_msgDETAILS());
            inboxList.addCommand(getCmd_listDELETEALL());
            inboxList.addCommand(getCmd_MARKREAD());
            inboxList.addCommand(getCmd_MARKUNREAD());
            inboxList.setCommandListener(this);
            // A zero-length flag array is accepted only because the list has no entries yet. The
            // same call on a filled list would throw IllegalArgumentException.
            inboxList.setSelectedFlags(new boolean[0]);
        }
        return inboxList;
    }

    /**
     * Opens the message selected in the inbox and marks it as read.
     */
    public void page_listINBOXAction() {
        // Every exception in this method is silently dropped. The user is left on the view screen
        // with whatever was filled in before the failure.
        try {
            switchDisplayable(null, getPage_formVIEW());
            // progressItem is used directly and is not created in this method. If it is null, the
            // NullPointerException ends the method through the catch.
            progressItem.setText("Opening Message...");
            // getSelectedIndex returns -1 when the inbox list is empty. That value is then passed
            // to the store lookups below.
            inboxSelectedIndex = inboxList.getSelectedIndex();
            // currentIndex mirrors the inbox selection at the moment the message is opened.
            currentIndex = inboxSelectedIndex;
            attachmentSize = inboxStore.getAttachmentSizeAt(inboxSelectedIndex);
            // An empty result means no contact name matched the sender's number. The raw number is
            // then shown instead.
            if (!contactStore.findNamesByNumber(inboxStore.getKeyAt(inboxSelectedIndex)).equals("")) {
                displayAddress = contactStore.findNamesByNumber(inboxStore.getKeyAt(inboxSelectedIndex));
            } else {
                displayAddress = inboxStore.getKeyAt(inboxSelectedIndex);
            }
            // This check must run before markReadAt. Once the entry is marked read, the flag no
            // longer shows it as unread, so the icon swap and counter decrement would be skipped.
            // Only the first opening of an unread message changes the counter.
            if (!inboxStore.getFlagAt(inboxSelectedIndex)) {
                inboxList.set(inboxSelectedIndex, displayAddress, getImg_READMSG());
                // Keeps newMessageCount from going below zero when more messages are opened than
                // the counter recorded.
                if (newMessageCount > 0) {
                    newMessageCount--;
                }
            }
            inboxStore.markReadAt(inboxSelectedIndex);
            // getPage_formVIEW returns the form already stored in viewForm, so this assignment
            // keeps the same object.
            viewForm = getPage_formVIEW();
            // Without an attachment, the view shows only sender and text. The attachment line and
            // download image are appended only when an attachment entry exists.
            if (inboxStore.getAttachmentAt(inboxSelectedIndex).equals("")) {
                // An Item can belong to only one container, and appending one that is already
                // owned throws IllegalStateException. Clearing the form first lets the same items
                // be appended again on every open.
                viewForm.deleteAll();
                viewForm.append(getSitem_viewFROM());
                viewForm.append(getSitem_viewMESSAGE());
            } else {
                viewForm.deleteAll();
                viewForm.append(getSitem_viewFROM());
                viewForm.append(getSitem_viewMESSAGE());
                viewForm.append(getSitem_viewATTACHMENTS());
                viewForm.append(getImg_viewDOWNLOAD());
            }
            // replyCommand is non-null here because getPage_formVIEW, called at the top of this
            // method, creates it. Adding a Command that is already on the form has no effect, so
            // repeated opens do not duplicate it.
            viewForm.addCommand(replyCommand);
            fromItem.setText(displayAddress);
            messageItem.setText(inboxStore.getMessageAt(inboxSelectedIndex));
            String attachmentLabel = "";
            if (!inboxStore.getAttachmentAt(inboxSelectedIndex).equals("")) {
                // Attachment entries are stored as "<id>;<name>"
                String attachmentInfo = inboxStore.getAttachmentAt(inboxSelectedIndex);
                // Attachment entries look like "<id>;<name>". For "12;photo.jpg" the label becomes
                // "photo.jpg" and attachmentId becomes "12". With no ';', indexOf gives -1, so the
                // label is the whole string and the substring(0, -1) for the id throws, which the
                // surrounding catch swallows.
                attachmentLabel = attachmentInfo.substring(attachmentInfo.indexOf(';') + 1);
                // The upload path is cleared whenever a received message is opened.
                attachPath = "";
                attachmentName = attachmentLabel;
                attachmentId = attachmentInfo.substring(0, attachmentInfo.indexOf(';'));
            } else {
                attachPath = "";
                attachmentName = "";
                attachmentId = "";
            }
            // The label reads like "photo.jpg (20KB)" when there is an attachment. Without one,
            // the text starts with " (", but the item is not on the form in that case.
            attachmentItem.setText(attachmentLabel + " (" + attachmentSize + ")");
            // The message is marked read a second time after the view has been filled.
            inboxStore.markReadAt(inboxSelectedIndex);
            // Switches to the view form again after all items are filled, so it is the current
            // screen once loading completes.
            switchDisplayable(null, getPage_formVIEW());
        } catch (Exception e) {
        }
    }

    /**
     * Returns an initialized instance of viewForm component.
     *
     * @return the initialized component instance
     */
    public Form getPage_formVIEW() {
        if (viewForm == null) {
            // The initial item set includes the attachment items. page_listINBOXAction rebuilds
            // the items on each open anyway.
            viewForm = new Form("View Message", new Item[]{getSitem_viewFROM(), getSitem_viewMESSAGE(), getSitem_viewATTACHMENTS(), getImg_viewDOWNLOAD()});
            viewForm.addCommand(getCmd_viewREPLY());
            viewForm.addCommand(getCmd_viewBACK());
            viewForm.addCommand(getCmd_viewDELETE());
            viewForm.addCommand(getCmd_msgDETAILS());
            viewForm.addCommand(getCmd_viewFORWRD());
            viewForm.setCommandListener(this);
        }
        return viewForm;
    }

    /**
     * Returns an initialized instance of fromItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getSitem_viewFROM() {
        if (fromItem == null) {
            fromItem = new StringItem("From:", "", Item.PLAIN);
            fromItem.setLayout(16689);
            fromItem.setFont(getFont_SMALLITALIC());
        }
        return fromItem;
    }

    /**
     * Returns an initialized instance of messageItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getSitem_viewMESSAGE() {
        if (messageItem == null) {
            messageItem = new StringItem("Message:", "", Item.PLAIN);
            messageItem.setLayout(16689);
            messageItem.setFont(getFont_SMALLITALIC());
        }
        return messageItem;
    }

    /**
     * Returns an initialized instance of viewREPLY component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_viewREPLY() {
        if (replyCommand == null) {
            replyCommand = new Command("Reply", "Reply", Command.SCREEN, 1);
        }
        return replyCommand;
    }

    /**
     * Returns an initialized instance of viewBACK component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_viewBACK() {
        if (viewBackCommand == null) {
            viewBackCommand = new Command("Back", "Back", Command.BACK, 1);
        }
        return viewBackCommand;
    }

    /**
     * Returns an initialized instance of viewDELETE component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_viewDELETE() {
        if (viewDeleteCommand == null) {
            viewDeleteCommand = new Command("Delete", "Delete", Command.SCREEN, 4);
        }
        return viewDeleteCommand;
    }

    /**
     * Returns an initialized instance of BACKALL component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_BACKALL() {
        if (backAllCommand == null) {
            backAllCommand = new Command("Back", "Back", Command.BACK, 1);
        }
        return backAllCommand;
    }

    /**
     * Returns an initialized instance of UNREADMSG component.
     *
     * @return the initialized component instance
     */
    public Image getImg_UNREADMSG() {
        if (unreadImage == null) {
            try {
                unreadImage = Image.createImage("/media/unreadmsg.png");
            } catch (IOException e) {
            }
        }
        return unreadImage;
    }

    /**
     * Returns an initialized instance of READMSG component.
     *
     * @return the initialized component instance
     */
    public Image getImg_READMSG() {
        if (readImage == null) {
            try {
                readImage = Image.createImage("/media/readmsg.png");
            } catch (IOException e) {
            }
        }
        return readImage;
    }

    /**
     * Returns an initialized instance of confirmAlert component.
     *
     * @return the initialized component instance
     */
    public Alert getAlrt_deleteCONFIRM() {
        if (confirmAlert == null) {
            confirmAlert = new Alert("Deleting Message...", "Delete message permanently?", getImg_QUESTION(), AlertType.WARNING);
            confirmAlert.addCommand(getCmd_deleteYES());
            confirmAlert.addCommand(getCmd_deleteNO());
            confirmAlert.setCommandListener(this);
            confirmAlert.setTimeout(Alert.FOREVER);
        }
        return confirmAlert;
    }

    /**
     * Returns an initialized instance of deleteYES component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_deleteYES() {
        if (deleteYesCommand == null) {
            deleteYesCommand = new Command("Yes", "Yes", Command.OK, 1);
        }
        return deleteYesCommand;
    }

    /**
     * Returns an initialized instance of deleteNO component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_deleteNO() {
        if (deleteNoCommand == null) {
            deleteNoCommand = new Command("No", "No", Command.CANCEL, 1);
        }
        return deleteNoCommand;
    }

    /**
     * Returns an initialized instance of outboxList component.
     *
     * @return the initialized component instance
     */
    public List getPage_listOUTBOX() {
        if (outboxList == null) {
            outboxList = new List("Outbox", List.IMPLICIT);
            outboxList.addCommand(getCmd_BACKALL());
            outboxList.addCommand(getCmd_outboxDELETE());
            outboxList.addCommand(getCmd_msgDETAILS());
            outboxList.addCommand(getCmd_listDELETEALL());
            outboxList.setCommandListener(this);
            // Long entries wrap according to the device's default policy.
            outboxList.setFitPolicy(List.TEXT_WRAP_DEFAULT);
            // Same as the inbox: the empty array is valid only while the list still has no
            // entries.
            outboxList.setSelectedFlags(new boolean[0]);
        }
        return outboxList;
    }
}
