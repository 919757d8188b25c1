/*
 * Runs a phone messaging client as a single MIDlet, with login, registration, compose, folder,
 * message view, settings and buddy-list screens that talk to a server whose base address comes
 * from the application descriptor. Every user action arrives in the two commandAction methods or
 * in itemStateChanged, which dispatch first on the screen or item that fired and then on the
 * command, while the shared int menuState tells them which folder or flow is active. Network work
 * runs on threads owned by the inner LoginProcess, RegisterProcess, SendProcess, DownloadProcess
 * and LogoutProcess objects and by the timer-driven PollTask; these read and write the same MIDlet
 * fields as the UI thread and report back through switchDisplayable. ListHandler rebuilds the
 * folder lists from the per-user stores, which stay null until a login is accepted. Screens,
 * commands, fonts and images are built lazily by getters, and switchDisplayable records each
 * screen's predecessor so that goBack can return to it.
 */
package main;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import unnamed.FileBrowser;
import unnamed.UnreadChecker;
import unnamed.RegistrationClient;
import unnamed.MessageFetcher;
import unnamed.FileDownloader;
import unnamed.RecordHistory;
import unnamed.LoginClient;
import unnamed.AdFetcher;
import unnamed.SyncClient;
import unnamed.OutboxStore;
import unnamed.EntryStore;
import unnamed.MessageLog;
import unnamed.BuddySearch;
import unnamed.MessageSender;
import unnamed.SplashScreen;
import unnamed.SettingsStore;
import unnamed.SentStore;
import java.util.Timer;
import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import unnamed.ContactImporter;
import unnamed.AccountStore;
import java.io.IOException;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The MIDlet instance is also the listener for screen commands, item commands and item state
 * changes. Nearly every screen and interactive item built below registers this object, so all user
 * input arrives in the two commandAction methods and in itemStateChanged, and they tell sources
 * apart by comparing references with the fields declared here.
 */
public class main_2 extends MIDlet implements CommandListener, ItemCommandListener, ItemStateListener {
	
	/**
	 * Set while the MIDlet is paused, so that startApp resumes instead of starting again.
	 */
	private boolean midletPaused = false;
	/**
	 * Maps each displayable to the displayable that was current when it was last switched to. Only
	 * switchDisplayable writes entries and only goBack reads them. A later switch to the same
	 * screen overwrites its entry, and no entry is removed, so each screen keeps exactly one
	 * remembered predecessor for the life of the MIDlet.
	 */
	private Hashtable previousDisplayables = new Hashtable();
	private Form loginForm;
	private TextField passwordField;
	private TextField phoneField;
	private StringItem registerLinkItem;
	private ChoiceGroup rememberChoice;
	private ImageItem loginButtonItem;
	private Form loginHelpForm;
	private StringItem loginHelpItem;
	private ImageItem loginHelpImage;
	private StringItem regHelpItem;
	private Spacer topSpacer;
	private Spacer bottomSpacer;
	private Alert aboutAlert;
	private TextField regNameField;
	private TextField regRepassField;
	private TextField regPasswordField;
	private TextField regPhoneField;
	private TextField regEmailField;
	private ImageItem registerButtonItem;
	private Alert exitAlert;
	private List inboxList;
	private StringItem attachmentsItem;
	private ImageItem downloadButtonItem;
	private Alert deleteConfirmAlert;
	private List outboxList;
	private List sentList;
	private Alert alrt_msgDETAILS;
	private List reportsList;
	private Alert alrt_clearCONFIRM;
	private Alert alrt_regERRPASSMATCH;
	private Alert alrt_regERRPASS;
	private Alert alrt_regERRNAME;
	private Alert alrt_regERRPNUM;
	private Alert alrt_regERRBLANK;
	private Form loginWaitForm;
	private Gauge gage_loginPROGRESS;
	private ImageItem img_loginSTATUS;
	private StringItem loginStatusText;
	private Form page_waitSEND;
	private ImageItem img_sendSTATUS;
	private Gauge gage_sendPROGRESS;
	private StringItem sendStatusText;
	private Form registerWaitForm;
	private Gauge gage_registerPROGRESS;
	private ImageItem img_registerSTATUS;
	private StringItem registerStatusText;
	private List draftsList;
	private Alert alrt_APPUPDATE;
	private Form downloadWaitForm;
	private ImageItem img_downloadSTATUS;
	private Gauge gage_downloadPROGRESS;
	private StringItem downloadStatusText;
	private Alert alrt_deleteallCONFIRM;
	private Alert logoutConfirmAlert;
	private Form settingsForm2;
	private Spacer gapSpacer;
	private ChoiceGroup downloadChoice;
	private Gauge pushIntervalGauge;
	private ChoiceGroup pushChoice;
	private Spacer footerSpacer;
	private ChoiceGroup uploadChoice;
	private Alert newArrivedAlert;
	private Form logoutWaitForm;
	private Gauge logoutProgressGauge;
	private ImageItem logoutStatusImage;
	private StringItem logoutStatusText;
	private Alert settingsSavedAlert;
	private Alert sendFailedAlert;
	private Alert sendSuccessAlert;
	private Alert loginFailedAlert;
	private Alert regEmailErrorAlert;
	private Alert connectErrorAlert;
	private List buddyList;
	private Alert logoutFailedAlert;
	private Alert regSuccessAlert;
	private Alert regFailedAlert;
	private Alert downloadSuccessAlert;
	private Alert downloadSaveErrorAlert;
	private Form waitBuddyForm;
	private Gauge buddyGauge;
	private StringItem buddyStatus;
	private ImageItem buddySyncImage;
	private Form noticeForm;
	private StringItem notice2Item;
	private StringItem notice1Item;
	private Spacer leftSpacer;
	private Spacer rightSpacer;
	private Spacer centerSpacer;
	private StringItem notice4Item;
	private StringItem notice5Item;
	private StringItem notice3Item;
	private Spacer spacer11;
	private Form composeForm;
	private TextField recipientField;
	private TextField composeTextField;
	private ChoiceGroup attachChoice;
	private Form menuHelpForm;
	private ImageItem helpFormImage;
	private StringItem helpRefreshText;
	private StringItem helpMinimizeText;
	private Spacer sideSpacer;
	private StringItem helpBuddyListText;
	private StringItem helpSettingsText;
	private StringItem helpNoteText;
	private Spacer marginSpacer;
	private Spacer paddingSpacer;
	private Spacer gutterSpacer;
	private Form findForm;
	private TextField searchField;
	private Form openWaitForm;
	private StringItem openStatusItem;
	private ImageItem openStatusImage;
	private Gauge openGauge;
	private Form welcomeAdForm;
	private ImageItem welcomeAdPoster;
	private StringItem welcomeAdText;
	private Command loginCommand;
	private Command registerLinkCommand;
	private Command helpBackCommand;
	private Command helpCommand;
	private Command aboutCommand;
	private Command exitCommand;
	private Command regCancelCommand;
	private Command confirmNoCommand;
	private Command confirmYesCommand;
	private Command composeSendCommand;
	private Command logoutCommand;
	private Command attachFileCommand;
	private Command composeBackCommand;
	private Command browseReturnCommand;
	private Command deleteCommand;
	private Command backAllCommand;
	private Command deleteYesCommand;
	private Command deleteNoCommand;
	private Command outboxDeleteCommand;
	private Command cmd_regREG;
	private Command detailsCommand;
	private Command clearReportsCommand;
	private Command cmd_msgREFRESH;
	private Command cmd_viewFORWARD;
	private Command discardCommand;
	private Command cmd_updateNO;
	private Command cmd_updateYES;
	private Command abortCommand;
	private Command cmd_connectfailRETRY;
	private Command cmd_loginUPDATE;
	private Command cmd_msgSETTINGS;
	private Command deleteAllCommand;
	private Command saveReturnCommand;
	private Command minimizeCommand;
	private Command syncCommand;
	private Command composeCmd;
	private Command importCmd;
	private Command buddyListCmd;
	private Command cmdRestore;
	private Command menuHelpCommand;
	private Command cmdMarkAll;
	private Command cmdUnmarkAll;
	private Command findCommand;
	private Command cmdBuddyFind;
	private Command adLinkCommand;
	private Command downloadCommand;
	private Command cmdContinue;
	private Font medItalicFont;
	private Font smallItalicFont;
	private Image exitImage;
	private Image outboxImage;
	private Image sentboxImage;
	private Image composeImage;
	private Image inboxImage;
	private Image reportboxImage;
	private Image questionImage;
	private Font medBoldFont;
	private Image outboxMessageImage;
	private Image img_FAILED;
	private Ticker newsTicker;
	private Font mediumFont;
	private Image img_SUCCESS;
	private Image img_DRAFTBOX;
	private Image authenticatingImage;
	private Image downloadImage;
	private Image loginImage;
	private Font bigFont;
	private Font smallBoldFont;
	private Image detailsImage;
	private Image networkImage;
	private Image errorImage;
	private Image iconImage;
	private Image downloadingImage;
	private Image newArrivedImage;
	private Image syncingImage;
	private Image helpImage;
	private Image splashLogoImage;
	private Image registerImage;
	private Image fetchingImage;
	private Image draftImage;
	private Image sentImage;
	private Image unreadReportImage;
	private Font bigBoldFont;
	private Image readReportImage;
	private Font smallFont;
	private Image hourglassImage;
	public FileBrowser fileBrowser;
	/**
	 * These network helpers are built while the MIDlet object is constructed, before startApp
	 * runs, and most are handed the Display so they can touch screens themselves. One instance of
	 * each serves every request, which is why the workers call disconnect on a helper both before
	 * and after each use.
	 */
	public UnreadChecker unreadChecker = new UnreadChecker(getDisplay());
	public MessageFetcher messageFetcher = new MessageFetcher(getDisplay());
	public MessageSender messageSender = new MessageSender();
	public FileDownloader fileDownloader = new FileDownloader();
	public AdFetcher adClient = new AdFetcher(getDisplay());
	/**
	 * Descriptor properties read once at construction. serverUrl is the base of every request,
	 * serverUrl followed by appUrl is opened when the user updates, and the ending of appUrl also
	 * picks the line separator at the splash screen.
	 */
	public String serverUrl = getAppProperty("Server-URL");
	public String appVersion = getAppProperty("MIDlet-Version");
	public String appUrl = getAppProperty("App-URL");
	public String buildDate = getAppProperty("Build-Date");
	public String apiPath = "/moshare/moapp";
	/**
	 * Integer.parseInt throws NumberFormatException when Update-Version is absent or not a number,
	 * and because this runs in a field initializer the MIDlet object cannot then be created. The
	 * value is sent as the version field of the ad and update request made during a full login.
	 */
	public int updateVersion = Integer.parseInt(getAppProperty("Update-Version"));
	/**
	 * Two separate AccountStore instances that differ only in their string argument. They hold
	 * independent state, so switching from one to the other does not reuse results.
	 */
	public AccountStore onlineSession = new AccountStore(getDisplay(), "Online");
	public AccountStore remUserSession = new AccountStore(getDisplay(), "rem_user");
	/**
	 * The five folder stores stay null until LoginProcess accepts a login; it then opens each one
	 * under the folder word followed by the phone number, for example Inbox5551234, so each
	 * account keeps its own records. Logout closes the stores but leaves these fields pointing at
	 * them until the next login replaces them.
	 */
	public EntryStore inboxStore;
	public OutboxStore outboxStore;
	public SentStore sentStore;
	public RecordHistory reportStore;
	public MessageLog draftStore;
	public SettingsStore settingsStore = new SettingsStore(getDisplay());

    public ListHandler listHandler = new ListHandler(this);

    public ContactImporter contactStore;
    /**
     * Field initializers run in textual order, so serverUrl and apiPath are already set when this
     * base address is concatenated. LoginProcess later points its contacts field at the newly
     * opened ContactImporter.
     */
    public BuddySearch buddySearch = new BuddySearch(new StringBuffer().append(serverUrl).append(apiPath).toString());

    /**
     * Each of these holds the most recent worker of its kind. A new instance is created for every
     * login, refresh, registration, send, download, logout or push schedule, and the abort
     * handlers call stop or cancel on whichever instance is stored here at that moment.
     */
    public LoginProcess loginprocess;

    public PollTask pushprocess;

    public RegisterProcess regprocess;

    public SendProcess sendprocess;

    public DownloadProcess downloadprocess;

    public LogoutProcess logoutprocess;

    /**
     * Set from the login phone field during a full login and sent as the pnum field of every later
     * request, including refreshes and push polls, so a full login must have run before any of
     * those.
     */
    public String phoneNumber = "";
    /**
     * Separator placed between lines of alert text. It stays null until the splash Start command
     * sets it, and string concatenation turns a null into the word null, so any alert that fixes
     * its text when first built must be built after that command.
     */
    public String linefeed;

    /**
     * Result text of the last send: the word success, or the text shown in the send-failed alert
     * and compared against the missing-attachment message.
     */
    public String sendFailedMessage = "";

    /**
     * Attachment state shared by the compose, view, send and download paths. attachPath holds a
     * local file URL for a file on the phone; attachmentId and attachmentName describe a file kept
     * on the server; downloadPath is the folder chosen for saving. Every open, forward or clear
     * resets all of them together so they describe one message.
     */
    public String attachPath = "";
    public String attachmentName = "";
    public String attachmentId = "";
    public String downloadPath = "";

    /**
     * 0 while the file browser is used to pick a file to attach, 1 while it is used to pick a
     * folder for a download. The browser's Select and Return handlers and the Yes branch of the
     * confirm alert read it to decide what to do.
     */
    public int attachMode = 0;
    /**
     * Index, in the currently open folder, of the entry being deleted, forwarded, replied to or
     * re-saved. The open and delete actions set it from the list selection before the next screen
     * shows.
     */
    public int currentIndex;
    /**
     * Tells the shared handlers which flow is active: 0 a new message, 1 inbox, 2 drafts, 3
     * outbox, 4 sent, 5 reports, and 82 a compose or search started from the buddy list. The
     * starting value 8 matches no switch case, so handlers take their default branch until a
     * folder or login sets it; LoginProcess sets it to 0 before the menu is first refreshed.
     */
    public int menuState = 8;
    /**
     * Set to 1 when a send starts from an opened outbox message, whose outbox entry has then
     * already been deleted, and back to 0 whenever an outbox message is opened; saveMessage case 3
     * deletes the outbox entry only while it is 0.
     */
    public int forwardFlag = 0;
    /**
     * Despite its name this holds the selected row of whichever list is being acted on: inbox,
     * drafts, outbox, sent or reports.
     */
    public int inboxSelectedIndex = 0;
    public int newMessageCount = 0;
    public int newReportCount = 0;
    /**
     * 0 when the login runs from the login form and authenticates, 1 when Refresh on the main menu
     * runs it and only the new-item checks are made. The abort and error handlers also use it to
     * choose between the login form and the main menu.
     */
    public int loginMode;
    /**
     * Settings loaded from settingsStore by the splash Start command and saved from the settings
     * form. For uploadtype and downloadtype index 0 uses the on-phone file browser and 1 hands off
     * to the platform web browser; pushEnabled 1 turns on timed polling; pushInterval is in
     * minutes.
     */
    public int uploadtype;
    public int downloadtype;
    public int pushEnabled;
    public int pushInterval;

    /**
     * -1 before the splash Start command and again after logout, 0 when the splash start found no
     * remembered login, 1 otherwise. LoginProcess shows the notice form instead of continuing to
     * the ad and push steps when it is 0, and agreeing to the notice sets it to 1.
     */
    public int noticeType = -1;

    public String adId;
    /**
     * Result of the ad and update request made during a full login: index 0 is the kind
     * (advertisement or update), 1 the ad text in which ^ is turned into a line break, 2 the text
     * label, 3 the word present when there is a poster, 4 the poster label, and 5 the ad id sent
     * back when the ad is viewed.
     */
    public String[] advertFields = new String[6];

    public Timer pushtimer;

    public String composeRecipients;
    /**
     * Name returned by an accepted login and shown in the main menu ticker. A rejected login, an
     * aborted login and logout all leave it null, and push polling is started only while it is
     * non-null.
     */
    public String userName = null;

    public String displayAddress = "";

    /**
     * During a send of a server-held attachment, attachmentName is overwritten with the id, so the
     * real file name is parked here and later written into the sent or outbox record; both record
     * paths clear it afterwards.
     */
    public String previousAttachment = "";
    public String attachmentSize = "";

    /**
     * Names of the buddies picked so far, kept across searches so that picks survive when the
     * buddy list is refilled with search results or with the full contact list. Vector.contains
     * compares with equals, so names match by content, not by reference.
     */
    public Vector selectedBuddies = new Vector();

    /**
     * Returns to the screen that was current when the present one was shown; nothing happens when
     * there is no current screen or no recorded predecessor. Because it calls switchDisplayable,
     * going back also records the screen being left as the predecessor of the one returned to:
     * after A, B, C, goBack shows B and B's entry then points to C.
     */
    private void goBack() {
        Displayable previous;
        Displayable current;
        if ((current = getDisplay().getCurrent()) != null && (previous = (Displayable) previousDisplayables.get(current)) != null) {
            switchDisplayable(null, previous);
        }
    }

    /**
     * The splash page is the first screen; its Start command leads to the login form and loads the
     * remembered login and stored settings.
     */
    public void startMIDlet() {
        switchDisplayable(null, getPage_splashMAIN());
    }

    /**
     * Left empty, so after a pause the MIDlet keeps whatever screen was current.
     */
    public void resumeMIDlet() {
    }

    /**
     * Almost every screen change in this class goes through here, apart from a few direct
     * Display.setCurrent calls, so that goBack has a history. A null next, as passed by
     * exitMIDlet, skips the record. With an alert, the Display shows the alert and then next, and
     * the history maps next to the screen that was current before the alert, not to the alert
     * itself.
     */
    public void switchDisplayable(Alert alert, Displayable next) {
        Display display;
        Displayable current;
        if ((current = (display = getDisplay()).getCurrent()) != null && next != null) {
            previousDisplayables.put(next, current);
        }

        if (alert == null) {
            display.setCurrent(next);
        } else {
            display.setCurrent(alert, next);
        }
    }

    // Fills the message folder lists and keeps their menu commands in step with their contents.
    private final class ListHandler {

        /**
         * The MIDlet whose lists, stores and counters are rebuilt. Every list access goes through
         * the static field accessors with this reference, and those return the field as it stands,
         * null if its getter has not run.
         */
        private final main_2 owner;

        ListHandler(main_2 ref) {
            owner = ref;
        }

        /**
         * listType picks the target: 0 clears the compose form, 1 to 5 rebuild the inbox, drafts,
         * outbox, sent and reports lists, 6 updates the main menu, and 7 fills the buddy list.
         * flag is read only by case 6. Any exception ends the refresh with the error alert over the
         * main menu.
         */
        public final void refreshList(int listType, int flag) {
            try {
                // Row selected before the rebuild, put back afterwards so the cursor stays on the
                // same position. If the folder now has fewer rows than that index,
                // setSelectedIndex throws and the outer catch shows the error alert over the main
                // menu.
                int selectedIndex = 0;
                switch (listType) {

                    // Resets the compose screen for a new message: clears the recipient and text,
                    // blanks and unticks the single attachment entry, forgets any attachment and
                    // gives the form its attach command back. Dropping fileBrowser makes the next
                    // browse build a fresh browser. The compose items must already exist, because
                    // the accessors return null otherwise and the catch takes over.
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
                        // Moving focus to the recipient field also makes the compose form the
                        // current screen under MIDP, so callers land in the To field.
                        owner.getDisplay().setCurrentItem(getToField(owner));
                        break;

                    case 1:
                        // Storing the getter's result into the field makes sure the list exists,
                        // since the static accessors only read the field. The wait page then shows
                        // while the rows are rebuilt, and the list replaces it when the case ends.
                        setInboxList(owner, owner.getPage_listINBOX());
                        owner.switchDisplayable(null, owner.getPage_waitOPENBOX());
                        if (getInboxList(owner).size() != 0) {
                            selectedIndex = getInboxList(owner).getSelectedIndex();
                        }
                        // getKeys and getFlags are read as parallel arrays, so row x shows sender
                        // x with flag x; a true flag means read and selects the read icon. Each
                        // sender is shown under the contact name found for its number, or as the
                        // number itself when findNamesByNumber returns empty text.
                        String[] senders = owner.inboxStore.getKeys();
                        getInboxList(owner).deleteAll();

                        boolean[] readFlags = owner.inboxStore.getFlags();
                        int idx = 0;
                        for (int x = 0; x < senders.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(senders[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(senders[x]);
                            } else {
                                displayName = senders[x];
                            }

                            if (readFlags[x]) {
                                getInboxList(owner).insert(idx, displayName, owner.getImg_READMSG());
                                idx++;
                            } else {
                                getInboxList(owner).insert(idx, displayName, owner.getImg_UNREADMSG());
                                idx++;
                            }
                        }

                        // Removing and then adding keeps the commands in step with the contents:
                        // removeMenuCommands strips them only when the store is empty,
                        // addMenuCommands adds them only when it has entries, and under MIDP
                        // adding a command a screen already has does nothing.
                        removeMenuCommands(1);
                        addMenuCommands(1);
                        if (getInboxList(owner).size() != 0) {
                            getInboxList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable(null, owner.getPage_listINBOX());
                        break;

                    case 2:
                        // Same pattern as the inbox: the old selection is saved, every draft name
                        // from getNames is shown with the draft icon under its contact name or
                        // number, and the commands and selection are restored.
                        setDraftsList(owner, owner.getPage_listDRAFTS());
                        owner.switchDisplayable(null, owner.getPage_waitOPENBOX());
                        if (getDraftsList(owner).size() != 0) {
                            selectedIndex = getDraftsList(owner).getSelectedIndex();
                        }
                        getDraftsList(owner).deleteAll();
                        String[] drafts = owner.draftStore.getNames();
                        for (int x = 0; x < drafts.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(drafts[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(drafts[x]);
                            } else {
                                displayName = drafts[x];
                            }
                            getDraftsList(owner).insert(x, displayName, owner.getImg_DRAFTMSG());
                        }
                        removeMenuCommands(2);
                        addMenuCommands(2);
                        if (getDraftsList(owner).size() != 0) {
                            getDraftsList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable(null, owner.getPage_listDRAFTS());
                        break;

                    case 3:
                        setOutboxList(owner, owner.getPage_listOUTBOX());
                        owner.switchDisplayable(null, owner.getPage_waitOPENBOX());
                        if (getOutboxList(owner).size() != 0) {
                            selectedIndex = getOutboxList(owner).getSelectedIndex();
                        }
                        getOutboxList(owner).deleteAll();
                        // Outbox entries come from getAllNames and all use the outbox icon; no
                        // read state is kept for this folder.
                        String[] outbox = owner.outboxStore.getAllNames();
                        for (int x = 0; x < outbox.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(outbox[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(outbox[x]);
                            } else {
                                displayName = outbox[x];
                            }
                            getOutboxList(owner).insert(x, displayName, owner.getImg_OUTBOXMSG());
                        }
                        removeMenuCommands(3);
                        addMenuCommands(3);
                        if (getOutboxList(owner).size() != 0) {
                            getOutboxList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable(null, owner.getPage_listOUTBOX());
                        break;

                    case 4:
                        setSentList(owner, owner.getPage_listSENT());
                        owner.switchDisplayable(null, owner.getPage_waitOPENBOX());
                        if (getSentList(owner).size() != 0) {
                            selectedIndex = getSentList(owner).getSelectedIndex();
                        }
                        getSentList(owner).deleteAll();
                        // Sent entries come from getAllNames and all use the sent icon; the sent
                        // view later relabels the sender item as To.
                        String[] sent = owner.sentStore.getAllNames();
                        for (int x = 0; x < sent.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(sent[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(sent[x]);
                            } else {
                                displayName = sent[x];
                            }
                            getSentList(owner).insert(x, displayName, owner.getImg_SENTMSG());
                        }
                        removeMenuCommands(4);
                        addMenuCommands(4);
                        if (getSentList(owner).size() != 0) {
                            getSentList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable(null, owner.getPage_listSENT());
                        break;

                    case 5:
                        setReportsList(owner, owner.getPage_listREPORTS());
                        owner.switchDisplayable(null, owner.getPage_waitOPENBOX());
                        if (getReportsList(owner).size() != 0) {
                            selectedIndex = getReportsList(owner).getSelectedIndex();
                        }
                        getReportsList(owner).deleteAll();
                        // Reports carry read flags like the inbox: a true flag draws the
                        // read-report icon and a false one the unread-report icon, so the
                        // Reports(n) count and the icons come from the same flags.
                        String[] reports = owner.reportStore.getReceivers();
                        boolean[] reportFlags = owner.reportStore.getReadFlags();
                        for (int x = 0; x < reports.length; x++) {
                            String displayName;
                            if (!owner.contactStore.findNamesByNumber(reports[x]).equals("")) {
                                displayName = owner.contactStore.findNamesByNumber(reports[x]);
                            } else {
                                displayName = reports[x];
                            }
                            if (reportFlags[x]) {
                                getReportsList(owner).insert(x, displayName, owner.getImg_READREPORT());
                            } else {
                                getReportsList(owner).insert(x, displayName, owner.getImg_UNREADREPORT());
                            }
                        }
                        removeMenuCommands(5);
                        addMenuCommands(5);
                        if (getReportsList(owner).size() != 0) {
                            getReportsList(owner).setSelectedIndex(selectedIndex, true);
                        }
                        owner.switchDisplayable(null, owner.getPage_listREPORTS());
                        break;

                    case 6:
                        // Updates the main menu. With flag 1 the menu is shown first; with flag 0
                        // the screen is left alone, which the send thread uses before putting its
                        // alert over the menu. Rows 1 and 5 are Inbox and Reports as laid out by
                        // getPage_listMSG; newMessageCount 3 makes row 1 read Inbox(3), and 0
                        // gives plain Inbox.
                        if (flag == 1) {
                            owner.switchDisplayable(null, owner.getPage_listMSG());
                        }
                        if (owner.newMessageCount > 0) {
                            getMenuList(owner).set(1, new StringBuffer().append("Inbox(").append(owner.newMessageCount).append(")").toString(), owner.getImg_INBOX());
                        } else {
                            getMenuList(owner).set(1, "Inbox", owner.getImg_INBOX());
                        }
                        if (owner.newReportCount > 0) {
                            getMenuList(owner).set(5, new StringBuffer().append("Reports(").append(owner.newReportCount).append(")").toString(), owner.getImg_REPORTBOX());
                        } else {
                            getMenuList(owner).set(5, "Reports", owner.getImg_REPORTBOX());
                        }
                        // The ticker shows the logged-in name. menuState then picks the
                        // highlighted row, so it must lie between 0 and 5 here; 82 or the starting
                        // 8 make setSelectedIndex throw, and the outer catch shows the error alert
                        // over the menu.
                        getTicker(owner).setString(owner.userName);
                        getMenuList(owner).setSelectedIndex(owner.menuState, true);
                        break;

                    case 7:
                        // Fills the buddy list with every contact name in store order. Store
                        // errors are caught by the inner block, so the list then holds whatever
                        // rows were inserted before the failure, and it is shown either way.
                        setBuddyList(owner, owner.getPage_listBUDDYLIST());
                        owner.switchDisplayable(null, owner.getPage_waitOPENBOX());
                        try {
                            getBuddyList(owner).deleteAll();
                            String[] names = owner.contactStore.listNames();
                            for (int x = 0; x < names.length; x++) {
                                getBuddyList(owner).insert(x, names[x], null);
                            }
                        } catch (Exception e) {
                        }
                        owner.switchDisplayable(null, owner.getPage_listBUDDYLIST());
                        break;

                }
            } catch (Exception exception) {
                // Any failure in a case above, including a store that is still null before login,
                // ends the refresh with the connect-error alert followed by the main menu.
                owner.switchDisplayable(owner.getAlrt_CONNECTERROR(), owner.getPage_listMSG());
            }
        }

        /**
         * Deletes one entry from both the store and the on-screen list at the same index, which
         * relies on refreshList having inserted rows in store order. When a store ends up empty
         * its clearAll is called as well. All exceptions are swallowed, so a failed delete leaves
         * the store and screen as they were at the failing step.
         */
        public final void handleDelete(int listType, int index) {
            try {
                switch (listType) {
                    case 1:
                        // The new-message count drops when the deleted message was unread.
                        if (!owner.inboxStore.getFlagAt(index)) {
                            owner.newMessageCount--;
                        }
                        // The store entry is removed first, then the list is made current and its
                        // row removed, so the user sees the shortened list.
                        owner.inboxStore.clearEntry(index);
                        owner.switchDisplayable(null, owner.getPage_listINBOX());
                        getInboxList(owner).delete(index);
                        if (owner.inboxStore.getCount() == 0) {
                            owner.inboxStore.clearAll();
                        }
                        break;

                    // Deleting a draft does not change screens; the confirm handler calls
                    // refreshList(2, 1) afterwards to redisplay the drafts.
                    case 2:
                        owner.draftStore.removeAt(index);
                        getDraftsList(owner).delete(index);
                        if (owner.draftStore.getCount() == 0) {
                            owner.draftStore.clearAll();
                        }
                        break;

                    case 3:
                        owner.outboxStore.deleteMessage(index);
                        owner.switchDisplayable(null, owner.getPage_listOUTBOX());
                        getOutboxList(owner).delete(index);
                        if (owner.outboxStore.getCount() == 0) {
                            owner.outboxStore.clearAll();
                        }
                        break;

                    case 4:
                        owner.sentStore.removeEntry(index);
                        owner.switchDisplayable(null, owner.getPage_listSENT());
                        getSentList(owner).delete(index);
                        if (owner.sentStore.getCount() == 0) {
                            owner.sentStore.clearAll();
                        }
                        break;

                    case 5:
                        // Reports are cleared as a whole: clearStore empties the store and
                        // deleteAll empties the list, whatever index was passed.
                        owner.reportStore.clearStore();
                        owner.switchDisplayable(null, owner.getPage_listREPORTS());
                        getReportsList(owner).deleteAll();
                        break;
                }
            } catch (Exception exception) {
            }
        }

        /**
         * Writes the compose form into the drafts store as one record of three one-element
         * columns: recipient, text and attachment. An empty recipient is stored as the word none,
         * which the draft open action turns back into an empty field. listType is the menuState
         * the compose form was opened from, and index is used only by cases 2 and 3.
         */
        public final void saveMessage(int listType, int index) {
            String[][] tempDataRef = new String[3][1];
            switch (listType) {
                case 0:
                    // Case 0 is a brand-new message, which can only carry a local file, so the
                    // attachment column is attachPath when the attach box is ticked and empty text
                    // otherwise.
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
                        // Cases 1 and 4 come from forwarding an inbox or sent message. A local
                        // path is stored as it is; otherwise the server file is stored as id,
                        // semicolon, name, so id 12 with name photo.jpg becomes 12;photo.jpg, the
                        // form the draft and outbox open actions split apart again.
                        if (!owner.attachPath.equals("")) {
                            tempDataRef[2][0] = owner.attachPath;
                        } else {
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
                    // Case 2 re-saves an edited draft: the old record at index is removed and the
                    // new one added, then the drafts list is rebuilt and its first row selected.
                    owner.draftStore.removeAt(index);
                    owner.draftStore.addEntries(tempData);
                    owner.listHandler.refreshList(2, 1);
                    getDraftsList(owner).setSelectedIndex(0, true);
                    return;

                // Case 3 moves an opened outbox message to drafts. With forwardFlag 0 the outbox
                // entry and its row are deleted here; with 1 the send path has already removed the
                // entry, so it is not deleted a second time. Any exception ends the save without a
                // message.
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
                        if (owner.forwardFlag == 0) {
                            owner.outboxStore.deleteMessage(index);
                            getOutboxList(owner).delete(index);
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
         * Counts entries whose flag is false, that is unread; flags {true, false, false} give 2.
         * Any exception, including a null store before login, gives 0. LoginProcess and PollTask
         * store the result as the inbox counter shown on the main menu.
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
         * The same count over the reports store's read flags, used for the Reports(n) label.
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
         * Takes a folder's item commands off its list only when the backing store is empty,
         * leaving Back in place so an empty folder can still be left. Case 6 is not a folder: it
         * removes the attach command from the compose form, which callers use when a file is
         * already attached.
         */
        public final void removeMenuCommands(int listType) {
            switch (listType) {

                case 1:
                    if (owner.inboxStore.getCount() == 0) {
                        getInboxList(owner).removeCommand(getDeleteAllCommand(owner));
                        getInboxList(owner).removeCommand(getDeleteCommand(owner));
                        getInboxList(owner).removeCommand(getDetailsCommand(owner));
                        getInboxList(owner).removeCommand(getMarkReadCommand(owner));
                        getInboxList(owner).removeCommand(getMarkUnreadCommand(owner));
                    }
                    break;
                case 4:
                    if (owner.sentStore.getCount() == 0) {
                        getSentList(owner).removeCommand(getDeleteAllCommand(owner));
                        getSentList(owner).removeCommand(getDeleteCommand(owner));
                        getSentList(owner).removeCommand(getDetailsCommand(owner));
                    }
                    break;
                case 3:
                    if (owner.outboxStore.getCount() == 0) {
                        getOutboxList(owner).removeCommand(getDeleteAllCommand(owner));
                        getOutboxList(owner).removeCommand(getOutboxDeleteCommand(owner));
                        getOutboxList(owner).removeCommand(getDetailsCommand(owner));
                    }
                    break;
                case 5:
                    if (owner.reportStore.getCount() == 0) {
                        getReportsList(owner).removeCommand(getClearReportsCommand(owner));
                    }
                    break;
                case 2:
                    if (owner.draftStore.getCount() == 0) {
                        getDraftsList(owner).removeCommand(getDiscardCommand(owner));
                        getDraftsList(owner).removeCommand(getDeleteAllCommand(owner));
                        getDraftsList(owner).removeCommand(getDetailsCommand(owner));
                    }
                    break;
                case 6:
                    getComposeForm(owner).removeCommand(getAttachFileCommand(owner));
                    break;
            }
        }

        /**
         * Counterpart of removeMenuCommands: puts a folder's commands back only when its store has
         * entries. The inbox and sent cases fetch commands through the MIDlet's lazy getters,
         * while the other cases read the command fields, which the list getters have already
         * filled. Case 6 restores the attach command on the compose form.
         */
        public final void addMenuCommands(int listType) {
            switch (listType) {

                case 1:
                    if (owner.inboxStore.getCount() != 0) {
                        getInboxList(owner).addCommand(owner.getCmd_listDELETEALL());
                        getInboxList(owner).addCommand(owner.getCmd_viewDELETE());
                        getInboxList(owner).addCommand(owner.getCmd_msgDETAILS());
                        getInboxList(owner).addCommand(getMarkReadCommand(owner));
                        getInboxList(owner).addCommand(getMarkUnreadCommand(owner));
                    }
                    break;
                case 4:
                    if (owner.sentStore.getCount() != 0) {
                        getSentList(owner).addCommand(owner.getCmd_listDELETEALL());
                        getSentList(owner).addCommand(owner.getCmd_viewDELETE());
                        getSentList(owner).addCommand(owner.getCmd_msgDETAILS());
                    }
                    break;
                case 3:
                    if (owner.outboxStore.getCount() != 0) {
                        getOutboxList(owner).addCommand(getDeleteAllCommand(owner));
                        getOutboxList(owner).addCommand(getOutboxDeleteCommand(owner));
                        getOutboxList(owner).addCommand(getDetailsCommand(owner));
                    }
                    break;
                case 5:
                    if (owner.reportStore.getCount() != 0) {
                        getReportsList(owner).addCommand(getClearReportsCommand(owner));
                    }
                    break;
                case 2:
                    if (owner.draftStore.getCount() != 0) {
                        getDraftsList(owner).addCommand(getDiscardCommand(owner));
                        getDraftsList(owner).addCommand(getDeleteAllCommand(owner));
                        getDraftsList(owner).addCommand(getDetailsCommand(owner));
                    }
                    break;
                case 6:
                    getComposeForm(owner).addCommand(getAttachFileCommand(owner));
                    break;
            }
        }
    }
    /**
     * Shared clients for the login request and the logout sync; like the other helpers they are
     * built with the MIDlet and reused for every request.
     */
    public LoginClient loginClient = new LoginClient(getDisplay());
    public SyncClient syncClient = new SyncClient(getDisplay());

    /**
     * Screen-command dispatcher. It matches the displayable that fired by reference against the
     * screen fields, then the command by reference, which is how commands with identical labels,
     * such as the several Yes, No and Back commands, are told apart. menuState, attachMode and
     * loginMode choose the branch within a screen, and network work is handed to worker objects
     * instead of running on this thread.
     */
    public void commandAction(Command command, Displayable display) {
        if (display == alrt_APPUPDATE) {
            if (command == cmdContinue) {
                try {
                    // Continue on the update alert opens the update address through
                    // platformRequest; a failure to open is ignored so the MIDlet exits either
                    // way.
                    this.platformRequest(serverUrl + appUrl);
                } catch (Exception e) {
                }
                this.exitMIDlet();
                return;
            }
        } else if (display == attachConfirmAlert) {
            if (command == confirmNoCommand) {
                goBack();
                return;
            }
            if (command == confirmYesCommand) {
                if (attachMode == 0) {
                    switchDisplayable(null, getPage_formCOMPOSE());
                    // Clearing and re-appending puts the three items back in order, so the
                    // attachment group appears even after it was removed for a message without
                    // one; the attach command is then taken away because one file is already
                    // attached.
                    this.composeForm.deleteAll();
                    this.composeForm.append(this.getTfld_composeTO());
                    this.composeForm.append(this.getTfld_composeTEXT());
                    this.composeForm.append(this.getCgrp_composeATTACH());
                    listHandler.removeMenuCommands(6);
                    return;
                }
                if (attachMode == 1) {
                    switchDisplayable(null, this.getPage_waitDOWNLOAD());
                    this.downloadprocess = new DownloadProcess();
                    this.downloadprocess.start();
                    return;
                }
            }
        } else if (display == alrt_clearCONFIRM) {
            if (command == deleteNoCommand) {
                switchDisplayable(null, this.getPage_listREPORTS());
                return;
            }
            if (command == deleteYesCommand) {
                switchDisplayable(null, this.getPage_listREPORTS());
                listHandler.handleDelete(5, 0);
                newReportCount = 0;
                listHandler.removeMenuCommands(5);
                return;
            }
        } else if (display == saveAlert) {
            if (command == saveNoCommand) {
                // No on the save prompt discards the compose contents and returns to where the
                // message came from: 0 the main menu, 1 to 4 the folder rebuilt by refreshList, 82
                // the buddy list, whose picks are then cleared and menuState reset to 0.
                switch (menuState) {
                    case 0:
                        this.listHandler.refreshList(6, 1);
                        break;
                    case 1:
                        this.listHandler.refreshList(1, 1);
                        listHandler.removeMenuCommands(1);
                        break;
                    case 2:
                        this.listHandler.refreshList(2, 1);
                        listHandler.removeMenuCommands(2);
                        break;
                    case 3:
                        this.listHandler.refreshList(3, 1);
                        listHandler.removeMenuCommands(3);
                        break;
                    case 4:
                        this.listHandler.refreshList(4, 1);
                        listHandler.removeMenuCommands(4);
                        break;
                    case 82:
                        this.listHandler.refreshList(7, 1);
                        selectedBuddies.removeAllElements();
                        menuState = 0;
                        break;
                    default:
                        break;
                }
                // Dropping the browser makes the next attach or download build a new one.
                this.fileBrowser = null;
                return;
            }
            // Return goes back to the screen the prompt was shown over, normally the compose form,
            // so editing can continue.
            if (command == saveReturnCommand) {
                goBack();
                return;
            }
            // Yes saves through saveMessage with the same menuState and then moves on: a new
            // message goes to the menu, forwards from inbox (1) or sent (4) go back to the view
            // form, drafts and outbox are rebuilt. For 82 menuState is first set to 0 so the
            // new-message save branch runs, and then the buddy list is refilled.
            if (command == saveYesCommand) {
                switch (menuState) {
                    case 0:
                        this.listHandler.saveMessage(menuState, 0);
                        this.listHandler.refreshList(6, 1);
                        break;
                    case 1:
                        this.listHandler.saveMessage(menuState, 0);
                        switchDisplayable(null, this.getPage_formVIEW());
                        break;
                    case 2:
                        this.listHandler.saveMessage(menuState, currentIndex);
                        this.listHandler.refreshList(2, 1);
                        listHandler.removeMenuCommands(2);
                        break;
                    case 3:
                        this.listHandler.saveMessage(menuState, currentIndex);
                        this.listHandler.refreshList(3, 1);
                        listHandler.removeMenuCommands(3);
                        break;
                    case 4:
                        this.listHandler.saveMessage(menuState, 0);
                        switchDisplayable(null, this.getPage_formVIEW());
                        break;
                    case 82:
                        menuState = 0;
                        this.listHandler.saveMessage(menuState, 0);
                        selectedBuddies.removeAllElements();
                        this.listHandler.refreshList(7, 1);
                        menuState = 0;
                        break;
                    default:
                        break;
                }
                this.fileBrowser = null;
                return;
            }
        } else if (display == deleteConfirmAlert) {
            if (command == deleteNoCommand) {
                goBack();
                return;
            }
            if (command == deleteYesCommand) {
                // Single delete confirmed: handleDelete removes the entry at currentIndex from the
                // folder named by menuState. Drafts are rebuilt afterwards because their delete
                // does not redisplay the list; the other folders already show their list.
                switch (menuState) {
                    case 1:
                        listHandler.handleDelete(menuState, currentIndex);
                        listHandler.removeMenuCommands(1);
                        return;
                    case 2:
                        listHandler.handleDelete(menuState, currentIndex);
                        listHandler.refreshList(2, 1);
                        listHandler.removeMenuCommands(2);
                        return;
                    case 3:
                        listHandler.handleDelete(menuState, currentIndex);
                        listHandler.removeMenuCommands(3);
                        return;
                    case 4:
                        listHandler.handleDelete(menuState, currentIndex);
                        listHandler.removeMenuCommands(4);
                        break;
                    default:
                        break;
                }
                return;
            }
        } else if (display == alrt_deleteallCONFIRM) {
            if (command == confirmNoCommand) {
                goBack();
                return;
            }
            if (command == confirmYesCommand) {
                switch (menuState) {
                    case 1:
                        // Delete all confirmed: the folder's store and list are emptied and its
                        // item commands removed. Only the inbox resets a counter, since it is the
                        // only one of these four folders with an unread count. goBack then returns
                        // to the list the prompt was shown over.
                        this.inboxStore.clearAll();
                        inboxList.deleteAll();
                        listHandler.removeMenuCommands(1);
                        newMessageCount = 0;
                        break;
                    case 2:
                        draftStore.clearAll();
                        draftsList.deleteAll();
                        listHandler.removeMenuCommands(2);
                        break;
                    case 3:
                        this.outboxStore.clearAll();
                        outboxList.deleteAll();
                        listHandler.removeMenuCommands(3);
                        break;
                    case 4:
                        this.sentStore.clearAll();
                        sentList.deleteAll();
                        listHandler.removeMenuCommands(4);
                        break;
                    default:
                        break;
                }
                goBack();
                return;
            }
        } else if (display == exitAlert) {
            if (command == confirmNoCommand) {
                // The exit prompt is opened only from the login form, so No returns there
                // directly.
                switchDisplayable(null, this.getPage_formLOGIN());
                return;
            }
            if (command == confirmYesCommand) {
                exitMIDlet();
                return;
            }
        } else if (display == logoutConfirmAlert) {
            if (command == confirmNoCommand) {
                goBack();
                return;
            }
            if (command == confirmYesCommand) {
                // Logout confirmed: the wait page shows and a LogoutProcess thread syncs with the
                // server and closes the stores; No returns to the main menu through goBack.
                switchDisplayable(null, this.getPage_waitLOGOUT());
                logoutprocess = new LogoutProcess();
                logoutprocess.start();
                inboxStore.getAllRecords();
                return;
            }
        } else if (display == settingsSavedAlert) {
            // No leaves the stored settings as they were and returns to the menu; the choice
            // groups keep whatever was picked on screen until the settings form is next opened and
            // reset from the fields.
            if (command == confirmNoCommand) {
                this.listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == confirmYesCommand) {
                try {
                    // Yes copies each choice into its field and persists it. The code writes the
                    // values under keys 1 to 4, and the splash Start handler reads them back from
                    // indices 0 to 3 of getValues in the same order.
                    this.uploadtype = this.uploadChoice.getSelectedIndex();
                    settingsStore.setValue(1, uploadtype);
                    this.downloadtype = this.downloadChoice.getSelectedIndex();
                    settingsStore.setValue(2, downloadtype);
                    this.pushEnabled = this.pushChoice.getSelectedIndex();
                    settingsStore.setValue(3, pushEnabled);

                    // The gauge can stand at 0, and Timer.scheduleAtFixedRate rejects a period of
                    // 0 ms, so 0 is raised to 1 minute. With the gauge at 15 the task first runs
                    // after 15 * 1000 * 60 = 900000 ms and then every 900000 ms.
                    if (pushIntervalGauge.getValue() == 0) {
                        pushInterval = 1;
                    } else {
                        pushInterval = pushIntervalGauge.getValue();
                    }
                    settingsStore.setValue(4, pushInterval);

                    // Push on: a new Timer and PollTask are created each time the settings are
                    // confirmed.
                    if (pushEnabled == 1) {
                        // one timer polls: the running one stops
                        if (pushtimer != null) {
                            pushtimer.cancel();
                        }
                        pushtimer = new Timer();
                        pushprocess = new PollTask();
                        // interval is configured in minutes
                        pushtimer.scheduleAtFixedRate(pushprocess, pushInterval * 1000 * 60, pushInterval * 1000 * 60);
                    } else {
                        // Push off: the current task's connections are dropped and the timer
                        // cancelled; when no task or timer exists yet the null reference throws
                        // and the exception is ignored.
                        try {
                            pushprocess.stopPolling();
                            pushtimer.cancel();
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception e) {
                }
                this.listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
        } else if (display == composeForm) {
            if (command == attachFileCommand) {
                // Attach with the file-browser upload type opens the browser in attach mode. The
                // current choice-group values are then stored again; that step throws and is
                // skipped while the settings form has never been built, because the choice fields
                // are still null.
                if (uploadtype == 0) {
                    attachMode = 0;
                    switchDisplayable(null, this.getPage_composeBROWSE());
                    fileBrowser.setTitle("Select file...");
                    try {
                        this.uploadtype = this.uploadChoice.getSelectedIndex();
                        settingsStore.setValue(1, uploadtype);
                        this.downloadtype = this.downloadChoice.getSelectedIndex();
                        settingsStore.setValue(2, downloadtype);
                    } catch (Exception e) {
                    }
                }
                if (uploadtype == 1) {
                    try {
                        // With the web upload type the platform browser opens the server's compose
                        // page with this user's number and the recipients. A single leading and
                        // trailing '+' are cut first, so +111+222+ is sent as 111+222.
                        String recs = this.recipientField.getString();
                        if (recs.startsWith("+")) {
                            recs = recs.substring(1);
                        }
                        if (recs.endsWith("+")) {
                            recs = recs.substring(0, recs.length() - 1);
                        }
                        this.platformRequest(serverUrl + apiPath + "/appcompose.php?sender=" + phoneNumber + "&reciever=" + recs);
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
            } else {
                if (command == composeBackCommand) {
                    // Back from compose picks the prompt wording by origin: an edited draft asks
                    // to save changes, an outbox message asks to move to drafts, everything else
                    // asks to save as a draft. The switch leaves menuState unchanged.
                    switch (menuState) {
                        case 0:
                            menuState = 0;
                            this.getAlrt_composeSAVE().setString("Save as draft?");
                            break;
                        case 1:
                            menuState = 1;
                            this.getAlrt_composeSAVE().setString("Save as draft?");
                            break;
                        case 2:
                            menuState = 2;
                            this.getAlrt_composeSAVE().setString("Save changes?");
                            break;
                        case 3:
                            menuState = 3;
                            this.getAlrt_composeSAVE().setString("Save and move to drafts?");
                            break;
                        case 4:
                            menuState = 4;
                            this.getAlrt_composeSAVE().setString("Save as draft?");
                            break;
                        default:
                            break;
                    }
                    // An untouched form, with both recipient and text empty, skips the prompt and
                    // goes straight to the main menu.
                    if (recipientField.getString().equals("") && composeTextField.getString().equals("")) {
                        this.listHandler.refreshList(6, 1);
                        return;
                    }
                    switchDisplayable(null, this.getAlrt_composeSAVE());
                    return;
                }
                if (command == composeSendCommand) {
                    // For an opened outbox message the outbox entry is removed before sending and
                    // forwardFlag set to 1; a failure other than a missing attachment file writes
                    // the message back into the outbox.
                    if (menuState == 3) {
                        this.listHandler.handleDelete(3, this.currentIndex);
                        this.forwardFlag = 1;
                    }
                    // The wait page shows while the send thread runs; its Abort cancels the thread
                    // and returns here.
                    switchDisplayable(null, this.getPage_waitSEND());
                    this.getSitem_sendSTATUS().setText("Contacting server...");
                    this.sendprocess = new SendProcess();
                    this.sendprocess.start();
                    return;
                }
            }
        } else if (display == findForm) {
            if (command == backAllCommand) {
                // Back on the find form returns to the buddy list. When the list is not showing
                // search results it is refilled on a worker thread with the picked buddies first
                // and ticked, followed by every other contact; otherwise the rows are kept and the
                // thread only pauses 10 ms per row before showing the list.
                if (!buddyList.getTitle().equals("Search results...")) {
                    this.switchDisplayable(null, this.getPage_waitOPENBOX());
                    // A separate thread lets this handler return at once, so the wait page can be
                    // painted while the list is rebuilt.
                    new Thread(new Runnable() {
                        public final void run() {
                            main_2.setBuddyList(main_2.this, getPage_listBUDDYLIST());
                            // On an indefinite gauge the value 2 equals Gauge.CONTINUOUS_RUNNING,
                            // so the wait page's idle progress bar starts animating.
                            main_2.getOpenGauge(main_2.this).setValue(2);
                            main_2.getOpenStatus(main_2.this).setText("Updating buddylist...");
                            main_2.getBuddyList(main_2.this).deleteAll();
                            for (int i = 0; i < selectedBuddies.size(); i++) {
                                main_2.getBuddyList(main_2.this).append((String) (selectedBuddies.elementAt(i)), null);
                                main_2.getBuddyList(main_2.this).setSelectedIndex(i, true);
                            }
                            String[] allFriends = contactStore.listNames();
                            for (int k = 0; k < allFriends.length; k++) {
                                // new String makes a copy, but Vector.contains compares with
                                // equals, so names already picked are skipped here and appear only
                                // once.
                                if (!selectedBuddies.contains(new String(allFriends[k]))) {
                                    main_2.getBuddyList(main_2.this).append(allFriends[k], null);
                                }
                            }
                            switchDisplayable(null, getPage_listBUDDYLIST());
                        }
                    }).start();
                    return;
                }
                this.switchDisplayable(null, this.getPage_waitOPENBOX());
                try {
                    new Thread(new Runnable() {
                        public final void run() {
                            main_2.getOpenGauge(main_2.this).setValue(2);
                            main_2.getOpenStatus(main_2.this).setText("Updating buddylist...");
                            main_2.getBuddyList(main_2.this).size();
                            // The list rows are unchanged here; with 50 rows the loop keeps the
                            // wait page up for about half a second.
                            for (int i = 0; i < main_2.getBuddyList(main_2.this).size(); i++) {
                                try {
                                    Thread.currentThread().sleep(10);
                                } catch (Exception e) {
                                }
                            }
                            switchDisplayable(null, getPage_listBUDDYLIST());
                        }
                    }).start();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        } else if (display == loginForm) {
            if (command == aboutCommand) {
                this.switchDisplayable(null, this.getAlrt_loginABOUT());
                return;
            }
            if (command == exitCommand) {
                switchDisplayable(null, this.getAlrt_exitEXIT());
                return;
            }
            if (command == helpCommand) {
                this.switchDisplayable(null, this.getPage_loginHELP());
                return;
            }
            // Update on the login form opens the update address and exits, whether or not the
            // platform request succeeds.
            if (command == cmd_loginUPDATE) {
                try {
                    this.platformRequest(serverUrl + appUrl);
                } catch (Exception e) {
                }
                this.exitMIDlet();
                return;
            }
        } else if (display == noticeForm) {
            if (command == confirmYesCommand) {
                // Agreeing to the notice starts the contact import with the buddy list and the
                // main menu as its screens, and noticeType 1 keeps LoginProcess from showing the
                // notice again until the next splash start.
                contactStore.begin(this.getDisplay(), this.getPage_listBUDDYLIST(), this.getPage_listMSG());
                noticeType = 1;
                return;
            }
        } else if (display == registerForm) {
            // Cancel on registration returns to the login form and puts the cursor in the phone
            // field.
            if (command == regCancelCommand) {
                switchDisplayable(null, this.getPage_formLOGIN());
                this.getDisplay().setCurrentItem(phoneField);
                return;
            }
        } else if (display == settingsForm2) {
            if (command == backAllCommand) {
                switchDisplayable(null, this.getAlrt_settingsUPDATE());
                return;
            }
        } else if (display == viewForm) {
            if (command == detailsCommand) {
                // The details alert is made current first and its text filled in afterwards, which
                // still updates the visible alert. menuState 1 reads the inbox entry's received
                // and sent times, 4 the sent entry's time; each time is a two-element array
                // printed with a space between its parts.
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                try {
                    switch (menuState) {
                        case 1: {
                            this.inboxSelectedIndex = this.inboxList.getSelectedIndex();
                            String[] receivedTime = inboxStore.getReceivedTime(inboxSelectedIndex);
                            String[] sentTime = inboxStore.getSentTime(inboxSelectedIndex);
                            alrt_msgDETAILS.setString("Sender: " + inboxStore.getSender(inboxSelectedIndex) + linefeed + "Size: " + inboxStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Recieved: " + receivedTime[0] + " " + receivedTime[1] + linefeed + "Sent: " + sentTime[0] + " " + sentTime[1]);
                            return;
                        }
                        case 4: {
                            this.inboxSelectedIndex = this.sentList.getSelectedIndex();
                            String[] sentTime = sentStore.getSentTime(inboxSelectedIndex);
                            alrt_msgDETAILS.setString("Reciever: " + sentStore.getRecipient(inboxSelectedIndex) + linefeed + "Size: " + sentStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Sent: " + sentTime[0] + " " + sentTime[1]);
                            break;
                        }
                        default:
                            break;
                    }
                    return;
                } catch (Exception e7) {
                    return;
                }
            }
            // Back from the view rebuilds the folder it was opened from so icons and counts are
            // current, then reselects the row that was viewed.
            if (command == viewBackCommand) {
                switch (menuState) {
                    case 1:
                        this.listHandler.refreshList(1, 1);
                        listHandler.removeMenuCommands(1);
                        this.inboxList.setSelectedIndex(this.inboxSelectedIndex, true);
                        return;
                    case 4:
                        this.listHandler.refreshList(4, 1);
                        listHandler.removeMenuCommands(4);
                        sentList.setSelectedIndex(inboxSelectedIndex, true);
                        break;
                    default:
                        break;
                }
                return;
            }
            // Delete from the view. menuState 0 and 2 are mapped here to the inbox (1) and sent
            // (4) cases with the index read from those lists; when menuState is already 1 or 4 the
            // index saved by the open action is used. The confirm alert then performs the delete.
            if (command == deleteCommand) {
                switch (menuState) {
                    case 0:
                        this.currentIndex = this.inboxList.getSelectedIndex();
                        menuState = 1;
                        break;
                    case 2:
                        this.currentIndex = this.sentList.getSelectedIndex();
                        menuState = 4;
                        break;
                    default:
                        break;
                }
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
            // Forward copies the open message into a cleared compose form. refreshList(0) empties
            // the recipient so a new one is entered, and menuState stays at the folder so the save
            // prompt and saveMessage treat it as a forward.
            if (command == cmd_viewFORWARD) {
                switchDisplayable(null, this.getPage_formCOMPOSE());
                try {
                    switch (menuState) {
                        case 1:
                            this.listHandler.refreshList(0, 1);
                            this.composeTextField.setString(inboxStore.getText(currentIndex));
                            this.attachChoice.set(0, this.attachmentsItem.getText(), null);
                            // An attachment of empty text or a lone ';' counts as none. A server
                            // file is carried along by id and name instead of being copied, so the
                            // group is shown ticked and the attach command removed; with no
                            // attachment the form offers the attach command.
                            if ((!inboxStore.getAttachment(currentIndex).equals("")) && (!inboxStore.getAttachment(currentIndex).equals(";"))) {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                this.composeForm.append(this.getCgrp_composeATTACH());
                                this.attachChoice.setSelectedIndex(0, true);
                                this.attachPath = "";
                                // stored attachment is "id;name"
                                this.attachmentName = inboxStore.getAttachment(currentIndex).substring(inboxStore.getAttachment(currentIndex).indexOf(';') + 1);
                                this.attachmentId = inboxStore.getAttachment(currentIndex).substring(0, inboxStore.getAttachment(currentIndex).indexOf(';'));
                                listHandler.removeMenuCommands(6);
                            } else {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                listHandler.addMenuCommands(6);
                            }
                            menuState = 1;
                            return;
                        case 4:
                            this.listHandler.refreshList(0, 1);
                            this.composeTextField.setString(sentStore.getText(currentIndex));
                            // Forwarding a sent message works the same way, except that a sent
                            // record can hold either a local file or a server file.
                            if ((!sentStore.getAttachment(currentIndex).equals("")) && (!sentStore.getAttachment(currentIndex).equals(";"))) {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                this.composeForm.append(this.getCgrp_composeATTACH());
                                listHandler.removeMenuCommands(6);
                                attachChoice.setSelectedIndex(0, true);
                                // "path;size" of a local file, or "id;name;size" of a server attachment
                                if (sentStore.getAttachment(currentIndex).startsWith("file")) {
                                    attachPath = sentStore.getAttachment(currentIndex).substring(0, sentStore.getAttachment(currentIndex).lastIndexOf(';'));
                                    attachmentName = sentStore.getAttachment(currentIndex).substring(sentStore.getAttachment(currentIndex).lastIndexOf('/') + 1, sentStore.getAttachment(currentIndex).lastIndexOf(';'));
                                    attachmentId = "";
                                } else {
                                    attachPath = "";
                                    attachmentName = sentStore.getAttachment(currentIndex).substring(sentStore.getAttachment(currentIndex).indexOf(';') + 1, sentStore.getAttachment(currentIndex).lastIndexOf(';'));
                                    attachmentId = sentStore.getAttachment(currentIndex).substring(0, sentStore.getAttachment(currentIndex).indexOf(';'));
                                }
                            } else {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                listHandler.addMenuCommands(6);
                            }
                            // The attachment row is labelled with the file name, which is empty
                            // text when there is no attachment.
                            attachChoice.set(0, attachmentName, null);
                            menuState = 4;
                            break;
                        default:
                            break;
                    }
                    return;
                } catch (Exception e3) {
                    return;
                }
            }
            // Reply opens a cleared compose form without the attachment group and fills the
            // recipient with the sender of the message at currentIndex.
            if (command == replyCommand) {
                switchDisplayable(null, getPage_formCOMPOSE());
                listHandler.refreshList(0, 1);
                this.composeForm.deleteAll();
                this.composeForm.append(this.getTfld_composeTO());
                this.composeForm.append(this.getTfld_composeTEXT());
                this.recipientField.setString(inboxStore.getSender(currentIndex));
                return;
            }
        } else if (display == welcomeAdForm) {
            if (command == cmdContinue) {
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
        } else if (display == buddyList) {
            // The select handler for the buddy list is empty; rows are used through their check
            // marks.
            if (command == List.SELECT_COMMAND) {
                page_listBUDDYLISTAction();
                return;
            }
            if (command == backAllCommand) {
                // 82: the buddy list shows search results
                if (menuState == 82) {
                    // Rows ticked in the results are added to selectedBuddies, then the full list
                    // is rebuilt with the picked names first and ticked, followed by every other
                    // contact, and menuState returns to 0.
                    for (int i = 0; i < buddyList.size(); i++) {
                        if ((buddyList.isSelected(i)) && (!selectedBuddies.contains(new String(buddyList.getString(i))))) {
                            this.selectedBuddies.addElement(new String(buddyList.getString(i)));
                        }
                    }
                    buddyList.setTitle("Buddy List");
                    buddyList.deleteAll();
                    menuState = 0;

                    for (int i = 0; i < selectedBuddies.size(); i++) {
                        buddyList.append((String) (selectedBuddies.elementAt(i)), null);
                        buddyList.setSelectedIndex(i, true);
                    }

                    String[] allFriends = this.contactStore.listNames();
                    for (int k = 0; k < allFriends.length; k++) {
                        if (!selectedBuddies.contains(new String(allFriends[k]))) {
                            buddyList.append(allFriends[k], null);
                        }
                    }
                    return;
                }
                // Back from the plain buddy list forgets every pick and returns to the main menu.
                this.selectedBuddies.removeAllElements();
                this.listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == cmdMarkAll) {
                this.switchDisplayable(null, this.getPage_waitOPENBOX());
                try {
                    new Thread(new Runnable() {
                        public final void run() {
                            main_2.getOpenGauge(main_2.this).setValue(2);
                            main_2.getOpenStatus(main_2.this).setText("Updating buddylist...");
                            // Mark All builds the flag array on a worker thread, pausing 10 ms per
                            // row, and applies it in one setSelectedFlags call; the array length
                            // equals the list size, as that call requires.
                            boolean[] selectedFlags = new boolean[main_2.getBuddyList(main_2.this).size()];
                            for (int i = 0; i < main_2.getBuddyList(main_2.this).size(); i++) {
                                selectedFlags[i] = true;
                                try {
                                    Thread.currentThread().sleep(10);
                                } catch (Exception e) {
                                }
                            }
                            main_2.getBuddyList(main_2.this).setSelectedFlags(selectedFlags);
                            switchDisplayable(null, getPage_listBUDDYLIST());
                        }
                    }).start();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            if (command == cmdUnmarkAll) {
                this.switchDisplayable(null, this.getPage_waitOPENBOX());
                try {
                    new Thread(new Runnable() {
                        public final void run() {
                            main_2.getOpenGauge(main_2.this).setValue(2);
                            main_2.getOpenStatus(main_2.this).setText("Updating buddylist...");
                            boolean[] selectedFlags = new boolean[main_2.getBuddyList(main_2.this).size()];
                            for (int i = 0; i < main_2.getBuddyList(main_2.this).size(); i++) {
                                selectedFlags[i] = false;
                                try {
                                    Thread.currentThread().sleep(10);
                                } catch (Exception e) {
                                }
                            }
                            main_2.getBuddyList(main_2.this).setSelectedFlags(selectedFlags);
                            // Unmark All also empties selectedBuddies, so later searches and the
                            // Back rebuild do not bring the old picks back.
                            selectedBuddies.removeAllElements();
                            switchDisplayable(null, getPage_listBUDDYLIST());
                        }
                    }).start();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            if (command == composeCmd) {
                switchDisplayable(null, this.getPage_formCOMPOSE());
                listHandler.refreshList(0, 1);
                this.composeForm.deleteAll();
                this.composeForm.append(this.getTfld_composeTO());
                this.composeForm.append(getTfld_composeTEXT());
                String multiRecipients = "";
                // Each ticked name is turned into its number and joined with '+': names A and B
                // with numbers 111 and 222 give 111+222+, and the trailing '+' is cut to 111+222.
                // With nothing ticked the recipient field stays empty.
                for (int i = 0; i < buddyList.size(); i++) {
                    if (buddyList.isSelected(i)) {
                        multiRecipients += this.contactStore.getNumberForName(buddyList.getString(i)) + "+";
                    }
                }

                switchDisplayable(null, this.getPage_formCOMPOSE());
                menuState = 0;
                if (multiRecipients.length() > 0) {
                    composeRecipients = multiRecipients;
                    composeRecipients = composeRecipients.substring(0, composeRecipients.length() - 1);
                    recipientField.setString(composeRecipients);
                } else {
                    switchDisplayable(null, getPage_listBUDDYLIST());
                }
                this.getDisplay().setCurrentItem(recipientField);
                // menuState ends at 82 so Back and Save on the compose form return to the buddy
                // list and clear the picks.
                menuState = 82;
                return;
            }
            // Find first records the ticked rows in selectedBuddies, because the search results
            // replace the list rows, then opens the find form with an empty search field.
            if (command == cmdBuddyFind) {
                for (int i = 0; i < buddyList.size(); i++) {
                    if ((buddyList.isSelected(i)) && (!selectedBuddies.contains(new String(buddyList.getString(i))))) {
                        this.selectedBuddies.addElement(new String(buddyList.getString(i)));
                    }
                }
                switchDisplayable(null, this.getPage_formFIND());
                searchField.setString("");
                return;
            }
            // Import refills the list from the contact store right after begin returns. Restore
            // and sync hand the work to BuddySearch with this user's number, the Display and the
            // buddy list to show.
            if (command == importCmd) {
                try {
                    contactStore.begin(this.getDisplay(), this.getPage_listBUDDYLIST(), null);
                    this.listHandler.refreshList(7, 1);
                    return;
                } catch (Exception e4) {
                    return;
                }
            }
            if (command == cmdRestore) {
                try {
                    buddySearch.restore(serverUrl + apiPath, phoneNumber, this.getPage_listBUDDYLIST(), this.getDisplay());
                    return;
                } catch (Exception e7) {
                    return;
                }
            }
            if (command == syncCommand) {
                buddySearch.backup(this.getDisplay(), this.getPage_listBUDDYLIST(), phoneNumber);
                return;
            }
        } else if (display == draftsList) {
            if (command == List.SELECT_COMMAND) {
                menuState = 2;
                page_listDRAFTSAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 2;
                listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            // Discard remembers the row and asks for confirmation; the confirm handler deletes it
            // and rebuilds the drafts.
            if (command == discardCommand) {
                currentIndex = this.draftsList.getSelectedIndex();
                menuState = 2;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
            if (command == deleteAllCommand) {
                menuState = 2;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            // Draft details show the recipient, size and saved time of the highlighted row.
            if (command == detailsCommand) {
                inboxSelectedIndex = draftsList.getSelectedIndex();
                String[] savedTime = this.draftStore.getSavedTime(inboxSelectedIndex);
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                alrt_msgDETAILS.setString("To: " + draftStore.getRecipient(inboxSelectedIndex) + linefeed + "Size: " + draftStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Saved: " + savedTime[0] + " " + savedTime[1]);
                return;
            }
        } else if (display == inboxList) {
            // Opening an inbox message sets menuState 1 so the view's Back, Delete, Forward and
            // Details act on the inbox.
            if (command == List.SELECT_COMMAND) {
                menuState = 1;
                page_listINBOXAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 1;
                listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == markReadCommand) {
                inboxSelectedIndex = inboxList.getSelectedIndex();
                // Mark as read swaps the icon and lowers the counter only when the entry was
                // unread, and the counter is kept from going below 0; the store flag is written in
                // every case.
                if (!this.inboxStore.getFlagAt(inboxSelectedIndex)) {
                    if (!contactStore.findNamesByNumber(inboxStore.getSender(inboxSelectedIndex)).equals("")) {
                        displayAddress = contactStore.findNamesByNumber(inboxStore.getSender(inboxSelectedIndex));
                    } else {
                        displayAddress = inboxStore.getSender(inboxSelectedIndex);
                    }
                    this.inboxList.set(inboxSelectedIndex, displayAddress, getImg_READMSG());
                    if (this.newMessageCount > 0) {
                        this.newMessageCount--;
                    }
                }
                this.inboxStore.markReadAt(inboxSelectedIndex);
                return;
            }
            if (command == markUnreadCommand) {
                inboxSelectedIndex = inboxList.getSelectedIndex();
                // Mark as unread is the reverse: an entry that was read gets the unread icon and
                // raises the counter.
                if (this.inboxStore.getFlagAt(inboxSelectedIndex)) {
                    if (!contactStore.findNamesByNumber(inboxStore.getSender(inboxSelectedIndex)).equals("")) {
                        displayAddress = contactStore.findNamesByNumber(inboxStore.getSender(inboxSelectedIndex));
                    } else {
                        displayAddress = inboxStore.getSender(inboxSelectedIndex);
                    }
                    this.inboxList.set(inboxSelectedIndex, displayAddress, getImg_UNREADMSG());
                    this.newMessageCount++;
                }
                this.inboxStore.markUnread(inboxSelectedIndex);
                return;
            }
            if (command == deleteAllCommand) {
                menuState = 1;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            // Inbox details show the sender, size, received and sent time of the highlighted row.
            if (command == detailsCommand) {
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                this.inboxSelectedIndex = this.inboxList.getSelectedIndex();
                String[] receivedTime = inboxStore.getReceivedTime(inboxSelectedIndex);
                String[] sentTime = inboxStore.getSentTime(inboxSelectedIndex);
                alrt_msgDETAILS.setString("Sender: " + inboxStore.getSender(inboxSelectedIndex) + linefeed + "Size: " + inboxStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Recieved: " + receivedTime[0] + " " + receivedTime[1] + linefeed + "Sent: " + sentTime[0] + " " + sentTime[1]);
                return;
            }
            // Delete from the inbox list remembers the row and asks for confirmation.
            if (command == deleteCommand) {
                this.currentIndex = this.inboxList.getSelectedIndex();
                menuState = 1;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
        } else if (display == menuList) {
            if (command == List.SELECT_COMMAND) {
                page_listMSGAction();
                return;
            }
            if (command == buddyListCmd) {
                // contacts need the PIM API
                String buddySupport = System.getProperty("microedition.pim.version");
                // A null property value shows the not-supported alert over the main menu;
                // otherwise the buddy list is shown and refilled from the contact store.
                if (buddySupport == null) {
                    this.switchDisplayable(this.getAlrt_PIMEXCEPTION(), this.getPage_listMSG());
                    return;
                }
                switchDisplayable(null, this.getPage_listBUDDYLIST());
                listHandler.refreshList(7, 1);
            } else {
                if (command == menuHelpCommand) {
                    switchDisplayable(null, this.getPage_msgHELP());
                    return;
                }
                if (command == logoutCommand) {
                    switchDisplayable(null, this.getAlrt_logoutCONFIRM());
                    return;
                }
                // Display.setCurrent(null) asks the platform to move the application to the
                // background; the current screen is kept for when it returns.
                if (command == minimizeCommand) {
                    this.getDisplay().setCurrent(null);
                    return;
                }
                // Refresh reuses the login worker with loginMode 1, which skips authentication and
                // only checks and fetches new messages and reports for the logged-in number.
                if (command == cmd_msgREFRESH) {
                    switchDisplayable(null, this.getPage_waitLOGIN());
                    this.getSitem_loginSTATUS().setText("Contacting server...");
                    loginMode = 1;
                    this.loginprocess = new LoginProcess();
                    this.loginprocess.start();
                    return;
                }
                if (command == cmd_msgSETTINGS) {
                    switchDisplayable(null, this.getPage_formSETTINGS());
                    // The choice groups are set from the loaded values, and the form is rebuilt
                    // with the interval gauge only when push (index 1) is selected, so the gauge's
                    // presence matches the choice. The selections are set again after the rebuild
                    // and the gauge takes the stored interval.
                    settingsForm2.setItemStateListener(this);
                    uploadChoice.setSelectedIndex(this.uploadtype, true);
                    downloadChoice.setSelectedIndex(this.downloadtype, true);
                    pushChoice.setSelectedIndex(this.pushEnabled, true);
                    this.getDisplay().setCurrentItem(uploadChoice);

                    if (this.pushChoice.isSelected(1)) {
                        settingsForm2.deleteAll();
                        settingsForm2.append(this.getCgrp_settingsUPLOAD());
                        settingsForm2.append(this.getCgrp_settingsDOWNLOAD());
                        settingsForm2.append(this.getCgrp_settingsPUSH());
                        settingsForm2.append(this.getGage_settingsPUSHINTERVAL());
                        this.getDisplay().setCurrentItem(uploadChoice);
                        this.uploadChoice.setSelectedIndex(this.uploadtype, true);
                        this.downloadChoice.setSelectedIndex(this.downloadtype, true);
                        this.pushChoice.setSelectedIndex(this.pushEnabled, true);
                        this.pushIntervalGauge.setValue(pushInterval);
                        return;
                    }
                    settingsForm2.deleteAll();
                    settingsForm2.append(this.getCgrp_settingsUPLOAD());
                    settingsForm2.append(this.getCgrp_settingsDOWNLOAD());
                    settingsForm2.append(this.getCgrp_settingsPUSH());
                    this.getDisplay().setCurrentItem(uploadChoice);
                    this.uploadChoice.setSelectedIndex(this.uploadtype, true);
                    this.downloadChoice.setSelectedIndex(this.downloadtype, true);
                    this.pushChoice.setSelectedIndex(this.pushEnabled, true);
                    this.pushIntervalGauge.setValue(pushInterval);
                    return;
                }
            }
        } else if (display == outboxList) {
            if (command == List.SELECT_COMMAND) {
                // Opening an outbox message loads it into the compose form for editing or
                // resending.
                menuState = 3;
                // the opened message is still in the outbox: a move to drafts removes it
                forwardFlag = 0;
                page_listOUTBOXAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 3;
                listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == deleteAllCommand) {
                menuState = 3;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            // Outbox details show the recipient, size and saved time; errors end the handler with
            // the alert already showing.
            if (command == detailsCommand) {
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                try {
                    inboxSelectedIndex = outboxList.getSelectedIndex();
                    String[] savedTime = outboxStore.getSavedTime(inboxSelectedIndex);
                    alrt_msgDETAILS.setString("Reciever: " + outboxStore.getRecipient(inboxSelectedIndex) + linefeed + "Size: " + outboxStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Saved: " + savedTime[0] + " " + savedTime[1]);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            if (command == outboxDeleteCommand) {
                currentIndex = outboxList.getSelectedIndex();
                menuState = 3;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                // The delete alert's text is set here for the outbox, after the alert is made
                // current.
                this.getAlrt_deleteCONFIRM().setString("Delete message?");
                return;
            }
        } else if (display == reportsList) {
            if (command == List.SELECT_COMMAND) {
                // Selecting a report shows its details and marks it read.
                page_listREPORTSAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 5;
                listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            // Clear All asks for confirmation before erasing every report.
            if (command == clearReportsCommand) {
                switchDisplayable(null, this.getAlrt_clearCONFIRM());
                return;
            }
        } else if (display == sentList) {
            // Opening a sent message sets menuState 4 so the view's handlers act on the sent
            // folder.
            if (command == List.SELECT_COMMAND) {
                menuState = 4;
                page_listSENTAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 4;
                listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == deleteAllCommand) {
                menuState = 4;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            if (command == detailsCommand) {
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                try {
                    inboxSelectedIndex = sentList.getSelectedIndex();
                    String[] sentTime = sentStore.getSentTime(inboxSelectedIndex);
                    alrt_msgDETAILS.setString("Reciever: " + sentStore.getRecipient(inboxSelectedIndex) + linefeed + "Size: " + sentStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Sent: " + sentTime[0] + " " + sentTime[1]);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            if (command == deleteCommand) {
                this.currentIndex = this.sentList.getSelectedIndex();
                menuState = 4;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
        } else if (display == loginHelpForm) {
            if (command == helpBackCommand) {
                switchDisplayable(null, this.getPage_formLOGIN());
                return;
            }
        } else if (display == menuHelpForm) {
            if (command == backAllCommand) {
                this.listHandler.refreshList(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
        } else if (display == _page_splashMAIN) {
            if (command == SplashScreen.startCommand) {
                switchDisplayable(null, this.getPage_formLOGIN());
                try {
                    // Start on the splash screen shows the login form and loads the remembered
                    // login. On a first run the store is empty, so a none/none placeholder record
                    // is added and noticeType set to 0; otherwise the last pair is put into the
                    // fields unless it is that placeholder. Store errors are ignored so the login
                    // form still works.
                    remUserSession.openStore();
                    if (remUserSession.getRecordCount() == 0) {
                        remUserSession.add("none", "none");
                        noticeType = 0;
                    } else {
                        noticeType = 1;
                        String[] savedLogin = remUserSession.getLastPair();
                        if (!savedLogin[0].equals("none")) {
                            phoneField.setString(savedLogin[0]);
                            passwordField.setString(savedLogin[1]);
                        }
                    }
                    // The remember box mirrors the stored remembered flag.
                    if (remUserSession.isRemembered()) {
                        rememberChoice.setSelectedIndex(0, true);
                    } else {
                        rememberChoice.setSelectedIndex(0, false);
                    }
                    remUserSession.closeStore();
                } catch (Exception e) {
                }
                // The four stored settings are read in the order upload, download, push, interval.
                int[] settings = settingsStore.getValues();
                uploadtype = settings[0];
                downloadtype = settings[1];
                pushEnabled = settings[2];
                pushInterval = settings[3];
                // builds whose descriptor ends in "60.jad" use a form feed as line separator
                if (!appUrl.endsWith("60.jad")) {
                    linefeed = "\n";
                    return;
                }
                linefeed = "\f";
            }
        } else if (display == loginWaitForm) {
            if (command == abortCommand) {
                this.loginprocess.stop();
                // Abort on the login wait page stops the worker and returns to the login form
                // after a full login attempt or to the main menu after a refresh.
                if (loginMode == 0) {
                    switchDisplayable(null, this.loginForm);
                    this.getDisplay().setCurrentItem(phoneField);
                }
                if (loginMode == 1) {
                    switchDisplayable(null, this.menuList);
                    return;
                }
            }
        } else if (display == registerWaitForm) {
            if (command == abortCommand) {
                // Abort on the registration wait page stops the worker and returns to the
                // registration form with its fields kept.
                this.regprocess.stop();
                this.switchDisplayable(null, this.getPage_formREG());
                return;
            }
        } else if (display == page_waitSEND) {
            if (command == abortCommand) {
                // Abort while sending closes the sender and returns to the compose form with its
                // contents kept.
                this.sendprocess.cancel();
                switchDisplayable(null, this.getPage_formCOMPOSE());
                return;
            }
        } else if (display == fileBrowser) {
            // The browser's Open command needs no action here.
            if (command == FileBrowser.openCommand) {
                return;
            }
            if (command == FileBrowser.selectCommand) {
                switch (attachMode) {
                    case 0: {
                        // In attach mode a file becomes the only entry of the attachment group,
                        // ticked and labelled with its name, and its URL, name and size text are
                        // stored before the confirm alert asks to attach it.
                        attachPath = "";
                        attachmentName = "";
                        attachPath = fileBrowser.fileUrl;
                        // a directory was chosen
                        if (attachPath.endsWith("/")) {
                            return;
                        }
                        attachChoice.deleteAll();
                        this.attachChoice.append(fileBrowser.getString(fileBrowser.getSelectedIndex()), null);
                        this.attachChoice.setSelectedFlags(new boolean[]{true});
                        this.attachPath = fileBrowser.fileUrl;
                        this.attachmentName = fileBrowser.getString(fileBrowser.getSelectedIndex());
                        this.attachmentSize = fileBrowser.getFileSizeText();
                        switchDisplayable(null, this.getAlrt_attachCONFIRM());
                        this.attachConfirmAlert.setTitle("Attach this file?");
                        attachConfirmAlert.setString("FILE: " + this.attachmentName + linefeed + "SIZE: " + this.attachmentSize + linefeed + "PATH: " + this.attachPath);
                        return;
                    }
                    case 1: {
                        this.downloadPath = this.fileBrowser.fileUrl;
                        // In download mode a chosen folder, whose URL ends in '/', is used as it
                        // is.
                        if (this.downloadPath.endsWith("/")) {
                            switchDisplayable(null, this.getAlrt_attachCONFIRM());
                            this.attachConfirmAlert.setTitle("Download this file?");
                            attachConfirmAlert.setString("FILE: " + this.attachmentName + linefeed + "SIZE: " + this.attachmentSize + linefeed + "PATH: " + this.downloadPath);
                            return;
                        }
                        // a file was chosen: keep only its folder
                        String selectedName = fileBrowser.getString(fileBrowser.getSelectedIndex());
                        int namePos = this.downloadPath.lastIndexOf(selectedName);
                        this.downloadPath = this.downloadPath.substring(0, namePos);
                        switchDisplayable(null, getAlrt_attachCONFIRM());
                        this.attachConfirmAlert.setTitle("Download this file?");
                        attachConfirmAlert.setString("FILE: " + this.attachmentName + linefeed + "SIZE: " + this.attachmentSize + linefeed + "PATH: " + this.downloadPath);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            // Return leaves the browser for the compose form when attaching or the view form when
            // downloading.
            if (command == browseReturnCommand) {
                switch (attachMode) {
                    case 0:
                        switchDisplayable(null, getPage_formCOMPOSE());
                        return;
                    case 1:
                        switchDisplayable(null, getPage_formVIEW());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Saves a server attachment into the folder picked in the browser. start runs process on a new
     * thread; cancel closes the downloader and sets state to 1 so process returns without an error
     * alert; the saved flag chooses the alert shown over the view form.
     */
    public class DownloadProcess implements Runnable {
        public Thread thread;
        public int state;
        public boolean saved;

        {
            state = 0;
        }

        public final void run() {
            try {
                process();
                return;
            } catch (Exception e) {
                return;
            }
        }

        public final void start() {
            try {
                thread = new Thread(this);
                thread.start();
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void cancel() {
            try {
                fileDownloader.close();
                state = 1;
                thread.interrupt();
                thread = null;
                return;
            } catch (Exception e) {
                return;
            }
        }

        /**
         * Downloads the attachment whose id is in attachmentId into downloadPath plus the last
         * part of attachmentName. A saved file shows the success alert, a cancelled run returns to
         * the view quietly, a failed save shows the save-error alert, and an exception shows the
         * connect-error alert and cancels.
         */
        private void process() throws Exception {
            try {
                getSitem_downloadSTATUS().setText("Processing downloading...");
                String downloadUrl = serverUrl + "/moshare/download_attach/?id=" + attachmentId;
                String targetPath = downloadPath + fileNamePart(attachmentName);
                // A cancel before this point skips the download, leaving saved false.
                if (state == 0) {
                    saved = fileDownloader.download(downloadUrl, targetPath, getSitem_downloadSTATUS());
                }
                if (saved) {
                    // The success alert is built once, so its text is replaced here with the
                    // current file name on every download.
                    getAlrt_downloadSAVESUCCESS().setString(attachmentName + " was successfully saved!");
                    getDisplay().flashBacklight(2000);
                    switchDisplayable(getAlrt_downloadSAVESUCCESS(), getPage_formVIEW());
                    return;
                }
                if (state != 0) {
                    switchDisplayable(null, getPage_formVIEW());
                    return;
                }
                getSitem_downloadSTATUS().setText("Error in downloading/saving!");
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_downloadSAVEERROR(), getPage_formVIEW());
                return;
            } catch (Exception e) {
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_CONNECTERROR(), getPage_formVIEW());
                downloadprocess.cancel();
                return;
            }
        }

        // keeps only the last segment of a name so it stays inside the chosen folder
        private String fileNamePart(String name) {
            if (name == null) {
                return "";
            }
            // Takes the text after the last forward or back slash: for dir/sub\a.txt the backslash
            // has the larger index, giving a.txt; a plain a.txt has both indexes at -1 and is kept
            // whole; a name of only . or .. gives empty text, so the target is the folder itself.
            int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            String base = name.substring(cut + 1);
            if (base.equals("..") || base.equals(".")) {
                return "";
            }
            return base;
        }
    }

    /**
     * Logs the user out on a worker thread. process stops push polling, sends the inbox state
     * through syncClient and, only when the server answers success, empties the in-memory inbox
     * records, closes every store and resets the session fields before showing the login form. Any
     * other answer keeps the session and shows the logout-failed alert over the menu.
     */
    public class LogoutProcess implements Runnable {
        public Thread thread;
        public String result;

        {
            result = "";
        }

        public final void run() {
            try {
                process();
                return;
            } catch (Exception e) {
                return;
            }
        }

        public final void start() {
            try {
                thread = new Thread(this);
                thread.start();
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void cancel() {
            try {
                syncClient.disconnect();
                thread.interrupt();
                thread = null;
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void process() throws Exception {
            try {
                if (pushEnabled == 1) {
                    pushprocess.stopPolling();
                    pushtimer.cancel();
                }
                // Both sets of inbox data are sent in one sync call, with the client disconnected
                // before and after like every other request.
                String[][] selrecords = inboxStore.getAllRecords();
                syncClient.disconnect();
                result = syncClient.sendSync(serverUrl + apiPath, phoneNumber, selrecords, inboxStore.getUploadRecords());
                syncClient.disconnect();
                if (result.equalsIgnoreCase("success")) {
                    inboxStore.records.removeAllElements();
                    switchDisplayable(null, getPage_formLOGIN());
                    inboxStore.close();
                    draftStore.close();
                    outboxStore.close();
                    sentStore.close();
                    reportStore.close();
                    contactStore.close();
                    // userName null and noticeType -1 mark the session as ended; the store fields
                    // still refer to closed stores until the next login replaces them.
                    userName = null;
                    noticeType = -1;
                    return;
                }
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_logoutFAILED(), getPage_listMSG());
                return;
            } catch (Exception e) {
                // An exception returns to the main menu with the connect-error alert, still logged
                // in, and disconnects the sync client.
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_CONNECTERROR(), getPage_listMSG());
                logoutprocess.cancel();
                return;
            }
        }
    }

    /**
     * Sends the composed message on a worker thread. process cleans the recipients and text, works
     * out the message type from the attachment fields and calls MessageSender, then records the
     * message in the sent folder on success or the outbox on failure. cancel closes the sender and
     * sets state to 1.
     */
    public class SendProcess implements Runnable {
        public String messageType;
        public Thread thread;
        public int state;
        public boolean[] attachFlags;

        {
            messageType = "";
            state = 0;
            // Sized from the compose attachment group when the worker is created; getSelectedFlags
            // needs an array at least as long as the group.
            attachFlags = new boolean[main_2.getAttachChoice(main_2.this).size()];
        }

        public final void run() {
            try {
                process();
                return;
            } catch (Exception e) {
                return;
            }
        }

        public final void start() {
            try {
                thread = new Thread(this);
                thread.start();
                return;
            } catch (Exception e) {
                return;
            }
        }

        public final void cancel() {
            try {
                messageSender.close();
                state = 1;
                thread.interrupt();
                thread = null;
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void process() throws Exception {
            try {
                getSitem_sendSTATUS().setText("Processing message...");
                String recs;
                if ((recs = main_2.getToField(main_2.this).getString()).startsWith("+")) {
                    recs = recs.substring(1);
                }
                if (recs.endsWith("+")) {
                    recs = recs.substring(0, recs.length() - 1);
                }
                // The cleaned recipient list is written back to the field so the stored sent or
                // outbox record matches what was sent.
                main_2.getToField(main_2.this).setString(recs);
                // line breaks and quotes are not sent as they are
                String text = main_2.getTextField(main_2.this).getString().replace('\n', '|')
                        .replace('\f', '|').replace('\r', '|').replace('\'', '`');
                main_2.getAttachChoice(main_2.this).getSelectedFlags(attachFlags);
                // Message type from the attachment state. A local file with no server id gives
                // phone. No local path but a server id gives forward, and the id is then passed in
                // attachmentName while the real name waits in previousAttachment. With neither, or
                // with both a path and an id, messageType stays empty.
                if (!"".equals(attachPath) && attachPath != null || "".equals(attachmentId)) {
                    if (!"".equals(attachPath) && ("".equals(attachmentId) || attachmentId == null)) {
                        messageType = "phone";
                    }
                } else {
                    previousAttachment = attachmentName;
                    attachmentName = "";
                    messageType = "forward";
                    attachmentName = attachmentId;
                }
                // state is still 0 unless cancel ran first, in which case no request is made.
                if (state == 0) {
                    messageSender.close();
                    sendFailedMessage = messageSender.send(serverUrl + apiPath, phoneNumber, recs, text, messageType,
                            attachPath, attachmentName, getDisplay(), getSitem_sendSTATUS());
                    messageSender.close();
                }
                if (state == 0) {
                    // On success the message goes to the sent folder with its attachment as
                    // path;size for a local file, id;name;size for a server file, or empty text,
                    // the formats the sent view and sent forward parse.
                    if (sendFailedMessage.equalsIgnoreCase("success")) {
                        getSitem_sendSTATUS().setText("Sent...");
                        String[][] rowStruct = new String[3][1];
                        rowStruct[0][0] = main_2.getToField(main_2.this).getString();
                        rowStruct[1][0] = main_2.getTextField(main_2.this).getString();
                        if (attachPath.equals("")) {
                            rowStruct[2][0] = attachmentId.equals("") ? "" : attachmentId + ";" + previousAttachment + ";" + attachmentSize;
                            previousAttachment = "";
                        } else {
                            rowStruct[2][0] = attachPath + ";" + attachmentSize;
                        }
                        getSitem_sendSTATUS().setText("Saving to sent folder...");
                        sentStore.addRecords(rowStruct);
                        getSitem_sendSTATUS().setText("Done!");
                        getAlrt_sendSUCCESS().setString("Message Sent to: " + main_2.getToField(main_2.this).getString());
                        // The menu labels are updated without switching screens, and the success
                        // alert is then shown over the main menu.
                        listHandler.refreshList(6, 0);
                        getDisplay().flashBacklight(2000);
                        switchDisplayable(getAlrt_sendSUCCESS(), getPage_listMSG());
                    } else if (state != 0) {
                        switchDisplayable(null, getPage_formCOMPOSE());
                    } else if (sendFailedMessage.equalsIgnoreCase("Attachment file could not be found!")) {
                        getSitem_sendSTATUS().setText("Attachment file could not be found!");
                        getAlrt_sendFAILED().setString(sendFailedMessage);
                        getDisplay().flashBacklight(2000);
                        switchDisplayable(getAlrt_sendFAILED(), getPage_formCOMPOSE());
                    } else {
                        getSitem_sendSTATUS().setText("Failed!");
                        getSitem_sendSTATUS().setText("Saving to outbox...");
                        String[][] rowStruct = new String[3][1];
                        rowStruct[0][0] = main_2.getToField(main_2.this).getString();
                        rowStruct[1][0] = main_2.getTextField(main_2.this).getString();
                        // Other failures save the message to the outbox without a size: the local
                        // path, or id;name for a server file. With no attachment this yields a
                        // lone ';', which the outbox open action treats as no attachment.
                        if (attachPath.equals("")) {
                            rowStruct[2][0] = attachmentId + ";" + previousAttachment;
                            previousAttachment = "";
                        } else {
                            rowStruct[2][0] = attachPath;
                        }
                        outboxStore.addRecords(rowStruct);
                        getSitem_sendSTATUS().setText("Saved to outbox...");
                        getAlrt_sendFAILED().setString(sendFailedMessage);
                        listHandler.refreshList(6, 0);
                        getDisplay().flashBacklight(2000);
                        switchDisplayable(getAlrt_sendFAILED(), getPage_listMSG());
                    }
                }
                // The browser is dropped so the next attach starts fresh.
                fileBrowser = null;
                return;
            } catch (Exception e) {
                // An exception during sending shows the connect-error alert over the compose form,
                // keeping its contents, and closes the sender.
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_CONNECTERROR(), getPage_formCOMPOSE());
                sendprocess.cancel();
                return;
            }
        }
    }

private SplashScreen _page_splashMAIN;
private Image splashImage;
public RegistrationClient registrationClient  = new RegistrationClient(getDisplay());


/**
 * Reacts to changes in three items that have no command of their own. The remember box saves or
 * clears the login at once, the push choice rebuilds the settings form with or without the
 * interval gauge, and the attachment box drops or shows the attachment. Exceptions are ignored in
 * every branch.
 */
public void itemStateChanged(Item item) 
{
	if(item == rememberChoice)
	{ 
	    try
		{
			// Ticking stores the phone and password as currently typed, so ticking before the
			// fields are filled stores them as they are; unticking replaces them with the
			// none/none placeholder and a false remembered flag.
			if(rememberChoice.isSelected(0))
			{
		           remUserSession.update(phoneField.getString(), passwordField.getString(), true);
			}
			else
			{
		           remUserSession.update("none", "none", false);
			}
	   }
	   catch(Exception e)
	   {
			
	   }
	
	}
	else
		if(item == pushChoice)
	{ 
	     try
		{
			// The rebuilt form leaves out the two spacers it was created with. With push on the
			// gauge is shown at the stored interval and focused; with push off focus returns to
			// the push choice.
			if(pushChoice.isSelected(1))
			{
				settingsForm2.deleteAll();
				settingsForm2.append(getCgrp_settingsUPLOAD());
				settingsForm2.append(getCgrp_settingsDOWNLOAD());
				settingsForm2.append(getCgrp_settingsPUSH());
				settingsForm2.append(getGage_settingsPUSHINTERVAL());
				pushIntervalGauge.setValue(pushInterval);
				getDisplay().setCurrentItem(pushIntervalGauge);
			}
		   else
		   {
				settingsForm2.deleteAll();
				settingsForm2.append(getCgrp_settingsUPLOAD());
				settingsForm2.append(getCgrp_settingsDOWNLOAD());
				settingsForm2.append(getCgrp_settingsPUSH());
				getDisplay().setCurrentItem(pushChoice);
		   } 
		}
		
		catch(Exception e)
		{
			
		}

		
	}	
	else
		if(item == attachChoice)
		{
	    try
		{
			if(!attachChoice.isSelected(0))
			{
			// Unticking saves and restores recipient and text around the rebuild, clears the
			// attachment fields, removes the group from the form and brings the attach command
			// back.
			String temp1 = recipientField.getString();
			String temp2 = composeTextField.getString();
			composeForm.deleteAll();
			composeForm.append(getTfld_composeTO());
			composeForm.append(getTfld_composeTEXT());
			recipientField.setString(temp1);
			composeTextField.setString(temp2);
			attachPath = "";
			attachmentName = "";  
			attachmentId = "";
			attachChoice.set(0, "", null);
			listHandler.addMenuCommands(6);
		
			}
			else
			{
				// Ticking again re-adds the group after the two text fields.
				composeForm.deleteAll();
				composeForm.append(getTfld_composeTO());
				composeForm.append(getTfld_composeTEXT());
				composeForm.append(getCgrp_composeATTACH());
				

			}
	   }
	   catch(Exception e)
	   {
			
	   }

		}


}


/**
 * Builds the full-screen splash page once, with its image and empty text; its Start command is
 * handled in the screen-command dispatcher.
 */
public SplashScreen getPage_splashMAIN() {
		if (_page_splashMAIN == null) {
			_page_splashMAIN = new SplashScreen(getDisplay());
			_page_splashMAIN.setTitle("MoShare");
			_page_splashMAIN.setCommandListener(this);

			_page_splashMAIN.setFullScreenMode(true);

		_page_splashMAIN.setSplashImage(getImg_SPLASH());
		_page_splashMAIN.setSplashText("");
		_page_splashMAIN.selectedIndex = -1;

		}
		return _page_splashMAIN;
	}


	/**
	 * Returns the splash image, loading it on first use.
	 */
	public Image getImg_SPLASH() {
		if (splashImage == null) {
			try {
				splashImage = Image.createImage("/media/splash.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return splashImage;
	}


/**
 * Item-command dispatcher for the login button, register button, download button, ad items,
 * register link and search field; each item carries one command, checked by reference.
 */
public void commandAction(Command c, Item item) {
		if ( (item == loginButtonItem)) {
			if ( (c == loginCommand)) {
				this.switchDisplayable(null, getPage_waitLOGIN());
				 this.getSitem_loginSTATUS().setText("Contacting server...");
				 // loginMode 0 makes the worker authenticate with the typed phone and password
				 // before it fetches anything.
				 loginMode=0;
						 loginprocess= new LoginProcess(); 
					loginprocess.start();
			}
}
		else if ( (item == registerButtonItem)) {
			if ( (c == cmd_regREG)) {
				// Checks run in order and the first failure shows its alert: any blank field, a
				// name under 2 characters, a phone under 9, a password under 7, then a password
				// mismatch. The single | operators evaluate all five blank checks. A 6-character
				// password with everything else valid shows the password alert, not the mismatch
				// one.
				if(regNameField.getString().equalsIgnoreCase("")|regPhoneField.getString().equalsIgnoreCase("")|regPasswordField.getString().equalsIgnoreCase("")|regRepassField.getString().equalsIgnoreCase("")|regEmailField.getString().equalsIgnoreCase("")){
					this.getDisplay().flashBacklight(2000);
					// the buddy search shows its own text in this alert
					getAlrt_regERRBLANK().setString("Please dont leave any field blank!");
					this.switchDisplayable(null, getAlrt_regERRBLANK());
				}else if (regNameField.getString().length()<2){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRNAME());

				}else if (regPhoneField.getString().length()<9){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRPNUM());

				}else if (regPasswordField.getString().length()<7){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRPASS());
				}
				else if(!regPasswordField.getString().equals(regRepassField.getString())){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRPASSMATCH());
				}else{

				// A leading '+' is removed before the number is sent, so +441234567890 is
				// registered as 441234567890, the same form later shown as the user ID.
				if (regPhoneField.getString().startsWith("+")) {
					regPhoneField.setString(regPhoneField.getString().substring(1));
				}
				this.switchDisplayable(null, getPage_waitREGISTER());
				this.getSitem_registerSTATUS().setText("Contacting server...");

				regprocess = new RegisterProcess();
				regprocess.start();

				}
			}
		}
		else if ( (item == downloadButtonItem)) {
			if ( (c == downloadCommand)) {
				// Download with the file-browser type opens the browser in download mode to pick a
				// folder, re-saving the settings as the attach path does; with the web type the
				// platform browser fetches the attachment by id directly.
				if (downloadtype == 0) {
					attachMode = 1;
					this.switchDisplayable(null, getPage_composeBROWSE());
					fileBrowser.setTitle("Save file to...");
					try {
						uploadtype = uploadChoice.getSelectedIndex();
						settingsStore.setValue(1, uploadtype);
						downloadtype = downloadChoice.getSelectedIndex();
						settingsStore.setValue(2, downloadtype);
					} catch (Exception e) {
					}
				}
				if (downloadtype == 1) {
					try {
						platformRequest(serverUrl + "/moshare/download_attach/?id=" + attachmentId);
					} catch (Exception e) {
					}
				}
			}
		}
		else if ( (item == welcomeAdPoster)) {
			// The poster and the ad text share one command; both open the ad page with the ad id
			// and this user's number.
			if ( (c == adLinkCommand)) {
				try {
					platformRequest(serverUrl + apiPath + "/appadmodule.php?adid=" + adId + "&pnum=" + phoneNumber);
				} catch (Exception e) {
				}
			}
		}
		else if ( (item == registerLinkItem)) {
			if ( (c == registerLinkCommand) ) {
				this.switchDisplayable(null, getPage_formREG());
			}
        }
		else if ( (item == welcomeAdText)) {
			if ( (c == adLinkCommand)) {
				try {
					platformRequest(serverUrl + apiPath + "/appadmodule.php?adid=" + adId + "&pnum=" + phoneNumber);
				} catch (Exception e) {
				}
			}
		}
		else if ( (item == searchField) && (c == findCommand)) {
			// An empty search shows its message. No matches shows No match found, with menuState 0
			// when nothing was picked earlier and 82 when earlier picks exist. With matches the
			// list is retitled as results, picked names come first and ticked, and matches not
			// already picked follow.
			if (!searchField.getString().equals("")) {
				String[] matches;
				if ((matches = contactStore.searchNames(searchField.getString())).length == 0 && selectedBuddies.size() == 0) {
					// These alerts use Display.setCurrent directly, so no history entry is made
					// and the alert returns to the find form when dismissed.
					getDisplay().setCurrent(getAlrt_regERRBLANK());
					alrt_regERRBLANK.setString("No match found...");
					menuState = 0;
					return;
				}
				if (matches.length == 0 && selectedBuddies.size() != 0) {
					getDisplay().setCurrent(getAlrt_regERRBLANK());
					alrt_regERRBLANK.setString("No match found...");
				} else {
					this.switchDisplayable(null, getPage_listBUDDYLIST());
					buddyList.setTitle("Search results...");
					buddyList.deleteAll();
					// Buddies already picked come first and stay selected
					for (int index = 0; index < selectedBuddies.size(); index++) {
						buddyList.append((String) selectedBuddies.elementAt(index), null);
						buddyList.setSelectedIndex(index, true);
					}
					for (int index = 0; index < matches.length; index++) {
						if (!selectedBuddies.contains(new String(matches[index]))) {
							buddyList.append(matches[index], null);
						}
					}
				}
				menuState = 82;
				return;
			}
			getDisplay().setCurrent(getAlrt_regERRBLANK());
			getAlrt_regERRBLANK().setString("No search string specified!");
			// The title tells whether the list is showing results; outside a results view
			// menuState goes back to 0.
			if (!buddyList.getTitle().equals("Search results...")) {
				menuState = 0;
			}
		}
}


	/**
	 * Full login or refresh on a worker thread. In full mode it saves the typed credentials,
	 * authenticates, opens the per-user stores and fetches the ad; in both modes it then checks
	 * counts, downloads new reports and messages into the stores, updates the counters and menu,
	 * and starts push polling. stop sets state and disconnects every client, and each network step
	 * is skipped once state is non-zero.
	 */
	private class LoginProcess implements Runnable {
		private main_2 taskOwner;
		public Thread loginThread;
		/**
		 * Index 0 is the number of new messages and index 1 the number of new reports, as returned
		 * by unreadChecker.fetchCounts.
		 */
		public int[] recordCounts = new int[2];
		// Non-zero once stop() has been called; the remaining network steps are skipped.
		public int state = 0;

    public final void run() {
    	 try {
    		 performLogin();
    	 } catch (Exception e) {
    	 }
     }

		public final void start() {
			try {
				loginThread = new Thread(this);
				loginThread.start();
			} catch (Exception e) {
				
			}
		}

		public final void stop() {
			try {
				// state rises from 1 to 4 as each client is disconnected; any non-zero value
				// already stops the remaining steps of performLogin, and an exception part way
				// leaves the last value set.
				state = 1;
				loginClient.disconnect();
				adClient.disconnect();
				state = 2;
				unreadChecker.disconnect();
				state = 3;
				messageFetcher.disconnect();
				state = 4;
				loginThread.interrupt();
				loginThread = null;
			} catch (Exception e) {
			
			}
		}

		private void performLogin() throws Exception {
			try {
				if (loginMode == 0){
					main_2.getLoginWaitForm(main_2.this).addCommand(main_2.getAbortCommand(main_2.this));
					getImg_loginSTATUS().setImage(getImg_AUTHENTICATING());
					// The typed phone and password are added to the Online store, whose account is
					// later handed to ContactImporter.
					onlineSession.openStore();	
					onlineSession.add(main_2.getPhoneField(main_2.this).getString(), main_2.getPasswordField(main_2.this).getString());
					phoneNumber = main_2.getPhoneField(main_2.this).getString();
					onlineSession.closeStore();
					// Login body: the pnum and pass fields joined with '&'. A null name from login
					// means the server rejected the credentials.
					String XPOST = "pnum="+phoneNumber+"&" +
							"pass="+main_2.getPasswordField(main_2.this).getString();
					getSitem_loginSTATUS().setText("Authenticating...");

					if (state==0){
						loginClient.disconnect();
						userName = loginClient.login(serverUrl+apiPath, XPOST);
						loginClient.disconnect();
					}
					if (state!=0){
						// aborted: Abort has shown the login form, a late answer is dropped
						userName = null;
						return;
					}
					if (userName!=null){
						// Stores are opened only for an accepted login, each named by folder and
						// number.
						inboxStore = new EntryStore("Inbox"+phoneNumber);
						outboxStore = new OutboxStore("Outbox"+phoneNumber);
						sentStore = new SentStore("Sent"+phoneNumber);
						reportStore = new RecordHistory("Report"+phoneNumber);
						draftStore = new MessageLog("Drafts"+phoneNumber);
						contactStore = new ContactImporter(onlineSession.getAccount(),"Contact"+phoneNumber);
						buddySearch.contacts = contactStore;
					}
				
					getSitem_loginSTATUS().setText("Checking for updates...");						
					String XPOST2 = "pnum="+phoneNumber+"&" +
							"version="+updateVersion;

					adClient.disconnect();
					// The ad and update request is made even when the login was rejected; it sends
					// the number and this build's update version, and the poster item is passed so
					// the ad client can place its image.
					advertFields=adClient.fetchAd(serverUrl+apiPath, XPOST2, getImg_welcomeadPOSTER());
					adClient.disconnect();
				}
				// Both bodies hold the same pnum and submit fields and serve the count and fetch
				// requests.
				String XPOST = "pnum="+phoneNumber+"&" +
						"submit=submit";



				String XPOST2 = "pnum="+phoneNumber+"&" +
						"submit=submit";



				// Fetching runs for a refresh or an accepted login. Once there is anything to
				// fetch, Abort is taken off the wait page so the transfer and the store writes run
				// to the end.
				if ((loginMode == 1)||(userName!=null)){

					main_2.getLoginWaitForm(main_2.this).addCommand(main_2.getAbortCommand(main_2.this));
					getSitem_loginSTATUS().setText("Checking for new messages/reports...");
					getImg_loginSTATUS().setImage(getImg_FETCHINGNEW());

					if (state==0){
						unreadChecker.disconnect();
						recordCounts = unreadChecker.fetchCounts(serverUrl+apiPath, XPOST);
						unreadChecker.disconnect();
					}

					if ((recordCounts[0]!=0)||(recordCounts[1]!=0)){
						main_2.getLoginWaitForm(main_2.this).removeCommand(main_2.getAbortCommand(main_2.this));
			    	}

				if (recordCounts[1]!=0){

					getSitem_loginSTATUS().setText("Fetching new reports...");
					// The preallocated array is replaced by the fetched one; when state is
					// non-zero it stays unfilled and the save step below is skipped anyway.
					String [][] newReports= new String[3][recordCounts[1]];



					if (state==0){
						messageFetcher.disconnect();
						newReports =  messageFetcher.fetchReports(serverUrl+apiPath, XPOST2);
						messageFetcher.disconnect();
					}

					getSitem_loginSTATUS().setText("Updating application...");

					if (state==0){
						try{
							if (state==0){
								reportStore.saveAll(newReports);
							}
							reportStore.getReceivers();
						}catch(Exception e){
						}	 


					}

					getSitem_loginSTATUS().setText("Done!");
				
				}



				if (recordCounts[0]!=0){

					getSitem_loginSTATUS().setText("Fetching new messages...");
					// New messages are fetched into a six-column array and written to the inbox
					// unless the login was stopped.
					String[][] newMessages= new String[6][recordCounts[0]];

					if (state==0){

						messageFetcher.disconnect();

						newMessages =  messageFetcher.fetchMessages(serverUrl+apiPath, XPOST2);

						messageFetcher.disconnect();
					}



					getSitem_loginSTATUS().setText("Updating application...");

					if (state==0){

						inboxStore.writeRecords(newMessages);
					}

					}

					// Counters are recomputed from the stores rather than taken from recordCounts,
					// so they include older unread items; menuState 0 makes the menu highlight
					// Compose.
					newMessageCount=listHandler.countUnreadInbox();
					newReportCount=listHandler.countUnreadReports();
					menuState=0; 

			    	 listHandler.refreshList(6,1);

			    	 remUserSession.openStore();
			    	 // With only the placeholder record and noticeType 0 this is a first run: the
			    	 // notice form is shown and the push, ad and update steps are not reached on
			    	 // this login.
			    	 if (remUserSession.getRecordCount()==1 && noticeType==0){
			    		 switchDisplayable(null, getPage_formNOTICE());
			    	 }else{
					 // Push starts only with a logged-in user; a refresh reaches here with the
					 // userName of the earlier login.
					 if  (pushEnabled==1 && userName!=null){
						 // a Refresh comes here too: the running timer stops
						 if (pushtimer != null) {
							 pushtimer.cancel();
						 }
						 pushtimer=new Timer();
						 pushprocess = new PollTask();
						 pushtimer.scheduleAtFixedRate(pushprocess,pushInterval*1000*60,pushInterval*1000*60);
					}

					 listHandler.refreshList(6,1);


					 // An advertisement is shown only after a full login, not after a refresh; ^
					 // in its text becomes a line break, and its id is kept for the View command.
					 if (advertFields[0].equalsIgnoreCase("advertisement")&&(loginMode == 0)){

						 switchDisplayable(null, getPage_formWELCOMEAD());

						 advertFields[1] = advertFields[1].replace('^','\n');

						 main_2.getWelcomeText(main_2.this).setText(advertFields[1]);
						 main_2.getWelcomeText(main_2.this).setLabel(advertFields[2]);
						 adId = advertFields[5];

						 if(advertFields[3].equalsIgnoreCase("present")){
							 main_2.getWelcomePoster(main_2.this).setLabel(advertFields[4]);
							 // an advert without image took the poster off the page
							 if (main_2.getWelcomeForm(main_2.this).size() == 1) {
								 main_2.getWelcomeForm(main_2.this).insert(0, getImg_welcomeadPOSTER());
							 }
						 }else{
							 // Without a poster the form keeps only the text item.
							 main_2.getWelcomeForm(main_2.this).deleteAll();

							 main_2.getWelcomeForm(main_2.this).append(getSitem_welcomeadTEXT());
						 }

					 }

					 if (advertFields[0].equalsIgnoreCase("update")){
					

						getDisplay().flashBacklight(2000);

					// An update answer shows the update alert, whose Continue opens the update and
					// exits, and disconnects this worker's clients.
					switchDisplayable(null, getAlrt_APPUPDATE());
                    loginprocess.stop();

				}
			    	 }
			    	 remUserSession.closeStore();
			    	 return;

			}

				// Reached when a full login was rejected: the backlight flashes and the
				// login-failed alert is shown over the login form.
				if  (state == 0){

			    	 getDisplay().flashBacklight(2000);

			     }

		    	 switchDisplayable(getAlrt_loginFAILED(), getPage_formLOGIN());

		    } catch (Exception e) {
				remUserSession.closeStore();
				// aborted: Abort has shown the page already
				if (state != 0) {
					return;
				}
				 // The error alert returns to the screen the login started from, and the worker's
				 // clients are disconnected afterwards.
				 if (loginMode==0){
						getDisplay().flashBacklight(2000);

					 switchDisplayable(getAlrt_CONNECTERROR(), getPage_formLOGIN());
					 

				 }
				
				 if (loginMode==1){
						getDisplay().flashBacklight(2000);

					 switchDisplayable(getAlrt_CONNECTERROR(), getPage_listMSG());
				 
				 }

				 loginprocess.stop();

			 }
    
		}

}

	/**
	 * Registration on a worker thread. The server answer selects the outcome: success returns to
	 * the login form with the new ID and password shown, duplicate and invalidemail show their
	 * alerts over the registration form, and any other answer returns without changing the screen.
	 */
	private class RegisterProcess implements Runnable {
		public Thread registerThread;
		// Non-zero once stop() has been called; the registration result is then ignored.
		public int state = 0;
		public String response = null;

		public final void run() {
			try {
				performRegistration();
			} catch (Exception e) {
			}
		}

		public final void start() {
			try {
				registerThread = new Thread(this);
				registerThread.start();
			} catch (Exception e) {
			}
		}

		public final void stop() {
			try {
				state = 1;
				registrationClient.disconnect();
				registerThread.interrupt();
				registerThread = null;
			} catch (Exception e) {
			}
		}

		private void performRegistration() throws Exception {
			try {
				// Body with the name, pnum, pass, repass, email and submit fields, taken from the
				// registration form.
				String XPOST = "name=" + main_2.getRegNameField(main_2.this).getString()
						+ "&pnum=" + main_2.getRegPhoneField(main_2.this).getString()
						+ "&pass=" + main_2.getRegPasswordField(main_2.this).getString()
						+ "&repass=" + main_2.getRegRepassField(main_2.this).getString()
						+ "&email=" + main_2.getRegEmailField(main_2.this).getString()
						+ "&submit=submit";
				if (state == 0) {
					registrationClient.disconnect();
					response = registrationClient.register(serverUrl + apiPath, XPOST);
					registrationClient.disconnect();
				}
				if (state != 0) {
					return;
				}
				if (response.equalsIgnoreCase("success")) {
					// The status lines are set one after another with no work between them, so the
					// last one is what remains visible.
					getSitem_registerSTATUS().setText("Processing form...");
					getSitem_registerSTATUS().setText("Validating Phone number...");
					getSitem_registerSTATUS().setText("Validating Email...");
					getSitem_registerSTATUS().setText("Done!");
					getDisplay().flashBacklight(2000);
					// the alert is built once: give it this user ID and password
					getAlrt_regSUCCESS().setString("REGISTERED!" + linefeed + "User ID: " + regPhoneField.getString() + linefeed + "Password: " + regPasswordField.getString());
					switchDisplayable(getAlrt_regSUCCESS(), getPage_formLOGIN());
				} else if (response.equalsIgnoreCase("duplicate")) {
					getSitem_registerSTATUS().setText("Processing form...");
					getSitem_registerSTATUS().setText("Validating Phone number...");
					getDisplay().flashBacklight(2000);
					switchDisplayable(getAlrt_regFAILED(), getPage_formREG());
				} else {
					if (!response.equalsIgnoreCase("invalidemail")) {
						if (state != 0) {
							switchDisplayable(null, getPage_formREG());
						}
						return;
					}
					getSitem_registerSTATUS().setText("Processing form...");
					getSitem_registerSTATUS().setText("Validating Phone number...");
					getSitem_registerSTATUS().setText("Validating Email...");
					getDisplay().flashBacklight(2000);
					switchDisplayable(getAlrt_regERREMAIL(), getPage_formREG());
				}
			} catch (Exception e) {
				// aborted: Abort has shown the form already
				if (state != 0) {
					return;
				}
				getDisplay().flashBacklight(2000);
				// An exception shows the connect-error alert over the registration form and
				// disconnects the client.
				switchDisplayable(getAlrt_CONNECTERROR(), getPage_formREG());
				regprocess.stop();
			}
		}
	}
    private javax.microedition.lcdui.Form registerForm;
    private javax.microedition.lcdui.List menuList;
    private javax.microedition.lcdui.Alert saveAlert;
    private javax.microedition.lcdui.Form viewForm;
    private javax.microedition.lcdui.StringItem messageItem;
    private javax.microedition.lcdui.StringItem fromItem;
    private javax.microedition.lcdui.Command saveYesCommand;
    private javax.microedition.lcdui.Command saveNoCommand;
    private javax.microedition.lcdui.Command replyCommand;
    private javax.microedition.lcdui.Command viewBackCommand;
    private javax.microedition.lcdui.Image unreadImage;
    private javax.microedition.lcdui.Image readImage;

    /**
     * Returns an initialized instance of loginForm component.
     *
     * @return the initialized component instance
     */
    public Form getPage_formLOGIN() {
        if (loginForm == null) {
            // Login form built once: phone, password, remember box, login button and register
            // link. The item listener is needed for the remember box, whose changes are saved at
            // once.
            loginForm = new Form("Login to MoShare", new Item[]{getTfld_loginPNUM(), getTfld_loginPASS(), getCgrp_loginREMP(), getImg_loginLOGIN(), getSitem_loginREG()});
            loginForm.addCommand(getCmd_loginHELP());
            loginForm.addCommand(getCmd_loginABOUT());
            loginForm.addCommand(getCmd_loginEXIT());
            loginForm.addCommand(getCmd_loginUPDATE());
            loginForm.setCommandListener(this);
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
            // Phone entry limited to 15 characters with the phone-number constraint.
            phoneField = new TextField("Phone Number:", "", 15, TextField.PHONENUMBER);
            phoneField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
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
            passwordField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return passwordField;
    }

    /**
     * Returns an initialized instance of registerLinkItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getSitem_loginREG() {
        if (registerLinkItem == null) {
            // The register link and login button are items with a default command, so selecting
            // them sends their command to the item-command dispatcher.
            registerLinkItem = new StringItem("", "New User?", Item.HYPERLINK);
            registerLinkItem.addCommand(getCmd_loginREG());
            registerLinkItem.setItemCommandListener(this);
            registerLinkItem.setDefaultCommand(getCmd_loginREG());
            registerLinkItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return registerLinkItem;
    }

    /**
     * Returns an initialized instance of rememberChoice component.
     *
     * @return the initialized component instance
     */
    public ChoiceGroup getCgrp_loginREMP() {
        if (rememberChoice == null) {
            // A MULTIPLE group with one entry serves as a checkbox; index 0 is read and set by the
            // splash and item-state handlers.
            rememberChoice = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
            rememberChoice.append("Remember me", null);
            rememberChoice.setLayout(Item.LAYOUT_RIGHT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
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
        if (registerLinkCommand == null) {
            // Several commands share the label Select; the dispatchers tell them apart by
            // reference, not by label.
            registerLinkCommand = new Command("Select", "Select", Command.ITEM, 1);
        }
        return registerLinkCommand;
    }

    /**
     * Returns an initialized instance of loginLOGIN component.
     * @return the initialized component instance
     */
    public Command getCmd_loginLOGIN() {
        if (loginCommand == null) {
            loginCommand = new Command("Select", "Select", Command.ITEM, 1);
        }
        return loginCommand;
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
        if (regCancelCommand == null) {
            regCancelCommand = new Command("Cancel", "Cancel", Command.BACK, 1);
        }
        return regCancelCommand;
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
        if (confirmNoCommand == null) {
            confirmNoCommand = new Command("No", "No", Command.CANCEL, 1);
        }
        return confirmNoCommand;
    }

    /**
     * Returns an initialized instance of EXIT component.
     *
     * @return the initialized component instance
     */
    public Image getImg_EXIT() {
        if (exitImage == null) {
            try {
                // Image getters load a resource once; on IOException the field stays null and the
                // next call tries again, and the list, alert and image item constructors accept a
                // null image.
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
        if (smallItalicFont == null) {
            smallItalicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL);
        }
        return smallItalicFont;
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
        if (outboxImage == null) {
            try {
                outboxImage = Image.createImage("/media/outbox.png");
            } catch (IOException e) {
            }
        }
        return outboxImage;
    }

    /**
     * Returns an initialized instance of SENTBOX component.
     *
     * @return the initialized component instance
     */
    public Image getImg_SENTBOX() {
        if (sentboxImage == null) {
            try {
                sentboxImage = Image.createImage("/media/sentbox.png");
            } catch (IOException e) {
            }
        }
        return sentboxImage;
    }

    /**
     * Returns an initialized instance of REPORTBOX component.
     *
     * @return the initialized component instance
     */
    public Image getImg_REPORTBOX() {
        if (reportboxImage == null) {
            try {
                reportboxImage = Image.createImage("/media/reportbox.png");
            } catch (IOException e) {
            }
        }
        return reportboxImage;
    }

    /**
     * Returns an initialized instance of QUESTION component.
     *
     * @return the initialized component instance
     */
    public Image getImg_QUESTION() {
        if (questionImage == null) {
            try {
                questionImage = Image.createImage("/media/question.png");
            } catch (IOException e) {
            }
        }
        return questionImage;
    }

    /**
     * Returns an initialized instance of loginHelpForm component.
     *
     * @return the initialized component instance
     */
    public Form getPage_loginHELP() {
        if (loginHelpForm == null) {
            loginHelpForm = new Form("Welcome to MoShare", new Item[]{getImg_loginHELP(), getSitem_helpREG(), getSpacer2(), getSpacer7(), getSitem_helpLOGIN()});
            loginHelpForm.addCommand(getCmd_helpBACK());
            loginHelpForm.setCommandListener(this);
        }
        return loginHelpForm;
    }

    /**
     * Returns an initialized instance of loginHelpItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getSitem_helpLOGIN() {
        if (loginHelpItem == null) {
            loginHelpItem = new StringItem("LOGIN:", "Please login with your registered phone number and password", Item.PLAIN);
            loginHelpItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_2);
            loginHelpItem.setFont(getFont_SMALLBOLD());
        }
        return loginHelpItem;
    }

    /**
     * Returns an initialized instance of aboutAlert component.
     *
     * @return the initialized component instance
     */
    public Alert getAlrt_loginABOUT() {
        if (aboutAlert == null) {
            // The about text is fixed at first build, so linefeed must already be set; it joins
            // the build version, build date and contact lines.
            aboutAlert = new Alert("About", "Build " + appVersion + linefeed + "Date: " + buildDate + linefeed + "\u00a9 2008 Brightwave Inc." + linefeed + "E-mail: support@brightwave.example" + linefeed + "Website: brightwave.example", getImg_LOGO(), AlertType.INFO);
            aboutAlert.setTimeout(Alert.FOREVER);
        }
        return aboutAlert;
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
        if (regNameField == null) {
            // Name up to 50 characters, non-predictive, with initial capitals on each word.
            regNameField = new TextField("Name:", "", 50, TextField.ANY | TextField.SENSITIVE | TextField.NON_PREDICTIVE | TextField.INITIAL_CAPS_WORD);
            regNameField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return regNameField;
    }

    /**
     * Returns an initialized instance of regPNUM component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_regPNUM() {
        if (regPhoneField == null) {
            regPhoneField = new TextField("Phone Number(with country code):", "", 15, TextField.PHONENUMBER);
            regPhoneField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return regPhoneField;
    }

    /**
     * Returns an initialized instance of regPASS component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_regPASS() {
        if (regPasswordField == null) {
            regPasswordField = new TextField("Password:", "", 15, TextField.PASSWORD);
            regPasswordField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE);
        }
        return regPasswordField;
    }

    /**
     * Returns an initialized instance of regREPASS component.
     *
     * @return the initialized component instance
     */
    public TextField getTfld_regREPASS() {
        if (regRepassField == null) {
            regRepassField = new TextField("Re-Enter Password:", "", 15, TextField.PASSWORD);
            regRepassField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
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
            // The exit confirmation stays until answered because of its FOREVER timeout.
            exitAlert = new Alert("Closing MoShare...", "Do you want to exit MoShare?", getImg_EXIT(), AlertType.WARNING);
            exitAlert.addCommand(getCmd_confirmYES());
            exitAlert.addCommand(getCmd_confirmNO());
            exitAlert.setCommandListener(this);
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
            // Row order fixes the indices that page_listMSGAction and refreshList case 6 rely on:
            // 0 Compose, 1 Inbox, 2 Drafts, 3 Outbox, 4 Sent, 5 Reports.
            menuList = new List("MoShare", List.IMPLICIT);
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
            // Six flags, one per row, with Compose selected.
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
        switch (getPage_listMSG().getSelectedIndex()) {
            case 0:
                // Each row shows its screen first and then refreshes it; refreshList puts up the
                // wait page and returns to the list when done. Compose sets menuState 0 and
                // rebuilds the cleared form without the attachment group.
                switchDisplayable(null, getPage_formCOMPOSE());
                menuState = 0;
                listHandler.refreshList(0, 1);
                composeForm.deleteAll();
                composeForm.append(getTfld_composeTO());
                composeForm.append(getTfld_composeTEXT());
                return;
            case 1:
                switchDisplayable(null, getPage_listINBOX());
                listHandler.refreshList(1, 1);
                return;
            case 2:
                switchDisplayable(null, getPage_listDRAFTS());
                listHandler.refreshList(2, 1);
                return;
            case 3:
                switchDisplayable(null, getPage_listOUTBOX());
                listHandler.refreshList(3, 1);
                return;
            case 4:
                switchDisplayable(null, getPage_listSENT());
                listHandler.refreshList(4, 1);
                return;
            case 5:
                switchDisplayable(null, getPage_listREPORTS());
                listHandler.refreshList(5, 1);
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
            // Built once; the compose Back handler replaces its text before each use to fit the
            // origin.
            saveAlert = new Alert("Confirm...", "Save to drafts?", getImg_QUESTION(), AlertType.CONFIRMATION);
            saveAlert.addCommand(getCmd_saveYES());
            saveAlert.addCommand(getCmd_saveNO());
            saveAlert.addCommand(getCmd_saveRETURN());
            saveAlert.setCommandListener(this);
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
        if (attachFileCommand == null) {
            attachFileCommand = new Command("Attach a file...", "Attach a file...", Command.SCREEN, 1);
        }
        return attachFileCommand;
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
            // Return in the file browser leaves it for the compose or view form, chosen by
            // attachMode.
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
            // The inbox list is built with all of its commands; refreshList takes them off again
            // while the inbox is empty.
            inboxList = new List("Inbox", List.IMPLICIT);
            inboxList.addCommand(getCmd_BACKALL());
            inboxList.addCommand(getCmd_viewDELETE());
            inboxList.addCommand(getCmd_msgDETAILS());
            inboxList.addCommand(getCmd_listDELETEALL());
            inboxList.addCommand(getCmd_MARKREAD());
            inboxList.addCommand(getCmd_MARKUNREAD());
            inboxList.setCommandListener(this);
            // An empty flags array matches the empty new list.
            inboxList.setSelectedFlags(new boolean[0]);
        }
        return inboxList;
    }

    /**
     * Opens the message selected in the inbox and marks it as read.
     */
    public void page_listINBOXAction() {
        // Any exception shows the error alert over the inbox.
        try {
            // The view form is made current first; if opening fails, the catch returns to the
            // inbox with the error alert.
            switchDisplayable(null, getPage_formVIEW());
            getSitem_openboxSTATUS().setText("Opening Message...");
            inboxSelectedIndex = inboxList.getSelectedIndex();
            currentIndex = inboxSelectedIndex;
            // The size text is shown next to the attachment name.
            attachmentSize = inboxStore.getAttachmentSizeAt(inboxSelectedIndex);
            if (!contactStore.findNamesByNumber(inboxStore.getSender(inboxSelectedIndex)).equals("")) {
                displayAddress = contactStore.findNamesByNumber(inboxStore.getSender(inboxSelectedIndex));
            } else {
                displayAddress = inboxStore.getSender(inboxSelectedIndex);
            }
            // Opening an unread message swaps its icon and lowers the unread counter, which is
            // kept from going below 0; the store flag is then set to read.
            if (!inboxStore.getFlagAt(inboxSelectedIndex)) {
                inboxList.set(inboxSelectedIndex, displayAddress, getImg_READMSG());
                if (newMessageCount > 0) {
                    newMessageCount--;
                }
            }
            inboxStore.markReadAt(inboxSelectedIndex);
            viewForm = getPage_formVIEW();
            // Only a message with an attachment gets the attachment text and the download button;
            // the view form is rebuilt each time because the sent view changes its items.
            if (inboxStore.getAttachment(inboxSelectedIndex).equals("")) {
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
            // Reply is added back because opening a sent message removes it.
            viewForm.addCommand(replyCommand);
            // the Sent view relabels this item "To"
            fromItem.setLabel("From:");
            fromItem.setText(displayAddress);
            messageItem.setText(inboxStore.getText(inboxSelectedIndex));
            String attachmentLabel = "";
            if (!inboxStore.getAttachment(inboxSelectedIndex).equals("")) {
                // Attachment entries are stored as "<id>;<name>"
                String attachmentInfo = inboxStore.getAttachment(inboxSelectedIndex);
                // Attachment entries look like "<id>;<name>". For "12;photo.jpg" the label becomes
                // "photo.jpg" and attachmentId becomes "12". With no ';', indexOf gives -1, so the
                // label is the whole string and the substring(0, -1) for the id throws, which the
                // surrounding catch reports.
                attachmentLabel = attachmentInfo.substring(attachmentInfo.indexOf(';') + 1);
                attachPath = "";
                attachmentName = attachmentLabel;
                attachmentId = attachmentInfo.substring(0, attachmentInfo.indexOf(';'));
            } else {
                attachPath = "";
                attachmentName = "";
                attachmentId = "";
            }
            // Shows the name with the size in brackets, for example photo.jpg (20KB).
            attachmentsItem.setText(attachmentLabel + " (" + attachmentSize + ")");
            inboxStore.markReadAt(inboxSelectedIndex);
            switchDisplayable(null, getPage_formVIEW());
        } catch (Exception e) {
            switchDisplayable(getAlrt_CONNECTERROR(), getPage_listINBOX());
        }
    }

    /**
     * Returns an initialized instance of viewForm component.
     *
     * @return the initialized component instance
     */
    public Form getPage_formVIEW() {
        if (viewForm == null) {
            // The view form starts with all four items and five commands; the open actions rebuild
            // the items and add or remove Reply.
            viewForm = new Form("View Message", new Item[]{getSitem_viewFROM(), getSitem_viewMESSAGE(), getSitem_viewATTACHMENTS(), getImg_viewDOWNLOAD()});
            viewForm.addCommand(getCmd_viewREPLY());
            viewForm.addCommand(getCmd_viewBACK());
            viewForm.addCommand(getCmd_viewDELETE());
            viewForm.addCommand(getCmd_msgDETAILS());
            viewForm.addCommand(getCmd_viewFORWARD());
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
            fromItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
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
            messageItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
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
            // The view's Back rebuilds the folder given by menuState and reselects the viewed row.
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
        if (deleteCommand == null) {
            deleteCommand = new Command("Delete", "Delete", Command.SCREEN, 4);
        }
        return deleteCommand;
    }

    /**
     * Returns an initialized instance of BACKALL component.
     *
     * @return the initialized component instance
     */
    public Command getCmd_BACKALL() {
        if (backAllCommand == null) {
            // One Back command is shared by the folder lists, settings, help, find and buddy
            // screens; the dispatcher tells them apart by screen.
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
     * Returns an initialized instance of deleteConfirmAlert component.
     *
     * @return the initialized component instance
     */
    public Alert getAlrt_deleteCONFIRM() {
        if (deleteConfirmAlert == null) {
            // Built once and shared by the inbox, drafts, outbox and sent deletes; the confirm
            // handler uses menuState and currentIndex to know what to delete.
            deleteConfirmAlert = new Alert("Deleting Message...", "Delete message permanently?", getImg_QUESTION(), AlertType.WARNING);
            deleteConfirmAlert.addCommand(getCmd_deleteYES());
            deleteConfirmAlert.addCommand(getCmd_deleteNO());
            deleteConfirmAlert.setCommandListener(this);
            deleteConfirmAlert.setTimeout(Alert.FOREVER);
        }
        return deleteConfirmAlert;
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
            // The outbox uses its own delete command, separate from the one used by the inbox and
            // sent lists.
            outboxList = new List("Outbox", List.IMPLICIT);
            outboxList.addCommand(getCmd_BACKALL());
            outboxList.addCommand(getCmd_outboxDELETE());
            outboxList.addCommand(getCmd_msgDETAILS());
            outboxList.addCommand(getCmd_listDELETEALL());
            outboxList.setCommandListener(this);
            outboxList.setFitPolicy(List.TEXT_WRAP_DEFAULT);
            outboxList.setSelectedFlags(new boolean[0]);
        }
        return outboxList;
    }
    
    /**
     * This loads the selected outbox entry into the compose form. Any exception shows the error
     * alert over the outbox. A recipient of "none" shows as an empty field.
     */
    public void page_listOUTBOXAction() {try {inboxSelectedIndex = outboxList.getSelectedIndex();
         // currentIndex is kept for the send and save paths, which delete or move this outbox
         // entry.
         currentIndex = inboxSelectedIndex;
        switchDisplayable(null, getPage_formCOMPOSE());
        // The word none is the stored placeholder for an empty recipient.
        if(outboxStore.getRecipient(inboxSelectedIndex).equalsIgnoreCase("none")){
            recipientField.setString("");
        }else{
            recipientField.setString(outboxStore.getRecipient(inboxSelectedIndex));
        }
        composeTextField.setString(outboxStore.getText(inboxSelectedIndex));
        attachPath = outboxStore.getAttachment(inboxSelectedIndex);
        String attach;
        // Local attachments are file URLs, server ones are stored as "id;name"
        if (!(attach = outboxStore.getAttachment(inboxSelectedIndex)).equals("")) {
            if (attach.startsWith("file")) {
                attachPath = attach;
                attachmentName = attach.substring(attach.lastIndexOf((char)47) + 1, attach.length());
                attachmentId = "";
            } else {
                attachPath = "";
                // Server attachments are stored as id, semicolon, name. For "42;photo.jpg" the id
                // is "42" and the name is "photo.jpg". A value with no semicolon makes the id
                // substring below throw, and the catch at the end of the method reports it.
                attachmentName = attach.substring(attach.indexOf((char)59) + 1, attach.length());
                attachmentId = attach.substring(0, attach.indexOf((char)59));
            }
            attachChoice.set(0, attachmentName, null);
        } else {
            attachPath = "";
            attachmentName = "";
            attachmentId = "";
            attachChoice.set(0, "", null);
        }
        // Empty text or a lone ';' means no attachment. The ';' comes from the send failure path,
        // which with no attachment stores an empty id, ';' and an empty name.
        if (outboxStore.getAttachment(currentIndex).equals("") || outboxStore.getAttachment(currentIndex).equals(";") == true) {
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            attachChoice.setSelectedIndex(0, false);
            // Without an attachment the group is removed and the attach command offered; with one,
            // the group is shown ticked and the attach command removed.
            listHandler.addMenuCommands(6);
        } else {
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            composeForm.append(getCgrp_composeATTACH());
            attachChoice.setSelectedIndex(0, true);
            listHandler.removeMenuCommands(6);
        }
       } catch(Exception ignore) {
            switchDisplayable(getAlrt_CONNECTERROR(), getPage_listOUTBOX());
       }
              
    }
    
    public Image getImg_OUTBOXMSG() {
        if (outboxMessageImage == null) {
            try{outboxMessageImage = Image.createImage("/media/outboxmsg.png");
            }catch(IOException e){}
        }
        return outboxMessageImage;
    }
   

    public List getPage_listSENT() {
        if (sentList == null) {
            // Same commands as the inbox apart from the read and unread ones.
            sentList = new List("Sent", Choice.IMPLICIT);
            sentList.addCommand(getCmd_BACKALL());
            sentList.addCommand(getCmd_viewDELETE());
            sentList.addCommand(getCmd_msgDETAILS());
            sentList.addCommand(getCmd_listDELETEALL());
            sentList.setCommandListener(this);
            sentList.setSelectedFlags(new boolean[0]);
        }
        return sentList;
    }
    
    /**
     * The wait page is shown first, then the view form is rebuilt and displayed. A failure
     * anywhere shows the error alert over the sent list.
     */
    public void page_listSENTAction() { try{
        inboxSelectedIndex = sentList.getSelectedIndex();
        currentIndex = inboxSelectedIndex;
        attachmentSize = sentStore.getAttachmentSize(inboxSelectedIndex);
        // The open wait page shows while the view form is prepared.
        switchDisplayable(null, getPage_waitOPENBOX());
        getSitem_openboxSTATUS().setText("Opening Message...");
        viewForm = getPage_formVIEW();
        if (!sentStore.getAttachment(inboxSelectedIndex).equals("") && !sentStore.getAttachment(inboxSelectedIndex).equals(";")) {
            viewForm.deleteAll();
            viewForm.append(getSitem_viewFROM());
            viewForm.append(getSitem_viewMESSAGE());
            viewForm.append(getSitem_viewATTACHMENTS());
            viewForm.append(getImg_viewDOWNLOAD());
        } else {
            viewForm.deleteAll();
            viewForm.append(fromItem);
            viewForm.append(messageItem);
        }
        // The sender item is relabelled To and shows the recipient's contact name or number.
        fromItem.setLabel("To");
        if (!contactStore.findNamesByNumber(sentStore.getRecipient(inboxSelectedIndex)).equals("")) {
            displayAddress = contactStore.findNamesByNumber(sentStore.getRecipient(inboxSelectedIndex));
        }else{
            displayAddress = sentStore.getRecipient(inboxSelectedIndex);
        }
        fromItem.setText(displayAddress);
        messageItem.setText(sentStore.getText(inboxSelectedIndex));
        // Server files are split as id;name;size and the text notes the file is on the server; a
        // local file is marked as on the phone further down.
        if (!sentStore.getAttachment(inboxSelectedIndex).equals("") && !sentStore.getAttachment(inboxSelectedIndex).equals(";") == true) {
            if (sentStore.getAttachment(inboxSelectedIndex).startsWith("file") == true) {
                attachPath = sentStore.getAttachment(inboxSelectedIndex);
                attachmentName = sentStore.getAttachment(inboxSelectedIndex).substring(sentStore.getAttachment(inboxSelectedIndex).lastIndexOf((char)47) + 1, sentStore.getAttachment(inboxSelectedIndex).lastIndexOf((char)59));
                attachmentId = "";
            } else {
                attachPath = "";
                attachmentName = sentStore.getAttachment(inboxSelectedIndex).substring(sentStore.getAttachment(inboxSelectedIndex).indexOf((char)59) + 1, sentStore.getAttachment(inboxSelectedIndex).lastIndexOf((char)59));
                attachmentId = sentStore.getAttachment(inboxSelectedIndex).substring(0, sentStore.getAttachment(inboxSelectedIndex).indexOf((char)59));
            }
            attachmentsItem.setText(new StringBuffer().append(attachmentName).append(" (").append(attachmentSize).append(")").append("\n").append("[On server]").toString());
        } else {
            attachPath = "";
            attachmentName = "";
            attachmentId = "";
        }
        // A local attachment has nothing to download, so the form is rebuilt without the download
        // button.
        if (!attachPath.equals("")) {
            viewForm.deleteAll();
            viewForm.append(getSitem_viewFROM());
            viewForm.append(getSitem_viewMESSAGE());
            viewForm.append(getSitem_viewATTACHMENTS());
            attachmentsItem.setText(new StringBuffer().append(attachmentName).append(" (").append(attachmentSize).append(")").append("\n").append("[On phone]").toString());
        }
        // Sent messages offer no Reply; the inbox open adds it back.
        viewForm.removeCommand(replyCommand);
        switchDisplayable(null, getPage_formVIEW());
        }catch(Exception e3){
            switchDisplayable(getAlrt_CONNECTERROR(), getPage_listSENT());
        }
    }
    
    public Command getCmd_regREG() {
        if (cmd_regREG == null) {
            cmd_regREG = new Command("Select", "Select", Command.ITEM, 1);
        }
        return cmd_regREG;
    }
    
    public Command getCmd_outboxDELETE() {
        if (outboxDeleteCommand == null) {
            outboxDeleteCommand = new Command("Delete", "Delete", Command.SCREEN, 3);
        }
        return outboxDeleteCommand;
    }

    public List getPage_listREPORTS() {
        if (reportsList == null) {
            reportsList = new List("Reports", Choice.IMPLICIT);
            reportsList.addCommand(getCmd_BACKALL());
            reportsList.addCommand(getCmd_reportsCLEAR());
            reportsList.setCommandListener(this);
            reportsList.setSelectedFlags(new boolean[0]);
        }
        return reportsList;
    }
    
    public void page_listREPORTSAction() {
        // Selecting a report shows the details alert and fills its text once it is current. An
        // unread report is marked read in the store, gets the read icon and lowers the counter,
        // which is kept from going below 0.
        inboxSelectedIndex = reportsList.getSelectedIndex();
        switchDisplayable(null, getAlrt_msgDETAILS());
        boolean[] showFlag;
        if (!(showFlag = reportStore.getReadFlags())[inboxSelectedIndex]) {
            if (!contactStore.findNamesByNumber(reportStore.getReceiver(inboxSelectedIndex)).equals("")) {
                displayAddress = contactStore.findNamesByNumber(reportStore.getReceiver(inboxSelectedIndex));
            }else{
                displayAddress = reportStore.getReceiver(inboxSelectedIndex);
            }
            reportStore.markRead(inboxSelectedIndex);
            reportsList.set(inboxSelectedIndex, displayAddress, getImg_READREPORT());
            if (newReportCount > 0) {
                --newReportCount  ;
            }
        }
        // The selection is set again so the same row stays highlighted after the icon swap.
        reportsList.setSelectedIndex(inboxSelectedIndex, true);
        String[] dates = reportStore.getDates(inboxSelectedIndex);
        String name = reportStore.getReceiver(inboxSelectedIndex);
        // dates[0] is shown as the read time and dates[1] as the sent time.
        alrt_msgDETAILS.setString(new StringBuffer().append("Reciever: ").append(name).append(linefeed).append("Read on: ").append(dates[0]).append(linefeed).append("Sent on: ").append(dates[1]).toString());
    }
    
    public Alert getAlrt_msgDETAILS() {
        if (alrt_msgDETAILS == null) {
            // Empty text at build; every caller sets the text when showing details.
            alrt_msgDETAILS = new Alert("Message Details", "", getImg_DETAILS(), AlertType.INFO);
            alrt_msgDETAILS.setTimeout(Alert.FOREVER);
        }
        return alrt_msgDETAILS;
    }
    
    public Alert getAlrt_clearCONFIRM() {
        if (alrt_clearCONFIRM == null) {
            // Clear-reports confirm uses the shared delete Yes and No commands; the dispatcher
            // recognises it by the alert.
            alrt_clearCONFIRM = new Alert("Erasing Reports...", "Permenantly erase all reports?", getImg_QUESTION(), AlertType.WARNING);
            alrt_clearCONFIRM.addCommand(getCmd_deleteYES());
            alrt_clearCONFIRM.addCommand(getCmd_deleteNO());
            alrt_clearCONFIRM.setCommandListener(this);
            alrt_clearCONFIRM.setTimeout(Alert.FOREVER);
        }
        return alrt_clearCONFIRM;
    }
    
    public Command getCmd_reportsCLEAR() {
        if (clearReportsCommand == null) {
            clearReportsCommand = new Command("Clear All", "Clear All", Command.SCREEN, 1);
        }
        return clearReportsCommand;
    }
    
    public Command getCmd_msgDETAILS() {
        if (detailsCommand == null) {
            detailsCommand = new Command("Details", "Details", Command.SCREEN, 2);
        }
        return detailsCommand;
    }
    
    public Font getFont_MED() {
        if (mediumFont == null) {
            mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
        return mediumFont;
    }
    
    public Ticker getTckr_msgWELCOME() {
        if (newsTicker == null) {
            // Its text is the user name, set by refreshList case 6.
            newsTicker = new Ticker("");
        }
        return newsTicker;
    }
    
    public Image getImg_FAILED() {
        if (img_FAILED == null) {
            try{img_FAILED = Image.createImage("/media/failed.png");
            }catch(IOException ignore){}
        }
        return img_FAILED;
    }
    
    public TextField getTfld_regEMAIL(){
        if(regEmailField == null){
            regEmailField = new TextField("Email Address:" , "" , 100 , TextField.EMAILADDR);
            regEmailField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return regEmailField;
    }
    
    public Image getImg_SUCCESS() {
        if (img_SUCCESS == null) {
            try{img_SUCCESS = Image.createImage("/media/success.png");
            }catch(IOException ignore){}
        }
        return img_SUCCESS;
    }
    
    public Alert getAlrt_regERRBLANK() {
        if (alrt_regERRBLANK == null) {
            // Shared by the registration blank-field check and the buddy search messages, which
            // set their own text; the registration check resets it each time.
            alrt_regERRBLANK = new Alert("Error...", "Please dont leave any field blank!", getImg_ERROR(), AlertType.ERROR);
            alrt_regERRBLANK.setTimeout(Alert.FOREVER);
        }
        return alrt_regERRBLANK;
    }
    
    public Alert getAlrt_regERRNAME() {
        if (alrt_regERRNAME == null) {
            // Text fixed at build; shown when the name is shorter than 2 characters.
            alrt_regERRNAME = new Alert("Error...", "Name has to be atleast 2 letters long!", getImg_ERROR(), AlertType.ERROR);
            alrt_regERRNAME.setTimeout(Alert.FOREVER);
        }
        return alrt_regERRNAME;
    }
    
    public Alert getAlrt_regERRPNUM() {
        if (alrt_regERRPNUM == null) {
            alrt_regERRPNUM = new Alert("Error...", "Please enter a valid phone number including your country code(eg. 91xxxxxxxxxx for India)", getImg_ERROR(), AlertType.ERROR);
            alrt_regERRPNUM.setTimeout(Alert.FOREVER);
        }
        return alrt_regERRPNUM;
    }
    
    public Alert getAlrt_regERRPASSMATCH() {
        if (alrt_regERRPASSMATCH == null) {
            alrt_regERRPASSMATCH = new Alert("Error...", "Passwords do not match!", getImg_ERROR(), AlertType.ERROR);
            alrt_regERRPASSMATCH.setTimeout(Alert.FOREVER);
        }
        return alrt_regERRPASSMATCH;
    }
    
    public Alert getAlrt_regERRPASS() {
        if (alrt_regERRPASS == null) {
            alrt_regERRPASS = new Alert("Error...", "Please enter a password atleast 7 characters long!", getImg_ERROR(), AlertType.ERROR);
            alrt_regERRPASS.setTimeout(Alert.FOREVER);
        }
        return alrt_regERRPASS;
    }
    
    public Form getPage_waitLOGIN() {
        if (loginWaitForm == null) {
            // The login wait page gets Abort here and again from LoginProcess, which removes it
            // during fetching; adding a command already present does nothing.
            loginWaitForm = new Form("Please wait,", new Item[] {getSitem_loginSTATUS(),  getImg_loginSTATUS(), getGage_loginPROGRESS()});
            loginWaitForm.addCommand(getCmd_ABORTanyconnect());
            loginWaitForm.setCommandListener(this);
        }
        return loginWaitForm;
    }
    
    public Gauge getGage_loginPROGRESS() {
        if (gage_loginPROGRESS == null) {
            // Indefinite, continuously running progress bar.
            gage_loginPROGRESS = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
            gage_loginPROGRESS.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return gage_loginPROGRESS;
    }
    
    public Command getCmd_viewFORWARD() {
        if (cmd_viewFORWARD == null) {
            cmd_viewFORWARD = new Command("Forward", "Forward", Command.SCREEN, 3);
        }
        return cmd_viewFORWARD;
    }
    
    public Form getPage_waitREGISTER(){
        if(registerWaitForm == null){
            // The register, send and login wait pages share one Abort command; the dispatcher
            // tells them apart by screen.
            registerWaitForm = new Form("Please wait, registering," , new Item[] {getSitem_registerSTATUS() ,  getImg_registerSTATUS() , getGage_registerPROGRESS()});
            registerWaitForm.addCommand(getCmd_ABORTanyconnect());
            registerWaitForm.setCommandListener(this);
        }
        return registerWaitForm;
    }
    
    public Gauge getGage_registerPROGRESS(){
        if(gage_registerPROGRESS == null){
            gage_registerPROGRESS = new Gauge("" , false , Gauge.INDEFINITE , Gauge.CONTINUOUS_RUNNING);
            gage_registerPROGRESS.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return gage_registerPROGRESS;
    }

    public Form getPage_waitSEND() {
        if (page_waitSEND == null) {
            page_waitSEND = new Form("Please wait, sending message,", new Item[] {getSitem_sendSTATUS(),  getImg_sendSTATUS(), getGage_sendPROGRESS()});
            page_waitSEND.addCommand(getCmd_ABORTanyconnect());
            page_waitSEND.setCommandListener(this);
        }
        return page_waitSEND;
    }
    
    public Gauge getGage_sendPROGRESS() {
        if (gage_sendPROGRESS == null) {
            gage_sendPROGRESS = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
            gage_sendPROGRESS.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return gage_sendPROGRESS;
    }
    
    public Command getCmd_msgREFRESH() {
        if (cmd_msgREFRESH == null) {
            cmd_msgREFRESH = new Command("Refresh", "Refresh", Command.SCREEN, 1);
        }
        return cmd_msgREFRESH;
    }
    
    public ImageItem getImg_loginSTATUS() {
        if (img_loginSTATUS == null) {
            // Status image that LoginProcess switches between the authenticating and fetching
            // pictures.
            img_loginSTATUS = new ImageItem("", getImg_AUTHENTICATING(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2, "<Missing Image>");
        }
        return img_loginSTATUS;
    }
    
    public ImageItem getImg_registerSTATUS(){
        if(img_registerSTATUS == null){
            img_registerSTATUS = new ImageItem("" , getImg_AUTHENTICATING() , Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2 , "<Missing Image>");
        }
        return img_registerSTATUS;
    }
    
    public ImageItem getImg_sendSTATUS() {
        if (img_sendSTATUS == null) {
            img_sendSTATUS = new ImageItem("", getImg_SENDING(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2, "<Missing Image>");
        }
        return img_sendSTATUS;
    }
    
    public Image getImg_AUTHENTICATING() {
        if (authenticatingImage == null) {
            try{authenticatingImage = Image.createImage("/media/authenticating.png");
            }catch(IOException ignore){}
        }
        return authenticatingImage;
    }
    
    public List getPage_listDRAFTS() {
        if (draftsList == null) {
            // The drafts list has Discard instead of Delete.
            draftsList = new List("Drafts", Choice.IMPLICIT);
            draftsList.addCommand(getCmd_BACKALL());
            draftsList.addCommand(getCmd_msgDETAILS());
            draftsList.addCommand(getCmd_draftsDISCARD());
            draftsList.addCommand(getCmd_listDELETEALL());
            draftsList.setCommandListener(this);
        }
        return draftsList;
    }
   
    /**
     * This mirrors the outbox handler but reads from draftStore.
     */
    public void page_listDRAFTSAction() {try{inboxSelectedIndex = draftsList.getSelectedIndex();
        currentIndex = inboxSelectedIndex;
        switchDisplayable(null, getPage_formCOMPOSE());
        if(draftStore.getRecipient(inboxSelectedIndex).equals("none")){
            recipientField.setString("");
        }else{
            recipientField.setString(draftStore.getRecipient(inboxSelectedIndex));
        }
        composeTextField.setString(draftStore.getText(inboxSelectedIndex));
        String attach;
        // A file attachment keeps its full URL as attachPath with the name cut from its end; a
        // server attachment is split at the first ';' into id and name. A value with no ';' makes
        // the id substring throw, and the catch shows the error alert over the drafts list.
        if(!(attach = draftStore.getAttachment(currentIndex)).equals("")){
            if(draftStore.getAttachment(currentIndex).startsWith("file") == true){
                attachPath = draftStore.getAttachment(currentIndex);
                attachmentName = draftStore.getAttachment(currentIndex).substring(draftStore.getAttachment(currentIndex).lastIndexOf((char)47)+1 , draftStore.getAttachment(currentIndex).length());
                attachmentId = "";
            } else{
                attachPath = "";
                attachmentName = draftStore.getAttachment(currentIndex).substring(draftStore.getAttachment(currentIndex).indexOf((char)59) +1, draftStore.getAttachment(currentIndex).length());
                attachmentId = draftStore.getAttachment(currentIndex).substring(0 , draftStore.getAttachment(currentIndex).indexOf((char)59));
            }
        } else{
            attachPath = "";
            attachmentName = "";
            attachmentId = "";
        }
        // Empty text or ';' means no attachment: the group is removed and the attach command
        // offered.
        if(draftStore.getAttachment(currentIndex).equals("") || draftStore.getAttachment(currentIndex).equals(";") == true){
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            attachChoice.set(0 , "" , null);
            attachChoice.setSelectedIndex(0 , false);
            listHandler.addMenuCommands(6);
        }else{
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            composeForm.append(getCgrp_composeATTACH());
            // With an attachment the group is shown ticked and labelled with the name, and the
            // attach command removed since one is already attached.
            attachChoice.setSelectedIndex(0 , true);
            attachChoice.set(0 , attachmentName , null);
            listHandler.removeMenuCommands(6);
        }
        }catch(Exception e1){
            switchDisplayable(getAlrt_CONNECTERROR(), getPage_listDRAFTS());
        }
    }
    
    public Image getImg_DRAFTBOX() {
        if (img_DRAFTBOX == null) {
            try{img_DRAFTBOX = Image.createImage("/media/draftbox.png");
            }catch(IOException ignore){}
        }
        return img_DRAFTBOX;
    }
    
    public Command getCmd_draftsDISCARD() {
        if (discardCommand == null) {
            discardCommand = new Command("Discard", "Discard", Command.SCREEN, 3);
        }
        return discardCommand;
    }
    
    public Command getCmd_ABORTanyconnect() {
        if (abortCommand == null) {
            abortCommand = new Command("Abort", "Abort", Command.CANCEL, 1);
        }
        return abortCommand;
    }
    
    public Command getCmd_loginUPDATE() {
        if (cmd_loginUPDATE == null) {
            // Update on the login form opens the update address and exits.
            cmd_loginUPDATE = new Command("Update", "Update Version", Command.SCREEN, 3);
        }
        return cmd_loginUPDATE;
    }
    
    public Command getCmd_connectfailRETRY() {
        if (cmd_connectfailRETRY == null) {
            cmd_connectfailRETRY = new Command("Retry", "Retry", Command.CANCEL, 1);
        }
        return cmd_connectfailRETRY;
    }
    
    public Alert getAlrt_APPUPDATE() {
        if (alrt_APPUPDATE == null) {
            // Built after login, so linefeed is already set; Continue is its only command.
            alrt_APPUPDATE = new Alert("Confirm...", new StringBuffer().append("Newer version available,").append(linefeed).append("MoShare will now exit and update itself to the latest version...").toString(), getImg_ICON(), AlertType.CONFIRMATION);
            alrt_APPUPDATE.addCommand(getCmd_okCONTINUE());
            alrt_APPUPDATE.setCommandListener(this);
            alrt_APPUPDATE.setTimeout(Alert.FOREVER);
        }
        return alrt_APPUPDATE;
    }
    
    public Command getCmd_updateYES() {
        if (cmd_updateYES == null) {
            cmd_updateYES = new Command("Yes", "Yes", Command.OK, 1);
        }
        return cmd_updateYES;
    }
    
    public Command getCmd_updateNO() {
        if (cmd_updateNO == null) {
            cmd_updateNO = new Command("No", "No", Command.CANCEL, 1);
        }
        return cmd_updateNO;
    }
    
    public Form getPage_waitDOWNLOAD() {
        if (downloadWaitForm == null) {
            // This wait page carries no commands; DownloadProcess replaces it when done.
            downloadWaitForm = new Form("Please wait, downloading Attachment...", new Item[] {getSitem_downloadSTATUS(),  getImg_downloadSTATUS() ,  getGage_downloadPROGRESS()});
        }
        return downloadWaitForm;
    }
    
    public Gauge getGage_downloadPROGRESS() {
        if (gage_downloadPROGRESS == null) {
            gage_downloadPROGRESS = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
            gage_downloadPROGRESS.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_2);
        }
        return gage_downloadPROGRESS;
    }
    
    public ImageItem getImg_downloadSTATUS() {
        if (img_downloadSTATUS == null) {
            img_downloadSTATUS = new ImageItem("", getImg_DOWNLOADING(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2, "<Missing Image>");
        }
        return img_downloadSTATUS;
    }
    
    public FileBrowser getPage_composeBROWSE() {
        if (fileBrowser == null) {
            try{
            // Built lazily and set to null after sends and saves, so each new browse uses a new
            // browser. The listener is assigned to a field of the browser, and an exception leaves
            // fileBrowser null.
            fileBrowser = new FileBrowser(getDisplay());
            fileBrowser.setTitle("Attach File");
            fileBrowser.addCommand(FileBrowser.selectCommand);
            fileBrowser.addCommand(FileBrowser.openCommand);
            fileBrowser.addCommand(FileBrowser.backCommand);
            fileBrowser.addCommand(getCmd_browseRETURN());
            fileBrowser.commandListener = this;
            }catch(Exception e) {}
        }
        return fileBrowser;
    }
    
    public ImageItem getImg_loginLOGIN() {
        if (loginButtonItem == null) {
            loginButtonItem = new ImageItem("", getImg_LOGIN(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2, "LOGIN");
            loginButtonItem.addCommand(getCmd_loginLOGIN());
            loginButtonItem.setItemCommandListener(this);
            loginButtonItem.setDefaultCommand(getCmd_loginLOGIN());
        }
        return loginButtonItem;
    }
    
    public ImageItem getImg_viewDOWNLOAD() {
        if (downloadButtonItem == null) {
            // Hyperlink image with Download as its default command.
            downloadButtonItem = new ImageItem("", getImg_DOWNLOAD(), Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_2, "Download...", ImageItem.HYPERLINK);
            downloadButtonItem.addCommand(getCmd_attachDOWNLOAD());
            downloadButtonItem.setItemCommandListener(this);
            downloadButtonItem.setDefaultCommand(getCmd_attachDOWNLOAD());
        }
        return downloadButtonItem;
    }
    
    public StringItem getSitem_viewATTACHMENTS() {
        if (attachmentsItem == null) {
            attachmentsItem = new StringItem("Attachment:", "" , StringItem.PLAIN);
            attachmentsItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            attachmentsItem.setFont(getFont_SMALLBOLD());
        }
        return attachmentsItem;
    }
    
    public Alert getAlrt_deleteallCONFIRM(){
        if(alrt_deleteallCONFIRM == null){
            // The delete-all prompt uses the shared Yes and No commands; the dispatcher recognises
            // it by the alert.
            alrt_deleteallCONFIRM = new Alert("Warning..." , "This will delete all messages in the folder, Proceed?" , getImg_QUESTION(), AlertType.WARNING);
            alrt_deleteallCONFIRM.addCommand(getCmd_confirmYES());
            alrt_deleteallCONFIRM.addCommand(getCmd_confirmNO());
            alrt_deleteallCONFIRM.setCommandListener(this);
            alrt_deleteallCONFIRM.setTimeout(Alert.FOREVER);
        }
        return alrt_deleteallCONFIRM;
    }
    
    public Command getCmd_msgSETTINGS() {
        if (cmd_msgSETTINGS == null) {
            cmd_msgSETTINGS = new Command("Settings", "Settings", Command.SCREEN, 3);
        }
        return cmd_msgSETTINGS;
    }
    
    public Command getCmd_saveRETURN() {
        if (saveReturnCommand == null) {
            saveReturnCommand = new Command("Return", "Return", Command.CANCEL, 1);
        }
        return saveReturnCommand;
    }
    private Command markUnreadCommand;
    private Command markReadCommand;
    private Image sendingImage;

    public Command getCmd_listDELETEALL() {
        if (deleteAllCommand == null) {
            deleteAllCommand = new Command("Delete All", "Delete All", Command.SCREEN, 5);
        }
        return deleteAllCommand;
    }

    public Image getImg_LOGIN() {
        if (loginImage == null) {
            try {
                loginImage = Image.createImage("/media/login.png");
            } catch (java.io.IOException e) {
            }
        }
        return loginImage;
    }

    public Font getFont_BIG() {
        if (bigFont == null) {
            bigFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        }
        return bigFont;
    }

    public Image getImg_DOWNLOAD() {
        if (downloadImage == null) {
            try {
                downloadImage = Image.createImage("/media/download.png");
            } catch (java.io.IOException e) {
            }
        }
        return downloadImage;
    }

    public Alert getAlrt_logoutCONFIRM() {
        if (logoutConfirmAlert == null) {
            logoutConfirmAlert = new Alert("Confirm...", "Logout of MoShare network?", getImg_QUESTION(), AlertType.WARNING);
            logoutConfirmAlert.addCommand(getCmd_confirmYES());
            logoutConfirmAlert.addCommand(getCmd_confirmNO());
            logoutConfirmAlert.setCommandListener(this);
            logoutConfirmAlert.setTimeout(Alert.FOREVER);
        }
        return logoutConfirmAlert;
    }

    public Form getPage_formSETTINGS() {
        if (settingsForm2 == null) {
            // The item array calls the choice and gauge getters first, so those fields exist
            // before their selections are set from the loaded values; the gauge is the item at
            // index 5.
            settingsForm2 = new Form("Settings", new Item[] { getCgrp_settingsUPLOAD(), getSpacer(), getCgrp_settingsDOWNLOAD(), getSpacer1(), getCgrp_settingsPUSH(), getGage_settingsPUSHINTERVAL() });
            settingsForm2.addCommand(getCmd_BACKALL());
            settingsForm2.setCommandListener(this);
            settingsForm2.setItemStateListener(this);
            uploadChoice.setSelectedIndex(uploadtype, true);
            downloadChoice.setSelectedIndex(downloadtype, true);
            pushChoice.setSelectedIndex(pushEnabled, true);
            // the push interval gauge starts out removed from the form
            settingsForm2.delete(5);
        }
        return settingsForm2;
    }

    public ChoiceGroup getCgrp_settingsUPLOAD() {
        if (uploadChoice == null) {
            // Two entries: index 0 file browser, index 1 web browser, matching uploadtype.
            uploadChoice = new ChoiceGroup("Upload method:", Choice.EXCLUSIVE);
            uploadChoice.append("File Browser (JSR-75)", null);
            uploadChoice.append("Web Browser", null);
            uploadChoice.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            uploadChoice.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            uploadChoice.setSelectedFlags(new boolean[] { true, false });
            uploadChoice.setFont(0, getFont_SMALLBOLD());
            uploadChoice.setFont(1, getFont_SMALLBOLD());
        }
        return uploadChoice;
    }

    public Spacer getSpacer() {
        if (footerSpacer == null) {
            footerSpacer = new Spacer(16, 1);
        }
        return footerSpacer;
    }

    public ChoiceGroup getCgrp_settingsDOWNLOAD() {
        if (downloadChoice == null) {
            downloadChoice = new ChoiceGroup("Download method:", Choice.EXCLUSIVE);
            downloadChoice.append("File Browser (JSR-75)", null);
            downloadChoice.append("Web Browser", null);
            downloadChoice.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            downloadChoice.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            downloadChoice.setSelectedFlags(new boolean[] { true, false });
            downloadChoice.setFont(0, getFont_SMALLBOLD());
            downloadChoice.setFont(1, getFont_SMALLBOLD());
        }
        return downloadChoice;
    }

    public Spacer getSpacer1() {
        if (gapSpacer == null) {
            gapSpacer = new Spacer(16, 1);
        }
        return gapSpacer;
    }

    public ChoiceGroup getCgrp_settingsPUSH() {
        if (pushChoice == null) {
            pushChoice = new ChoiceGroup("New message fetching:", Choice.EXCLUSIVE);
            pushChoice.append("Manual", null);
            pushChoice.append("Push messaging", null);
            pushChoice.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            pushChoice.setSelectedFlags(new boolean[]{true, false});
            pushChoice.setFont(0, getFont_SMALLBOLD());
            pushChoice.setFont(1, getFont_SMALLBOLD());
        }
        return pushChoice;
    }

    public Gauge getGage_settingsPUSHINTERVAL() {
        if (pushIntervalGauge == null) {
            // Interactive gauge from 0 to 180 minutes, starting at 12; a 0 is stored as 1 when
            // settings are confirmed.
            pushIntervalGauge = new Gauge("Set push interval (Minutes)", true, 180, 12);
            pushIntervalGauge.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
        }
        return pushIntervalGauge;
    }

    public Font getFont_SMALLBOLD() {
        if (smallBoldFont == null) {
            smallBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }
        return smallBoldFont;
    }

    public ImageItem getImg_regREGISTER() {
        if (registerButtonItem == null) {
            registerButtonItem = new ImageItem("", getImg_REGISTER(), Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER, "REGISTER");
            registerButtonItem.addCommand(getCmd_regREG());
            registerButtonItem.setItemCommandListener(this);
            registerButtonItem.setDefaultCommand(getCmd_regREG());
        }
        return registerButtonItem;
    }

    public Alert getAlrt_settingsUPDATE() {
        if (settingsSavedAlert == null) {
            // Confirms settings changes; its Yes and No are handled in the settings branch of the
            // dispatcher.
            settingsSavedAlert = new Alert("Confirm...", "Update changes?", getImg_QUESTION(), AlertType.CONFIRMATION);
            settingsSavedAlert.addCommand(getCmd_confirmYES());
            settingsSavedAlert.addCommand(getCmd_confirmNO());
            settingsSavedAlert.setCommandListener(this);
            settingsSavedAlert.setTimeout(Alert.FOREVER);
        }
        return settingsSavedAlert;
    }

    public Image getImg_REGISTER() {
        if (registerImage == null) {
            try {
                registerImage = Image.createImage("/media/register.png");
            } catch (java.io.IOException e) {
            }
        }
        return registerImage;
    }

    public Alert getAlrt_msgNEWARRIVED() {
        if (newArrivedAlert == null) {
            // PollTask sets its text to the counts of new items each time it is shown.
            newArrivedAlert = new Alert("Just arrived!!!", "", getImg_NEWARRIVED(), AlertType.ALARM);
            newArrivedAlert.setTimeout(Alert.FOREVER);
        }
        return newArrivedAlert;
    }

    public Command getCmd_msgMINIMIZE() {
        if (minimizeCommand == null) {
            minimizeCommand = new Command("Minimize", "Minimize", Command.SCREEN, 2);
        }
        return minimizeCommand;
    }

    public Gauge getGage_logoutPROGRESS() {
        if (logoutProgressGauge == null) {
            logoutProgressGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
            logoutProgressGauge.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
        }
        return logoutProgressGauge;
    }

    public ImageItem getImg_logoutSTATUS() {
        if (logoutStatusImage == null) {
            logoutStatusImage = new ImageItem("", getImg_SYNCING(), Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER, "<Missing Image>");
        }
        return logoutStatusImage;
    }

    public Form getPage_waitLOGOUT() {
        if (logoutWaitForm == null) {
            // The logout wait page has no commands; LogoutProcess replaces it when done.
            logoutWaitForm = new Form("Please wait, logging out,", new Item[] { getSitem_logoutSTATUS(), getImg_logoutSTATUS(), getGage_logoutPROGRESS() });
        }
        return logoutWaitForm;
    }

    public ImageItem getImg_loginHELP() {
        if (loginHelpImage == null) {
            loginHelpImage = new ImageItem("", getImg_HELP(), Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER, "<Missing Image>");
        }
        return loginHelpImage;
    }

    public Image getImg_HELP() {
        if (helpImage == null) {
            try {
                helpImage = Image.createImage("/media/help.png");
            } catch (java.io.IOException e) {
            }
        }
        return helpImage;
    }

    public Image getImg_LOGO() {
        if (splashLogoImage == null) {
            // The logo is a blank 1x1 mutable image created in memory.
            splashLogoImage = Image.createImage(1, 1);
        }
        return splashLogoImage;
    }


public Image getImg_DETAILS() {
        if (detailsImage == null) {
            try {
                detailsImage = Image.createImage("/media/details.png");
            } catch (java.io.IOException e) {
            }
        }
        return detailsImage;
    }

    public Image getImg_NETWORK() {
        if (networkImage == null) {
            try {
                networkImage = Image.createImage("/media/network.png");
            } catch (java.io.IOException e) {
            }
        }
        return networkImage;
    }

    public Image getImg_ERROR() {
        if (errorImage == null) {
            try {
                errorImage = Image.createImage("/media/error.png");
            } catch (IOException e) {
            }
        }
        return errorImage;
    }

    public Image getImg_SENDING() {
        if (sendingImage == null) {
            try {
                sendingImage = Image.createImage("/media/sending.png");
            } catch (IOException e) {
            }
        }
        return sendingImage;
    }

    public Image getImg_ICON() {
        if (iconImage == null) {
            try {
                iconImage = Image.createImage("/media/moshare.png");
            } catch (java.io.IOException e) {
            }
        }
        return iconImage;
    }

    public Image getImg_DOWNLOADING() {
        if (downloadingImage == null) {
            try {
                downloadingImage = Image.createImage("/media/downloading.png");
            } catch (java.io.IOException e) {
            }
        }
        return downloadingImage;
    }

    public Image getImg_NEWARRIVED() {
        if (newArrivedImage == null) {
            try {
                newArrivedImage = Image.createImage("/media/newarrived.png");
            } catch (java.io.IOException e) {
            }
        }
        return newArrivedImage;
    }

    public Image getImg_SYNCING() {
        if (syncingImage == null) {
            try {
                syncingImage = Image.createImage("/media/syncing.png");
            } catch (java.io.IOException e) {
            }
        }
        return syncingImage;
    }

    public Image getImg_UNREADREPORT() {
        if (unreadReportImage == null) {
            try {
                unreadReportImage = Image.createImage("/media/unreadreport.png");
            } catch (java.io.IOException e) {
            }
        }
        return unreadReportImage;
    }

    public Image getImg_SENTMSG() {
        if (sentImage == null) {
            try {
                sentImage = Image.createImage("/media/sentmsg.png");
            } catch (java.io.IOException e) {
            }
        }
        return sentImage;
    }

    public Image getImg_DRAFTMSG() {
        if (draftImage == null) {
            try {
                draftImage = Image.createImage("/media/draftmsg.png");
            } catch (java.io.IOException e) {
            }
        }
        return draftImage;
    }

    public Image getImg_FETCHINGNEW() {
        if (fetchingImage == null) {
            try {
                fetchingImage = Image.createImage("/media/fetchingnew.png");
            } catch (java.io.IOException e) {
            }
        }
        return fetchingImage;
    }

    public Alert getAlrt_CONNECTERROR() {
        if (connectErrorAlert == null) {
            // Common error alert used by the workers and open actions; it stays until dismissed.
            connectErrorAlert = new Alert("Error...", "Operation failed! Please try again...", getImg_NETWORK(), AlertType.ERROR);
            connectErrorAlert.setTimeout(Alert.FOREVER);
        }
        return connectErrorAlert;
    }

    public Alert getAlrt_loginFAILED() {
        if (loginFailedAlert == null) {
            // Built with type INFO, unlike the other failure alerts.
            loginFailedAlert = new Alert("Login Failed...", "Invalid Phone Number or Password!", getImg_ERROR(), AlertType.INFO);
            loginFailedAlert.setTimeout(Alert.FOREVER);
        }
        return loginFailedAlert;
    }

    public Alert getAlrt_regERREMAIL() {
        if (regEmailErrorAlert == null) {
            regEmailErrorAlert = new Alert("Registration Failed...", "Please enter a valid email id!", getImg_ERROR(), AlertType.ERROR);
            regEmailErrorAlert.setTimeout(Alert.FOREVER);
        }
        return regEmailErrorAlert;
    }

    public Alert getAlrt_sendFAILED() {
        if (sendFailedAlert == null) {
            // Text taken from sendFailedMessage at first build; SendProcess sets the current text
            // on every failure.
            sendFailedAlert = new Alert("Sending Failed...", sendFailedMessage, getImg_FAILED(), AlertType.ERROR);
            sendFailedAlert.setTimeout(Alert.FOREVER);
        }
        return sendFailedAlert;
    }

    public Alert getAlrt_sendSUCCESS() {
        if (sendSuccessAlert == null) {
            // The recipient is fixed into the text at that moment, and later sends reuse it unless
            // the text is reset.
            sendSuccessAlert = new Alert("SUCCESS!", "Message Sent to " + getTfld_composeTO().getString(), getImg_SUCCESS(), AlertType.ALARM);
            sendSuccessAlert.setTimeout(Alert.FOREVER);
        }
        return sendSuccessAlert;
    }

    public Alert getAlrt_regFAILED() {
        if (regFailedAlert == null) {
            // Text fixed at build; shown for a duplicate answer.
            regFailedAlert = new Alert("Registration Failed...", "Registration Failed!" + linefeed + "Phone number already registered...", getImg_FAILED(), AlertType.ERROR);
            regFailedAlert.setTimeout(Alert.FOREVER);
        }
        return regFailedAlert;
    }

    public Alert getAlrt_regSUCCESS() {
        if (regSuccessAlert == null) {
            // linefeed should be set by then.
            regSuccessAlert = new Alert("SUCCESS!", "REGISTERED!" + linefeed + "User ID: "+getTfld_regPNUM().getString() + linefeed + "Password: " + getTfld_regPASS().getString(), getImg_SUCCESS(), AlertType.ALARM);
            regSuccessAlert.setTimeout(Alert.FOREVER);
        }
        return regSuccessAlert;
    }

    public Alert getAlrt_downloadSAVEERROR() {
        if (downloadSaveErrorAlert == null) {
            downloadSaveErrorAlert = new Alert("Saving  Failed...", "Attachment could not be saved!", getImg_FAILED(), AlertType.ERROR);
            downloadSaveErrorAlert.setTimeout(Alert.FOREVER);
        }
        return downloadSaveErrorAlert;
    }

    public Alert getAlrt_downloadSAVESUCCESS() {
        if (downloadSuccessAlert == null) {
            // The attachment text is copied into the message once and is not refreshed on later
            // calls.
            downloadSuccessAlert = new Alert("SUCCESS!", getSitem_viewATTACHMENTS().getText() + " was successfully saved!", getImg_SUCCESS(), AlertType.ALARM);
            downloadSuccessAlert.setTimeout(Alert.FOREVER);
        }
        return downloadSuccessAlert;
    }

    public Alert getAlrt_logoutFAILED() {
        if (logoutFailedAlert == null) {
            logoutFailedAlert = new Alert("Logout Failed...", "Syncronisation with server failed!", getImg_FAILED(), AlertType.ERROR);
            logoutFailedAlert.setTimeout(Alert.FOREVER);
        }
        return logoutFailedAlert;
    }

    public Image getImg_READREPORT() {
        if (readReportImage == null) {
            try {
                readReportImage = Image.createImage("/media/readreport.png");
            } catch (java.io.IOException e) {
            }
        }
        return readReportImage;
    }

    public Command getCmd_MARKREAD() {
        if (markReadCommand == null) {
            markReadCommand = new Command("Mark as read", "Mark as read", Command.SCREEN, 6);
        }
        return markReadCommand;
    }

    public Command getCmd_MARKUNREAD() {
        if (markUnreadCommand == null) {
            markUnreadCommand = new Command("Mark as unread", "Mark as unread", Command.SCREEN, 7);
        }
        return markUnreadCommand;
    }


    public StringItem getSitem_helpREG() {
        if (regHelpItem == null) {
            regHelpItem = new StringItem("REGISTER:", "If you are a first time "+
                " user, please click on the new user link below the login button and register yourself."+
                " Then you may proceed to login with the registered details.");
            regHelpItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            regHelpItem.setFont(getFont_SMALLBOLD());
        }
        return regHelpItem;
    }

    public List getPage_listBUDDYLIST() {
        if (buddyList == null) {
            // MULTIPLE list so several buddies can be ticked for one message.
            buddyList = new List("Buddy List", List.MULTIPLE);
            buddyList.addCommand(getCmd_buddylistCOMPOSE());
            buddyList.addCommand(getCmd_buddylistIMPORT());
            buddyList.addCommand(getCmd_buddylistSYNC());
            buddyList.addCommand(getCmd_BACKALL());
            buddyList.addCommand(getCmd_SELECTALL());
            buddyList.addCommand(getCmd_UNSELECTALL());
            buddyList.addCommand(getCmd_buddylistFIND());
            buddyList.addCommand(getCmd_buddylistRESTORE());
            buddyList.setCommandListener(this);
        }
        return buddyList;
    }

    public void page_listBUDDYLISTAction() {
    }

    public Command getCmd_msgBUDDYLIST() {
        if (buddyListCmd == null) {
            buddyListCmd = new Command("Buddy List", "Buddy List", Command.BACK, 1);
        }
        return buddyListCmd;
    }

    public Command getCmd_buddylistCOMPOSE() {
        if (composeCmd == null) {
            composeCmd = new Command("Compose Message", "Compose", Command.SCREEN, 1);
        }
        return composeCmd;
    }

    public Command getCmd_buddylistIMPORT() {
        if (importCmd == null) {
            importCmd = new Command("Import", "Import phonebook", Command.SCREEN, 3);
        }
        return importCmd;
    }

    public Command getCmd_buddylistSYNC() {
        if (syncCommand == null) {
            syncCommand = new Command("Sync with MoZone", "Sync", Command.SCREEN, 2);
        }
        return syncCommand;
    }

    public StringItem getSitem_loginSTATUS() {
        if (loginStatusText == null) {
            // Status texts on the wait pages are replaced by the workers as they move through
            // their steps.
            loginStatusText = new StringItem("", "Contacting server...", Item.HYPERLINK);
            loginStatusText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            loginStatusText.setFont(getFont_BIGBOLD());
        }
        return loginStatusText;
    }

    public StringItem getSitem_logoutSTATUS() {
        if (logoutStatusText == null) {
            logoutStatusText = new StringItem("", "Synchronizing with server...", Item.HYPERLINK);
            logoutStatusText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            logoutStatusText.setFont(getFont_BIGBOLD());
        }
        return logoutStatusText;
    }

    public Font getFont_BIGBOLD() {
        if (bigBoldFont == null) {
            bigBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        return bigBoldFont;
    }

    public StringItem getSitem_sendSTATUS() {
        if (sendStatusText == null) {
            sendStatusText = new StringItem("", "Contacting server...", Item.HYPERLINK);
            sendStatusText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            sendStatusText.setFont(getFont_BIGBOLD());
        }
        return sendStatusText;
    }

    public StringItem getSitem_registerSTATUS() {
        if (registerStatusText == null) {
            registerStatusText = new StringItem("", "Contacting server...", Item.HYPERLINK);
            registerStatusText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            registerStatusText.setFont(getFont_BIGBOLD());
        }
        return registerStatusText;
    }

    public StringItem getSitem_downloadSTATUS() {
        if (downloadStatusText == null) {
            downloadStatusText = new StringItem("", "Processing attachment...", Item.HYPERLINK);
            downloadStatusText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            downloadStatusText.setFont(getFont_BIGBOLD());
        }
        return downloadStatusText;
    }

    public Font getFont_SMALL() {
        if (smallFont == null) {
            smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        return smallFont;
    }

    public Form getPage_msgHELP() {
        if (menuHelpForm == null) {
            // Help items separated by spacers; Back returns to the menu through refreshList.
            menuHelpForm = new Form("Welcome registered user!", new Item[] { getImg_msgHELP(), getSitem_helpREFRESH(), getSpacer3(), getSitem_helpBUDDYLIST(), getSpacer4(), getSitem_helpMINIMIZE(), getSpacer5(), getSitem_helpSETTINGS(),  getSpacer6(),getSitem_helpNOTE() });
            menuHelpForm.addCommand(getCmd_BACKALL());
            menuHelpForm.setCommandListener(this);
        }
        return menuHelpForm;
    }

    public ImageItem getImg_msgHELP() {
        if (helpFormImage == null) {
            helpFormImage = new ImageItem("", getImg_HELP(), Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER, "<Missing Image>", 0);
        }
        return helpFormImage;
    }

    public StringItem getSitem_helpREFRESH() {
        if (helpRefreshText == null) {
            helpRefreshText = new StringItem("REFRESH:","The refresh command updates Moshare " +
                "with the latest messages/reports from the server");
            helpRefreshText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            helpRefreshText.setFont(getFont_SMALLBOLD());
        }
        return helpRefreshText;
    }

    public StringItem getSitem_helpMINIMIZE() {
        if (helpMinimizeText == null) {
            helpMinimizeText = new StringItem("MINIMIZE:","The minimize command minimizes MoShare to the background(Not supported on all phones)");
            helpMinimizeText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            helpMinimizeText.setFont(getFont_SMALLBOLD());
        }
        return helpMinimizeText;
    }

    public StringItem getSitem_helpBUDDYLIST() {
        if (helpBuddyListText == null) {
            helpBuddyListText = new StringItem("BUDDYLIST:", "This is the place where you can use "
                        + "access your MoZone buddy list, backup your phone contacts and do lots more");
            helpBuddyListText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            helpBuddyListText.setFont(getFont_SMALLBOLD());
        }
        return helpBuddyListText;
    }

    public StringItem getSitem_helpSETTINGS() {
        if (helpSettingsText == null) {
            helpSettingsText = new StringItem("SETTINGS:","All the settings for MoShare can be configured here, " +
                "tweak with them to get all functions of MoShare workin best for your phone model. ");
            helpSettingsText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            helpSettingsText.setFont(getFont_SMALLBOLD());
        }
        return helpSettingsText;
    }

    public StringItem getSitem_helpNOTE() {
        if (helpNoteText == null){
            helpNoteText = new StringItem("NOTE:","Activating push makes MoShare periodically send/recieve " +
                "data to keep itself updated, this may result in increased data charges from your operator." +
                " So set the push interval to an optimum value...");
            helpNoteText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            helpNoteText.setFont(getFont_SMALLBOLD());
        }
        return helpNoteText;
    }

    public Command getCmd_msgHELP() {
        if (menuHelpCommand == null) {
            menuHelpCommand = new Command("Help", "Help", Command.HELP, 4);
        }
        return menuHelpCommand;
    }

    public Spacer getSpacer2() {
        if (topSpacer == null) {
            topSpacer = new Spacer(16, 3);
            topSpacer.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
        }
        return topSpacer;
    }

    public Spacer getSpacer3() {
        if (sideSpacer == null) {
            sideSpacer = new Spacer(16, 3);
        }
        return sideSpacer;
    }

    private Form infoForm;
    private StringItem infoTitleItem;
    private ImageItem infoImage;
    private StringItem infoTextItem;
    private ImageItem attachFormImage;

    private Form detailsForm;
    private Alert folderAlert;
    private Alert historyAlert;
    private Alert statusAlert;
    private Alert warningAlert;
    private Alert successAlert;
    private Alert failureAlert;
    private StringItem settingsTitleItem;
    private StringItem settingsValueItem;
    private StringItem settingsNoteItem;
    private Alert pimExceptionAlert;
    private Alert attachConfirmAlert;
    //</editor-fold>

    public Spacer getSpacer4()
    {
        if (paddingSpacer == null)
        {
            paddingSpacer = new Spacer(16, 3);
        }
        return paddingSpacer;
    }

    public Spacer getSpacer5()
    {
        if (marginSpacer == null)
        {
            marginSpacer = new Spacer(16, 3);
        }
        return marginSpacer;
    }

    public Spacer getSpacer6()
    {
        if (gutterSpacer == null)
        {
            gutterSpacer = new Spacer(16, 3);
        }
        return gutterSpacer;
    }

    public Spacer getSpacer7()
    {
        if (bottomSpacer == null)
        {
            bottomSpacer = new Spacer(16, 3);
        }
        return bottomSpacer;
    }

    public Command getCmd_SELECTALL()
    {
        if (cmdMarkAll == null)
        {
            cmdMarkAll = new Command("Mark All", "Mark All", Command.SCREEN, 5);
        }
        return cmdMarkAll;
    }

    public Command getCmd_UNSELECTALL()
    {
        if (cmdUnmarkAll == null)
        {
            cmdUnmarkAll = new Command("Unmark All", "Unmark All", Command.SCREEN, 6);
        }
        return cmdUnmarkAll;
    }

    public Form getPage_formFIND()
    {
        if (findForm == null)
        {            
            findForm = new Form("Find contact...", new Item[] { getTfld_findFIND() });
            findForm.addCommand(getCmd_BACKALL());            
            findForm.setCommandListener(this);
        }
        return findForm;
    }

    public TextField getTfld_findFIND()
    {
        if (searchField == null)
        {            
            // Search text up to 40 characters; Find is its default command, so selecting the field
            // runs the search.
            searchField = new TextField("Search for:", "", 40, TextField.ANY);
            searchField.addCommand(getCmd_findFIND());
            searchField.setItemCommandListener(this);
            searchField.setDefaultCommand(getCmd_findFIND());
            searchField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2);
        }
        return searchField;
    }

    public Command getCmd_findFIND()
    {
        if (findCommand == null)
        {
            findCommand = new Command("Find", "Find", Command.SCREEN, 1);
        }
        return findCommand;
    }

    public Command getCmd_buddylistFIND()
    {
        if (cmdBuddyFind == null)
        {
            cmdBuddyFind = new Command("Find", "Find", Command.CANCEL, 1);
        }
        return cmdBuddyFind;
    }

    public Command getCmd_buddylistRESTORE()
    {
        if (cmdRestore == null)
        {
            cmdRestore = new Command("Restore", "Restore phonebook", Command.SCREEN, 4);
        }
        return cmdRestore;
    }

    public Form getPage_waitBUDDYSYNC()
    {
        if (waitBuddyForm == null)
        {
            waitBuddyForm = new Form("Please wait, operation in progress", new Item[]{getSitem_buddysyncSTATUS(), getImg_buddysyncSTATUS(), getGage_buddysyncPROGRESS()});
        }
        return waitBuddyForm;
    }

    public StringItem getSitem_buddysyncSTATUS()
    {
        if (buddyStatus == null)
        {
            buddyStatus = new StringItem("", "Opening databases...", Item.HYPERLINK);
            buddyStatus.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
            buddyStatus.setFont(getFont_BIGBOLD());
        }
        return buddyStatus;
    }

    public ImageItem getImg_buddysyncSTATUS()
    {
        if (buddySyncImage == null)
        {
            buddySyncImage = new ImageItem("", getImg_AUTHENTICATING(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2, "<Missing Image>", ImageItem.LAYOUT_DEFAULT);
        }
        return buddySyncImage;
    }

    public Gauge getGage_buddysyncPROGRESS()
    {
        if (buddyGauge == null)
        {
            // A 0 to 100 gauge starting at 0.
            buddyGauge = new Gauge("", false, 100, 0);
            buddyGauge.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2);
        }
        return buddyGauge;
    }

    public Alert getAlrt_PIMEXCEPTION()
    {
        if (pimExceptionAlert == null)
        {
            pimExceptionAlert = new Alert("Error...", "This feature is not supported on your mobile...", getImg_ERROR(), AlertType.ERROR);
            pimExceptionAlert.setTimeout(Alert.FOREVER);
        }
        return pimExceptionAlert;
    }

    public Form getPage_formNOTICE()
    {
        if (noticeForm == null)
        {
            // Notice items separated by spacers, with Yes as the only command.
            noticeForm = new Form("Please note...", new Item[]{getSitem_NOTICE1(), getSpacer8(), getSitem_NOTICE2(), getSpacer9(), getSitem_NOTICE3(), getSpacer10(), getSitem_NOTICE4(), getSpacer11(), getSitem_NOTICE5()});            
            noticeForm.addCommand(getCmd_confirmYES());
            noticeForm.setCommandListener(this);
        }
        return noticeForm;
    }

    public StringItem getSitem_NOTICE2()
    {
        if (notice2Item == null)
        {
            notice2Item = new StringItem("", " 2)  MoShare uses the network to send and recieve data, operator data charges may apply.");
            notice2Item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            notice2Item.setFont(getFont_SMALLBOLD());
        }
        return notice2Item;
    }

    public StringItem getSitem_NOTICE3()
    {
        if (notice3Item == null)
        {
            notice3Item = new StringItem("", " 3)  MoShare also needs to read and write user data and PIM data in certain functions, hence set all access permissions to allowed for proper functioning of the application.");
            notice3Item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            notice3Item.setFont(getFont_SMALLBOLD());
        }
        return notice3Item;
    }

    public StringItem getSitem_NOTICE5()
    {
        if (notice5Item == null)
        {
            notice5Item = new StringItem("", "By clicking on yes, you hereby confirm that you have agreed and understood the all of the above statements...");
            notice5Item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            notice5Item.setFont(getFont_SMALLBOLD());
        }
        return notice5Item;
    }

    public StringItem getSitem_NOTICE4()
    {
        if (notice4Item == null)
        {
            notice4Item = new StringItem("", " 4) Brightfield Ltd, the makers of MoShare are in no way responsible for any loss of data or damage to the phone or personal data, if caused, by usage of this application.");
            notice4Item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            notice4Item.setFont(getFont_SMALLBOLD());
        }
        return notice4Item;
    }

    public Spacer getSpacer8()
    {
        if (centerSpacer == null)
        {
            centerSpacer = new Spacer(16, 5);
            centerSpacer.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return centerSpacer;
    }

    public Spacer getSpacer9()
    {
        if (rightSpacer == null)
        {
            rightSpacer = new Spacer(16, 5);
            rightSpacer.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return rightSpacer;
    }

    public Spacer getSpacer10()
    {
        if (leftSpacer == null)
        {
            leftSpacer = new Spacer(16, 5);
            leftSpacer.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return leftSpacer;
    }

    public StringItem getSitem_NOTICE1()
    {
        if (notice1Item == null)
        {
            notice1Item = new StringItem("", " 1) The scrolling ticker message displayed on the home screen of MoShare will be used to notify users about important announcements.");
            notice1Item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            notice1Item.setFont(getFont_SMALLBOLD());
        }
        return notice1Item;
    }

    public Spacer getSpacer11()
    {
        if (spacer11 == null)
        {
            spacer11 = new Spacer(16, 12);
            spacer11.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return spacer11;
    }

    public Form getPage_formCOMPOSE()
    {
        if (composeForm == null)
        {            
            // Compose form built with the attachment group, which open actions remove and re-add;
            // the item listener watches the attachment box.
            composeForm = new Form("Compose", new Item[] { getTfld_composeTO(), getTfld_composeTEXT(), getCgrp_composeATTACH() });
            composeForm.addCommand(getCmd_composeBACK());
            composeForm.addCommand(getCmd_composeSEND());
            composeForm.addCommand(getCmd_attachATTACH());
            composeForm.setCommandListener(this);
            composeForm.setItemStateListener(this);
        }
        return composeForm;
    }

    public TextField getTfld_composeTO()
    {
        if (recipientField == null)
        {            
            // Recipients as a '+' separated list of numbers, up to 2048 characters.
            recipientField = new TextField("To", null, 2048, TextField.PHONENUMBER | TextField.NON_PREDICTIVE);
            recipientField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return recipientField;
    }

    public TextField getTfld_composeTEXT()
    {
        if (composeTextField == null)
        {            
            composeTextField = new TextField("Message", null, 2048, TextField.ANY);
            composeTextField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return composeTextField;
    }

    public ChoiceGroup getCgrp_composeATTACH()
    {
        if (attachChoice == null)
        {            
            // One-entry MULTIPLE group used as an attachment checkbox; its label is replaced with
            // the file name.
            attachChoice = new ChoiceGroup("Attached file:", Choice.MULTIPLE);
            attachChoice.append("none", null);
            attachChoice.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE);
            attachChoice.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            attachChoice.setSelectedFlags(new boolean[] { false });
            attachChoice.setFont(0, getFont_SMALLITALIC());
        }
        return attachChoice;
    }

    public Form getPage_waitOPENBOX()
    {
        if (openWaitForm == null)
        {
            // Wait page shown while lists are rebuilt or a message is opened.
            openWaitForm = new Form("Please wait, operation in progress", new Item[]{getSitem_openboxSTATUS(), getImg_openboxSTATUS(), getGage_openboxPROGRESS()});
        }
        return openWaitForm;
    }

    public StringItem getSitem_openboxSTATUS()
    {
        if (openStatusItem == null)
        {
            openStatusItem = new StringItem("", "Fetching requested list...", Item.HYPERLINK);
            openStatusItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            openStatusItem.setFont(getFont_BIGBOLD());
        }
        return openStatusItem;
    }

    public ImageItem getImg_openboxSTATUS()
    {
        if (openStatusImage == null)
        {
            openStatusImage = new ImageItem("", getImg_HOURGLASS(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2, "...");
        }
        return openStatusImage;
    }

    public Gauge getGage_openboxPROGRESS()
    {
        if (openGauge == null)
        {
            // Starts idle; the buddy-list threads switch it to running with setValue(2).
            openGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_IDLE);
            openGauge.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return openGauge;
    }

    public Image getImg_HOURGLASS()
    {
        if (hourglassImage == null)
        {
            // On IOException hourglassImage stays null, so the method returns null and retries the
            // load on the next call.
            try
            {                
                hourglassImage = Image.createImage("/media/hourglass.png");
            }
            catch (java.io.IOException ioe)
            {
            }
        }
        return hourglassImage;
    }

    public Command getCmd_attachDOWNLOAD()
    {
        if (downloadCommand == null)
        {
            downloadCommand = new Command("Download...", "Download...", Command.ITEM, 1);
        }
        return downloadCommand;
    }

    public Alert getAlrt_attachCONFIRM()
    {
        if (attachConfirmAlert == null)
        {
            // No text at build; the browser Select handler sets title and text each time.
            attachConfirmAlert = new Alert("Confirm...", null, getImg_QUESTION(), AlertType.CONFIRMATION);
            attachConfirmAlert.addCommand(getCmd_confirmYES());
            attachConfirmAlert.addCommand(getCmd_confirmNO());            
            attachConfirmAlert.setCommandListener(this);
            attachConfirmAlert.setTimeout(Alert.FOREVER);
        }
        return attachConfirmAlert;
    }

    public Form getPage_formWELCOMEAD()
    {
        if (welcomeAdForm == null)
        {
            // Poster first, then text; LoginProcess may remove the poster and put it back at index
            // 0.
            welcomeAdForm = new Form("ADVERTISEMENT", new Item[]{getImg_welcomeadPOSTER(), getSitem_welcomeadTEXT()});
            welcomeAdForm.addCommand(getCmd_okCONTINUE());            
            welcomeAdForm.setCommandListener(this);
        }
        return welcomeAdForm;
    }

    public StringItem getSitem_welcomeadTEXT()
    {
        if (welcomeAdText == null)
        {
            welcomeAdText = new StringItem("AD TEXT", null, Item.LAYOUT_DEFAULT);
            welcomeAdText.addCommand(getCmd_adVISIT());
            welcomeAdText.setItemCommandListener(this);
            welcomeAdText.setDefaultCommand(getCmd_adVISIT());
            welcomeAdText.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            welcomeAdText.setFont(getFont_SMALLBOLD());
        }
        return welcomeAdText;
    }

    public Command getCmd_okCONTINUE()
    {
        if (cmdContinue == null)
        {
            cmdContinue = new Command("Continue...", "Continue...", Command.OK, 1);
        }
        return cmdContinue;
    }
  
    public ImageItem getImg_welcomeadPOSTER()
    {
        if (welcomeAdPoster == null)
        {
            // No image at build; the ad client receives this item during login.
            welcomeAdPoster = new ImageItem("AD IMAGE", null, Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2, "", ImageItem.LAYOUT_DEFAULT);
            welcomeAdPoster.addCommand(getCmd_adVISIT());
            welcomeAdPoster.setItemCommandListener(this);            
        }
        return welcomeAdPoster;
    }

    public Command getCmd_adVISIT()
    {
        if (adLinkCommand == null)
        {
            adLinkCommand = new Command("View", "View", Command.ITEM, 1);
        }
        return adLinkCommand;
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Methods ">

    public Display getDisplay()
    {
        return Display.getDisplay(this);
    }

    public void exitMIDlet()
    {
        // setCurrent(null) first, then destroyApp and notifyDestroyed end the MIDlet.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    /** Called when MIDlet is started.
     * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp()
    {
        // midletPaused tells a resume from a first start, so the splash is shown only on the first
        // start.
        if (midletPaused)
        {
            resumeMIDlet();
        }
        else
        {
            startMIDlet();
        }
        midletPaused = false;
    }

    /** Called when MIDlet is paused. */
    public void pauseApp()
    {
        midletPaused = true;
    }

    /** Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminate and all resources has to be released.
     */
    public void destroyApp(boolean unconditional)
    {
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Getters and Setters ">

    public static List setBuddyList(main_2 aThis, List list)
    {
        // These accessors read or write fields directly and return null for any object whose
        // getter has not run yet. The setters return the list they stored.
        return aThis.buddyList = list;
    }
    public static Gauge getOpenGauge(main_2 aThis)
    {
        return aThis.openGauge;
    }
    public static StringItem getOpenStatus(main_2 aThis)
    {
        return aThis.openStatusItem;
    }
    public static List getBuddyList(main_2 aThis)
    {
        return aThis.buddyList;
    }
    public static Command getAbortCommand(main_2 aThis)
    {
        return aThis.abortCommand;
    }
    public static Form getLoginWaitForm(main_2 aThis)
    {
        return aThis.loginWaitForm;
    }
    public static TextField getPhoneField(main_2 aThis)
    {
        return aThis.phoneField;
    }
    public static TextField getPasswordField(main_2 aThis)
    {
        return aThis.passwordField;
    }
    public static StringItem getWelcomeText(main_2 aThis)
    {
        return aThis.welcomeAdText;
    }
    public static ImageItem getWelcomePoster(main_2 aThis)
    {
        return aThis.welcomeAdPoster;
    }
    public static Form getWelcomeForm(main_2 aThis)
    {
        return aThis.welcomeAdForm;
    }
    public static Alert getNewArrivedAlert(main_2 aThis)
    {
        return aThis.newArrivedAlert;
    }
    public static TextField getRegNameField(main_2 aThis)
    {
        return aThis.regNameField;
    }
    public static TextField getRegPhoneField(main_2 aThis)
    {
        return aThis.regPhoneField;
    }
    public static TextField getRegPasswordField(main_2 aThis)
    {
        return aThis.regPasswordField;
    }
    public static TextField getRegRepassField(main_2 aThis)
    {
        return aThis.regRepassField;
    }
    public static TextField getRegEmailField(main_2 aThis)
    {
        return aThis.regEmailField;
    }
    public static ChoiceGroup getAttachChoice(main_2 aThis)
    {
        return aThis.attachChoice;
    }
    public static TextField getToField(main_2 aThis)
    {
        return aThis.recipientField;
    }
    public static TextField getTextField(main_2 aThis)
    {
        return aThis.composeTextField;
    }
    public static List setInboxList(main_2 aThis, List list)
    {
        return aThis.inboxList = list;
    }
    public static List getInboxList(main_2 aThis)
    {
        return aThis.inboxList;
    }
    public static List setDraftsList(main_2 aThis, List list)
    {
        return aThis.draftsList = list;
    }
    public static List getDraftsList(main_2 aThis)
    {
        return aThis.draftsList;
    }
    public static List setOutboxList(main_2 aThis, List list)
    {
        return aThis.outboxList = list;
    }
    public static List getOutboxList(main_2 aThis)
    {
        return aThis.outboxList;
    }
    public static List setSentList(main_2 aThis, List list)
    {
        return aThis.sentList = list;
    }
    public static List getSentList(main_2 aThis)
    {
        return aThis.sentList;
    }
    public static List setReportsList(main_2 aThis, List list)
    {
        return aThis.reportsList = list;
    }
    public static List getReportsList(main_2 aThis)
    {
        return aThis.reportsList;
    }
    public static List getMenuList(main_2 aThis)
    {
        return aThis.menuList;
    }
    public static Ticker getTicker(main_2 aThis)
    {
        return aThis.newsTicker;
    }
    public static Command getDeleteAllCommand(main_2 aThis)
    {
        return aThis.deleteAllCommand;
    }
    public static Command getDeleteCommand(main_2 aThis)
    {
        return aThis.deleteCommand;
    }
    public static Command getDetailsCommand(main_2 aThis)
    {
        return aThis.detailsCommand;
    }
    public static Command getMarkReadCommand(main_2 aThis)
    {
        return aThis.markReadCommand;
    }
    public static Command getMarkUnreadCommand(main_2 aThis)
    {
        return aThis.markUnreadCommand;
    }
    public static Command getDiscardCommand(main_2 aThis)
    {
        return aThis.discardCommand;
    }
    public static Command getOutboxDeleteCommand(main_2 aThis)
    {
        return aThis.outboxDeleteCommand;
    }
    public static Command getClearReportsCommand(main_2 aThis)
    {
        return aThis.clearReportsCommand;
    }
    public static Command getAttachFileCommand(main_2 aThis)
    {
        return aThis.attachFileCommand;
    }
    public static Form getComposeForm(main_2 aThis)
    {
        return aThis.composeForm;
    }
    //</editor-fold>

    /** Polls the server for new message and report counts and fetches any new items. */
    public final class PollTask extends java.util.TimerTask implements Runnable
    {
        public java.lang.Thread thread;
        /**
         * Index 0 holds new messages and index 1 new reports.
         */
        public int[] counts = new int[2];
        // the last notification sound, closed before the next one plays
        private Player player;
        /**
         * Called by the Timer on its own thread at each period; exceptions are caught so the Timer
         * thread keeps running.
         */
        public final void run()
        {
            try
            {
                checkMessages();
            }
            catch (Exception ex)
            {
            }
        }
        /**
         * Disconnects both clients; callers cancel the timer themselves right after this call.
         */
        public final void stopPolling()
        {
            try
            {
                unreadChecker.disconnect();
                messageFetcher.disconnect();
                thread.interrupt();
                thread = null;
            }
            catch (Exception ex)
            {
            }
        }

        /**
         * One poll: fetch counts, then new reports, then new messages, notify for each, and
         * finally recompute the counters. The menu labels change only on the next refreshList(6).
         */
        private void checkMessages()
            throws Exception
        {
            try
            {
                // All requests use the same body, e.g. "pnum=5551234&submit=submit".
                String content = "pnum=" + phoneNumber + "&submit=submit";

                // Each fetch is bracketed by disconnect calls, so it neither starts nor ends
                // with a connection left open by another request.
                unreadChecker.disconnect();
                this.counts = unreadChecker.fetchCounts(serverUrl + apiPath, content);
                unreadChecker.disconnect();

                // New reports are saved, then the phone vibrates, flashes and plays the
                // notification sound, and the alert shows both counts or only the report count.
                if (this.counts[1] != 0)
                {
                    messageFetcher.disconnect();
                    String[][] dataArray = messageFetcher.fetchReports(serverUrl + apiPath, content);
                    messageFetcher.disconnect();

                    try
                    {
                        // Report save errors are ignored so the notification still happens.
                        reportStore.saveAll(dataArray);
                        reportStore.getReceivers();
                        dataArray = null;
                    }
                    catch (Exception ex)
                    {
                    }

                    getDisplay().vibrate(2000);
                    getDisplay().flashBacklight(2000);
                    // The sound is read from a resource each time; the previous player is closed
                    // first so only one is open.
                    InputStream streaming = this.getClass().getResourceAsStream("/media/newnotify.mid");
                    if (player != null)
                    {
                        player.close();
                    }
                    player = Manager.createPlayer(streaming, "audio/midi");
                    player.start();

                    if (this.counts[0] != 0)
                    {
                        switchDisplayable(null, getAlrt_msgNEWARRIVED());
                        getNewArrivedAlert( main_2.this).setString(this.counts[0] + " new message(s) and " + this.counts[1] + " new report(s)");
                    }
                    else
                    {
                        switchDisplayable(null, getAlrt_msgNEWARRIVED());
                        getNewArrivedAlert( main_2.this).setString(this.counts[1] + " new report(s)");
                    }
                }

                // New messages are written to the inbox with the same notification. With counts
                // {2, 1} the report block first sets 2 new message(s) and 1 new report(s), and
                // this block then replaces it with 2 new message(s).
                if (this.counts[0] != 0)
                {
                    messageFetcher.disconnect();
                    String[][] dataArray2 = messageFetcher.fetchMessages(serverUrl + apiPath, content);
                    messageFetcher.disconnect();

                    inboxStore.writeRecords(dataArray2);
                    getDisplay().vibrate(2000);
                    getDisplay().flashBacklight(2000);
                    InputStream streaming = this.getClass().getResourceAsStream("/media/newnotify.mid");
                    if (player != null)
                    {
                        player.close();
                    }
                    player = Manager.createPlayer(streaming, "audio/midi");
                    player.start();
                    switchDisplayable(null, getAlrt_msgNEWARRIVED());
                    getNewArrivedAlert( main_2.this).setString(this.counts[0] + " new message(s)");
                }

                newMessageCount = listHandler.countUnreadInbox();
                newReportCount = listHandler.countUnreadReports();
            }
            catch (Exception e)
            {
                // Any error flashes the backlight, shows the error alert and drops the
                // connections.
                getDisplay().flashBacklight(2000);
                switchDisplayable(null, getAlrt_CONNECTERROR());
                pushprocess.stopPolling();
            }
        }
    }
}
