package main;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.FileBrowser;
import unnamed.RecordHistory;
import unnamed.ContactImporter;
import unnamed.MessageStore2;
import unnamed.EntryStore;
import unnamed.MessageLog;
import unnamed.BuddySearch;
import unnamed.HttpConnection2;
import unnamed.SentStore;

/**
 * The MIDlet, which also listens for screen commands, item commands and item state changes. Screen
 * changes should go through switchDisplayable so that goBack can find its way back.
 */
public class main_2 extends MIDlet implements CommandListener, ItemCommandListener, ItemStateListener {

    // Remembers, for each screen, the screen that was shown before it.
    private Hashtable attributes = new Hashtable();
    private HttpConnection2 loader;
    private Form loginForm;
    private TextField passwordField;
    private TextField phoneField;
    private StringItem statusItem;
    private ImageItem advertImage;

    private ImageItem bannerItem;
    private StringItem infoItem;
    private Spacer topSpacer;
    private Spacer bottomSpacer;
    private Alert infoAlert;

    private Form attachForm;

    private TextField vCardField;
    private TextField emailField;
    private TextField regRepassField;
    private TextField commentField;

    private ImageItem photoItem;

    private Form editForm;
    private StringItem editItem;
    private StringItem dateItem;
    private StringItem countItem;

    private Alert alrt_msgDETAILS;
    private Alert alrt_clearCONFIRM;
    private Alert alrt_regERRPASSMATCH;
    private Alert alrt_regERRPASS;
    private Alert infoAlert2;
    private Alert alrt_regERRPNUM;

    private StringItem loginStatusText;
    private StringItem sendStatusText;
    private StringItem linkItem;

    private Alert hintAlert;

    public FileBrowser fileBrowser;

    /**
     * Read once, while the MIDlet is built. If the property is missing, getAppProperty returns
     * null, and the buddy search URL below then starts with the text "null".
     */
    public String serverUrl = getAppProperty("Server-URL");
    public String apiPath = "/moshare/moapp";

    public EntryStore inboxStore;
    public MessageStore2 outboxStore;
    public SentStore sentStore;
    public RecordHistory reportStore;
    public MessageLog draftStore;

    public ListHandler listHandler = new ListHandler(this);

    public ContactImporter contactStore;
    /**
     * Relies on declaration order: serverUrl and apiPath are declared above, so they are already
     * set when this initializer runs.
     */
    public BuddySearch buddySearch = new BuddySearch(new StringBuffer().append(serverUrl).append(apiPath).toString());

    public LoginOrRegisterTask loginprocess;

    public PushTask pushprocess;

    public RegisterWorker regprocess;

    public MessageSendWorker sendprocess;

    public AttachmentDownloadWorker downloadprocess;

    public LogoutWorker logoutprocess;

    public String phoneNumber = "";
    public String linefeed;

    public String sendFailedMessage = "";

    public String attachPath = "";
    public String attachmentName = "";
    public String attachmentId = "";
    public String downloadPath = "";

    public int attachMode = 0;
    public int currentIndex;
    /**
     * Used as the index selected in the main menu list whenever refreshList(6, ...) runs.
     */
    public int menuState = 8;
    public int forwardFlag = 0;
    public int inboxSelectedIndex = 0;
    public int newMessageCount = 0;
    public int newReportCount = 0;
    public int loginMode;
    public int uploadtype;
    public int downloadtype;
    public int pushEnabled;
    public int pushInterval;

    public int noticeType = -1;

    public String adId;
    /**
     * Holds six advert values, indexed 0 to 5.
     */
    public String[] advertFields = new String[6];

    public Timer pushtimer;

    public String composeRecipients;
    public String authToken = null;

    public String displayAddress = "";

    public String previousAttachment = "";
    public String attachmentSize = "";

    public Vector pendingItems = new Vector();

    /**
     * Shows the screen recorded as the predecessor of the current one. Does nothing if no screen
     * is current or none was recorded. Because switchDisplayable records the link again, going
     * back from A to B makes A the predecessor of B. Calling this twice therefore moves between
     * the same two screens.
     */
    private void goBack() {
        Displayable sendAlert;
        Displayable current;
        if ((current = getDisplay().getCurrent()) != null && (sendAlert = (Displayable) attributes.get(current)) != null) {
            switchDisplayable((Alert) null, sendAlert);
        }
    }

    public void startMIDlet() {
        switchDisplayable((Alert) null, getPage_splashMAIN());
    }

    public void resumeMIDlet() {
    }

    /**
     * Every switch records the screen being left as the predecessor of the one being shown, and
     * this is what goBack uses. A later visit overwrites the earlier entry for that screen. A null
     * alert shows the next screen directly. Otherwise the alert is shown first and the next screen
     * appears when it is dismissed.
     */
    public void switchDisplayable(Alert sendAlert, Displayable next) {
        Display display;
        Displayable current;
        // No link is stored when nothing is shown yet, such as at startup, or when next is null.
        if ((current = (display = getDisplay()).getCurrent()) != null && next != null) {
            attributes.put(next, current);
        }

        if (sendAlert == null) {
            display.setCurrent(next);
        } else {
            display.setCurrent(sendAlert, next);
        }
    }

    // Fills the message folder lists and keeps their menu commands in step with their contents.
    private final class ListHandler {

        private final main_2 owner;

        ListHandler(main_2 ref) {
            owner = ref;
        }

        /**
         * listType picks the target: 0 clears the compose form, 1 to 5 rebuild the inbox, drafts,
         * outbox, sent and reports lists, 6 updates the main menu, and 7 fills the buddy list.
         * flag is read only by case 6. Any exception ends the refresh silently, leaving whichever
         * screen was shown last.
         */
        public final void refreshList(int listType, int flag) {
            Object tempListRef = null;
            try {
                int selectedIndex = 0;
                switch (listType) {

                    // Resets the compose form, clearing recipient, body and attachment, and drops
                    // the file browser so the next attachment starts fresh.
                    case 0:
                        owner.fileBrowser = null;
                        getToField(owner).setString("");
                        getTextField(owner).setString("");
                        getAttachChoice(owner).set(0, "", null);
                        getAttachChoice(owner).setSelectedFlags(new boolean[]{false});
                        owner.attachmentName = "";
                        owner.attachPath = "";
                        owner.attachmentId = "";
                        owner.listHandler.addMenuCommands(6);
                        owner.getDisplay().setCurrentItem(getToField(owner));
                        break;

                    // The folder cases share one pattern. They show the wait screen, remember the
                    // old selection, rebuild the rows, bring the commands in line with the new
                    // contents, select the old row again and show the list.
                    case 1:
                        setRestoreList(owner, owner.getPage_listINBOX());
                        owner.switchDisplayable((Alert) null, owner.getPage_waitOPENBOX());
                        // An empty list has no selection, so index 0 is kept.
                        if (getRestoreList(owner).size() != 0) {
                            selectedIndex = getRestoreList(owner).getSelectedIndex();
                        }
                        String[] senders = owner.inboxStore.getKeys();
                        getRestoreList(owner).deleteAll();

                        // Read flags run parallel to senders: readFlags[x] belongs to senders[x],
                        // so the array must be at least as long.
                        boolean[] readFlags = owner.inboxStore.getFlags();
                        int idx = 0;
                        for (int x = 0; x < senders.length; x++) {
                            String displayName;
                            // Shows the contact name when one matches the number, and the raw
                            // number otherwise.
                            if (!owner.contactStore.findNamesByNumber(senders[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(senders[x]);
                            } else {
                                displayName = senders[x];
                            }

                            if (readFlags[x]) {
                                getRestoreList(owner).insert(idx, displayName, owner.getImg_READMSG());
                                idx++;
                            } else {
                                getRestoreList(owner).insert(idx, displayName, owner.getImg_UNREADMSG());
                                idx++;
                            }
                        }

                        // Remove only acts when the store is empty, and add only when it is not.
                        // Running both leaves the commands matching the current count. In LCDUI,
                        // adding a command already on a screen has no effect, so a refresh does
                        // not duplicate commands.
                        removeMenuCommands(1);
                        addMenuCommands(1);
                        if (getRestoreList(owner).size() != 0) {
                            getRestoreList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable((Alert) null, owner.getPage_listINBOX());
                        break;

                    case 2:
                        setOutboxList(owner, owner.getPage_listDRAFTS());
                        owner.switchDisplayable((Alert) null, owner.getPage_waitOPENBOX());
                        if (getOutboxList(owner).size() != 0) {
                            selectedIndex = getOutboxList(owner).getSelectedIndex();
                        }
                        getOutboxList(owner).deleteAll();
                        String[] drafts = owner.draftStore.getNames();
                        for (int x = 0; x < drafts.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(drafts[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(drafts[x]);
                            } else {
                                displayName = drafts[x];
                            }
                            getOutboxList(owner).insert(x, displayName, owner.getImg_DRAFTMSG());
                        }
                        removeMenuCommands(2);
                        addMenuCommands(2);
                        if (getOutboxList(owner).size() != 0) {
                            getOutboxList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable((Alert) null, owner.getPage_listDRAFTS());
                        break;

                    case 3:
                        setGroupListFolder(owner, owner.getPage_listOUTBOX());
                        owner.switchDisplayable((Alert) null, owner.getPage_waitOPENBOX());
                        if (getGroupListFolder(owner).size() != 0) {
                            selectedIndex = getGroupListFolder(owner).getSelectedIndex();
                        }
                        getGroupListFolder(owner).deleteAll();
                        String[] outbox = owner.outboxStore.getAllNames();
                        for (int x = 0; x < outbox.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(outbox[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(outbox[x]);
                            } else {
                                displayName = outbox[x];
                            }
                            getGroupListFolder(owner).insert(x, displayName, owner.getImg_OUTBOXMSG());
                        }
                        removeMenuCommands(3);
                        addMenuCommands(3);
                        if (getGroupListFolder(owner).size() != 0) {
                            getGroupListFolder(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable((Alert) null, owner.getPage_listOUTBOX());
                        break;

                    case 4:
                        setFolderList(owner, owner.getPage_listSENT());
                        owner.switchDisplayable((Alert) null, owner.getPage_waitOPENBOX());
                        if (getFolderList(owner).size() != 0) {
                            selectedIndex = getFolderList(owner).getSelectedIndex();
                        }
                        getFolderList(owner).deleteAll();
                        String[] sent = owner.sentStore.getAllNames();
                        for (int x = 0; x < sent.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(sent[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(sent[x]);
                            } else {
                                displayName = sent[x];
                            }
                            getFolderList(owner).insert(x, displayName, owner.getImg_SENTMSG());
                        }
                        removeMenuCommands(4);
                        addMenuCommands(4);
                        if (getFolderList(owner).size() != 0) {
                            getFolderList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable((Alert) null, owner.getPage_listSENT());
                        break;

                    case 5:
                        setInboxList(owner, owner.getPage_listREPORTS());
                        owner.switchDisplayable((Alert) null, owner.getPage_waitOPENBOX());
                        if (getInboxList(owner).size() != 0) {
                            selectedIndex = getInboxList(owner).getSelectedIndex();
                        }
                        getInboxList(owner).deleteAll();
                        String[] reports = owner.reportStore.getSenders();
                        boolean[] reportFlags = owner.reportStore.getReadFlags();
                        // This counter is not used below; rows are inserted at x.
                        idx = 0;
                        for (int x = 0; x < reports.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(reports[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(reports[x]);
                            } else {
                                displayName = reports[x];
                            }
                            if (reportFlags[x]) {
                                getInboxList(owner).insert(x, displayName, owner.getImg_READREPORT());
                            } else {
                                getInboxList(owner).insert(x, displayName, owner.getImg_UNREADREPORT());
                            }
                        }
                        removeMenuCommands(5);
                        addMenuCommands(5);
                        if (getInboxList(owner).size() != 0) {
                            getInboxList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable((Alert) null, owner.getPage_listREPORTS());
                        break;

                    // Row 1 of the main menu is the inbox and row 5 the reports. A positive count
                    // is shown in brackets, for example newMessageCount 3 gives "Inbox(3)". flag 1
                    // also brings the menu to the front.
                    case 6:
                        if (flag == 1) {
                            owner.switchDisplayable((Alert) null, owner.getPage_listMSG());
                        }
                        if (owner.newMessageCount > 0) {
                            getContactList(owner).set(1, new StringBuffer().append("Inbox(").append(owner.newMessageCount).append(")").toString(), owner.getImg_INBOX());
                        } else {
                            getContactList(owner).set(1, "Inbox", owner.getImg_INBOX());
                        }
                        if (owner.newReportCount > 0) {
                            getContactList(owner).set(5, new StringBuffer().append("Reports(").append(owner.newReportCount).append(")").toString(), owner.getImg_REPORTBOX());
                        } else {
                            getContactList(owner).set(5, "Reports", owner.getImg_REPORTBOX());
                        }
                        getTicker(owner).setString(owner.authToken);
                        getContactList(owner).setSelectedIndex(owner.menuState, true);
                        break;

                    case 7:
                        setGroupList(owner, owner.getPage_listBUDDYLIST());
                        owner.switchDisplayable((Alert) null, owner.getPage_waitOPENBOX());
                        // Has its own catch, so a failure while reading contacts still ends on the
                        // buddy list screen rather than the wait screen.
                        try {
                            getGroupList(owner).deleteAll();
                            String[] names = owner.contactStore.listNames();
                            for (int x = 0; x < names.length; x++) {
                                getGroupList(owner).insert(x, names[x], null);
                            }
                        } catch (Exception e) {
                        }
                        owner.switchDisplayable((Alert) null, owner.getPage_listBUDDYLIST());
                        break;

                }
            } catch (Exception exception) {
            }
        }

        /**
         * index is both the store position and the list row. The store entry is removed before the
         * row, so the two stay aligned. Any exception is swallowed.
         */
        public final void handleDelete(int listType, int index) {
            try {
                switch (listType) {
                    case 1:
                        owner.inboxStore.clearEntry(index);
                        owner.switchDisplayable((Alert) null, owner.getPage_listINBOX());
                        getRestoreList(owner).delete(index);
                        // Once the last entry has been cleared, the whole store is cleared.
                        if (owner.inboxStore.getCount() == 0) {
                            owner.inboxStore.clearAll();
                        }
                        // The new-message count drops when the flag at inboxSelectedIndex is not
                        // set.
                        if (!owner.inboxStore.getFlagAt(owner.inboxSelectedIndex)) {
                            owner.newMessageCount--;
                        }
                        break;

                    // Unlike the other cases, this one does not switch screens; the drafts row is
                    // removed in place.
                    case 2:
                        owner.draftStore.removeAt(index);
                        getOutboxList(owner).delete(index);
                        if (owner.draftStore.getCount() == 0) {
                            owner.draftStore.reopen();
                        }
                        break;

                    case 3:
                        owner.outboxStore.deleteMessage(index);
                        owner.switchDisplayable((Alert) null, owner.getPage_listOUTBOX());
                        getGroupListFolder(owner).delete(index);
                        if (owner.outboxStore.getCount() == 0) {
                            owner.outboxStore.openStore();
                        }
                        break;

                    case 4:
                        owner.sentStore.removeEntry(index);
                        owner.switchDisplayable((Alert) null, owner.getPage_listSENT());
                        getFolderList(owner).delete(index);
                        if (owner.sentStore.getCount() == 0) {
                            owner.sentStore.openStore();
                        }
                        break;

                    // Clears every report whatever index is passed, then empties the list to
                    // match.
                    case 5:
                        owner.reportStore.clearStore();
                        owner.switchDisplayable((Alert) null, owner.getPage_listREPORTS());
                        getInboxList(owner).deleteAll();
                        break;
                }
            } catch (Exception exception) {
            }
        }

        /**
         * Writes the compose form into the draft store as one entry of three single-element rows:
         * recipient, body and attachment. listType tells where the message came from: 0 new, 2 an
         * edited draft at index, 3 an outbox message at index, with 1 and 4 for other sources. An
         * empty recipient is stored as "none".
         */
        public final void saveMessage(int listType, int index) {
            String[][] tempDataRef = new String[3][1];
            switch (listType) {
                // Stores attachPath even when it is empty. Unlike the other cases, it never falls
                // back to the server attachment reference.
                case 0:
                    String recipient = (getToField(owner).getString().length() == 0) ? "none" : getToField(owner).getString();
                    tempDataRef[0][0] = recipient;
                    tempDataRef[1][0] = getTextField(owner).getString();
                    if (getAttachChoice(owner).isSelected(0)) {
                        tempDataRef[2][0] = owner.attachPath;
                    } else {
                        tempDataRef[2][0] = "";
                    }
                    owner.draftStore.addEntries(tempDataRef);
                    return;

                case 1:
                    String recipient2 = (getToField(owner).getString().length() == 0) ? "none" : getToField(owner).getString();
                    tempDataRef[0][0] = recipient2;
                    tempDataRef[1][0] = getTextField(owner).getString();
                    if (getAttachChoice(owner).isSelected(0)) {
                        if (!owner.attachPath.equals("")) {
                            tempDataRef[2][0] = owner.attachPath;
                        } else {
                            // With no local file, the attachment is saved as id;name. For example,
                            // id "42" and name "a.jpg" give "42;a.jpg".
                            tempDataRef[2][0] = new StringBuffer().append(owner.attachmentId).append(";").append(owner.attachmentName).toString();
                        }
                    } else {
                        tempDataRef[2][0] = "";
                    }
                    owner.draftStore.addEntries(tempDataRef);
                    return;

                case 2:
                    String[][] tempData = new String[3][1];
                    String draftRecipient = (getToField(owner).getString().length() == 0) ? "none" : getToField(owner).getString();
                    tempData[0][0] = draftRecipient;
                    tempData[1][0] = getTextField(owner).getString();
                    tempData[2][0] = "";
                    if (getAttachChoice(owner).isSelected(0)) {
                        if (!owner.attachPath.equals("")) {
                            tempData[2][0] = owner.attachPath;
                        } else {
                            tempData[2][0] = new StringBuffer().append(owner.attachmentId).append(";").append(owner.attachmentName).toString();
                        }
                    } else {
                        tempData[2][0] = "";
                    }
                    // Replaces the draft at index. The old entry is removed before the new one is
                    // added, so the draft is not stored twice.
                    owner.draftStore.removeAt(index);
                    owner.draftStore.addEntries(tempData);
                    owner.listHandler.refreshList(2, 1);
                    // Runs after the refresh, which has just restored the old selection, and moves
                    // the selection to the first row instead.
                    getOutboxList(owner).setSelectedIndex(0, true);
                    return;

                case 3:
                    try {
                        String recipient3 = (getToField(owner).getString().length() == 0) ? "none" : getToField(owner).getString();
                        tempDataRef[0][0] = recipient3;
                        tempDataRef[1][0] = getTextField(owner).getString();
                        if (getAttachChoice(owner).isSelected(0)) {
                            if (!owner.attachPath.equals("")) {
                                tempDataRef[2][0] = owner.attachPath;
                            } else {
                                tempDataRef[2][0] = new StringBuffer().append(owner.attachmentId).append(";").append(owner.attachmentName).toString();
                            }
                        } else {
                            tempDataRef[2][0] = "";
                        }
                        owner.draftStore.addEntries(tempDataRef);
                        // The outbox message is removed once it has been copied to drafts, except
                        // when forwardFlag is nonzero, when it stays.
                        if (owner.forwardFlag == 0) {
                            owner.outboxStore.deleteMessage(index);
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }

                case 4:
                    String[][] tempData4 = new String[3][1];
                    String fwdRecipient = (getToField(owner).getString().length() == 0) ? "none" : getToField(owner).getString();
                    tempData4[0][0] = fwdRecipient;
                    tempData4[1][0] = getTextField(owner).getString();
                    if (getAttachChoice(owner).isSelected(0)) {
                        if (!owner.attachPath.equals("")) {
                            tempData4[2][0] = owner.attachPath;
                        } else {
                            tempData4[2][0] = new StringBuffer().append(owner.attachmentId).append(";").append(owner.attachmentName).toString();
                        }
                    } else {
                        tempData4[2][0] = "";
                    }
                    owner.draftStore.addEntries(tempData4);
                    return;
            }
        }

        /**
         * Counts entries whose read flag is not set. Returns 0 if the store cannot be read, so the
         * caller cannot tell a failure from an empty inbox.
         */
        public final int countUnreadInbox() {
            int unreadCount = 0;
            try {
                boolean[] flags = owner.inboxStore.getFlags();
                for (int x = 0; x < flags.length; x++) {
                    if (!flags[x]) {
                        unreadCount++;
                    }
                }
            } catch (Exception exception) {
                return 0;
            }
            return unreadCount;
        }

        /**
         * Same rule as countUnreadInbox, applied to the report store: a read failure gives 0.
         */
        public final int countUnreadReports() {
            int unreadCount = 0;
            try {
                boolean[] flags = owner.reportStore.getReadFlags();
                for (int x = 0; x < flags.length; x++) {
                    if (!flags[x]) {
                        unreadCount++;
                    }
                }
            } catch (Exception exception) {
                return 0;
            }
            return unreadCount;
        }

        /**
         * Strips the item commands from a folder list only when its store is empty, so there is
         * nothing to select or delete. Case 6 removes the back command from the compose form
         * unconditionally.
         */
        public final void removeMenuCommands(int listType) {
            switch (listType) {

                case 1:
                    if (owner.inboxStore.getCount() == 0) {
                        getRestoreList(owner).removeCommand(getCmdEighth(owner));
                        getRestoreList(owner).removeCommand(getCmdSecond(owner));
                        getRestoreList(owner).removeCommand(getCmdFourth(owner));
                        getRestoreList(owner).removeCommand(getCmdTenth(owner));
                        getRestoreList(owner).removeCommand(getCmdNinth(owner));
                    }
                    break;
                case 4:
                    if (owner.sentStore.getCount() == 0) {
                        getFolderList(owner).removeCommand(getCmdEighth(owner));
                        getFolderList(owner).removeCommand(getCmdSecond(owner));
                        getFolderList(owner).removeCommand(getCmdFourth(owner));
                    }
                    break;
                case 3:
                    if (owner.outboxStore.getCount() == 0) {
                        getGroupListFolder(owner).removeCommand(getCmdEighth(owner));
                        getGroupListFolder(owner).removeCommand(getCmdThird(owner));
                        getGroupListFolder(owner).removeCommand(getCmdFourth(owner));
                    }
                    break;
                case 5:
                    if (owner.reportStore.getCount() == 0) {
                        getInboxList(owner).removeCommand(getCmdFifth(owner));
                    }
                    break;
                case 2:
                    if (owner.draftStore.getCount() == 0) {
                        getOutboxList(owner).removeCommand(getCmdSixth(owner));
                        getOutboxList(owner).removeCommand(getCmdEighth(owner));
                        getOutboxList(owner).removeCommand(getCmdFourth(owner));
                    }
                    break;
                case 6:
                    getComposeForm(owner).removeCommand(getCmdBackFirst(owner));
                    break;
            }
        }

        /**
         * Adds the item commands back only when the store has entries. It is the counterpart of
         * removeMenuCommands, and refreshList calls the two in that order.
         */
        public final void addMenuCommands(int listType) {
            switch (listType) {

                case 1:
                    if (owner.inboxStore.getCount() != 0) {
                        getRestoreList(owner).addCommand(owner.getCmd_listDELETEALL());
                        getRestoreList(owner).addCommand(owner.getCmd_viewDELETE());
                        getRestoreList(owner).addCommand(owner.getCmd_msgDETAILS());
                        getRestoreList(owner).addCommand(getCmdTenth(owner));
                        getRestoreList(owner).addCommand(getCmdNinth(owner));
                    }
                    break;
                case 4:
                    if (owner.sentStore.getCount() != 0) {
                        getFolderList(owner).addCommand(owner.getCmd_listDELETEALL());
                        getFolderList(owner).addCommand(owner.getCmd_viewDELETE());
                        getFolderList(owner).addCommand(owner.getCmd_msgDETAILS());
                    }
                    break;
                case 3:
                    if (owner.outboxStore.getCount() != 0) {
                        getGroupListFolder(owner).addCommand(getCmdEighth(owner));
                        getGroupListFolder(owner).addCommand(getCmdThird(owner));
                        getGroupListFolder(owner).addCommand(getCmdFourth(owner));
                    }
                    break;
                case 5:
                    if (owner.reportStore.getCount() != 0) {
                        getInboxList(owner).addCommand(getCmdFifth(owner));
                    }
                    break;
                case 2:
                    if (owner.draftStore.getCount() != 0) {
                        getOutboxList(owner).addCommand(getCmdSixth(owner));
                        getOutboxList(owner).addCommand(getCmdEighth(owner));
                        getOutboxList(owner).addCommand(getCmdFourth(owner));
                    }
                    break;
                case 6:
                    getComposeForm(owner).addCommand(getCmdBackFirst(owner));
                    break;
            }
        }
    }
}
