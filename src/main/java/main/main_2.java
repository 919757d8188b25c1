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
import unnamed.MessageStore2;
import unnamed.EntryStore;
import unnamed.MessageLog;
import unnamed.BuddySearch;
import unnamed.MessageSender;
import unnamed.HttpConnection2;
import unnamed.SettingsStore;
import unnamed.SentStore;

/**
 * A single MIDlet that serves as the command, item-command and item-state listener for all of its
 * screens. Callbacks for every Form, List and Alert below arrive here, so one handler has to tell
 * them apart by the Command or Item it receives.
 */
public class main_2 extends MIDlet implements CommandListener, ItemCommandListener, ItemStateListener {
	
	/**
	 * Starts false; the shown code gives it no other value.
	 */
	private boolean isBusy = false;
	/**
	 * Hashtable rejects null keys and null values with NullPointerException, so a missing value
	 * cannot be stored as null here. Its methods are synchronized, so it can be shared with
	 * threads other than the UI thread.
	 */
	private Hashtable attributes = new Hashtable();
	private HttpConnection2 loader;
	private Form loginForm;
	private TextField passwordField;
	private TextField phoneField;
	private StringItem statusItem;
	private ChoiceGroup rememberChoice;
	private ImageItem advertImage;
	private Form welcomeAdForm;
	private StringItem detailItem;
	private ImageItem bannerItem;
	private StringItem infoItem;
	private Spacer topSpacer;
	private Spacer bottomSpacer;
	private Alert infoAlert;
	private Form attachForm;
	private TextField emailField;
	private TextField regRepassField;
	private TextField commentField;
	private TextField codeField;
	private TextField keyField;
	private ImageItem photoItem;
	private Alert exitAlert;
	private List contactList;
	private Alert errorAlert;
	private List inboxList;
	private Form editForm;
	private StringItem editItem;
	private StringItem dateItem;
	private StringItem countItem;
	private ImageItem attachButtonImage;
	private Alert confirmAlert;
	private List outboxList;
	private List filterList;
	private Alert alrt_msgDETAILS;
	private List historyList;
	private Alert alrt_clearCONFIRM;
	private Alert alrt_regERRPASSMATCH;
	private Alert alrt_regERRPASS;
	private Alert infoAlert2;
	private Alert alrt_regERRPNUM;
	private Alert alrt_regERRBLANK;
	private Form settingsForm;
	private Gauge gage_loginPROGRESS;
	private ImageItem img_loginSTATUS;
	private StringItem loginStatusText;
	private Form page_waitSEND;
	private ImageItem img_sendSTATUS;
	private Gauge downloadGauge;
	private StringItem sendStatusText;
	private Form aboutForm;
	private Gauge gage_registerPROGRESS;
	private ImageItem bannerItem2;
	private StringItem linkItem;
	private List draftsList;
	private Alert alrt_APPUPDATE;
	private Form loginForm2;
	private ImageItem img_downloadSTATUS;
	private Gauge gage_downloadPROGRESS;
	private StringItem downloadStatusText;
	private Alert alrt_deleteallCONFIRM;
	private Alert logoutConfirmAlert;
	private Form settingsForm2;
	private Spacer gapSpacer;
	private ChoiceGroup downloadChoice;
	private Gauge pushIntervalGauge;
	private ChoiceGroup filterGroup;
	private Spacer footerSpacer;
	private ChoiceGroup uploadChoice;
	private Alert hintAlert;
	private Form logoutWaitForm;
	private Gauge logoutProgressGauge;
	private ImageItem iconItem;
	private StringItem captionItem;
	private Alert doneAlert;
	private Alert helpAlert;
	private Alert exitAlert2;
	private Alert loginFailedAlert;
	private Alert regEmailErrorAlert;
	private Alert connectErrorAlert;
	private List buddyList;
	private Alert logoutFailedAlert;
	private Alert lockAlert;
	private Alert regFailedAlert;
	private Alert downloadSuccessAlert;
	private Alert clearConfirmAlert;
	private Form waitBuddyForm;
	private Gauge buddyGauge;
	private StringItem buddyStatus;
	private ImageItem backgroundItem;
	private Form accountForm;
	private StringItem nameItem;
	private StringItem emailItem;
	private Spacer leftSpacer;
	private Spacer rightSpacer;
	private Spacer centerSpacer;
	private StringItem addressItem;
	private StringItem notice5Item;
	private StringItem notice3Item;
	private Spacer spacer11;
	private Alert bulletinAlert;
	private Form composeForm;
	private TextField recipientField;
	private TextField composeTextField;
	private ChoiceGroup attachChoice;
	private Form cartForm;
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
	private Form buddyListForm;
	private TextField searchField;
	private Form chartForm;
	private StringItem axisItem;
	private ImageItem chartImage;
	private Gauge openGauge;
	private Alert alertDialog;
	private Form archiveForm;
	private ImageItem adLinkImage;
	private StringItem adLinkItem;
	private Command backCommand;
	private Command cancelCommand;
	private Command helpBackCommand;
	private Command helpCommand;
	private Command aboutCommand;
	private Command exitCommand;
	private Command cancelCommand2;
	private Command confirmCommand;
	private Command confirmYesCommand;
	private Command composeSendCommand;
	private Command logoutCommand;
	private Command attachCommand2;
	private Command discardCommand;
	private Command composeBackCommand;
	private Command browseReturnCommand;
	private Command retryCommand;
	private Command addCommand;
	private Command removeCommand;
	private Command cmdSecond;
	private Command backAllCommand;
	private Command deleteYesCommand;
	private Command deleteNoCommand;
	private Command closeCommand;
	private Command cmd_regREG;
	private Command cmdFourth;
	private Command clearCommand2;
	private Command cmd_msgREFRESH;
	private Command cmd_viewFORWRD;
	private Command cmdSixth;
	private Command cmd_updateNO;
	private Command cmd_updateYES;
	private Command abortCommand;
	private Command cmd_connectfailRETRY;
	private Command cmd_loginUPDATE;
	private Command cmd_msgSETTINGS;
	private Command cmdEighth;
	private Command backMessageCommand;
	private Command browseCommand;
	private Command playCommand;
	private Command composeCmd;
	private Command importCmd;
	private Command cmdNinth;
	private Command buddyListCmd;
	private Command restoreCommand;
	private Command cmdRestore;
	private Command clearCommand;
	private Command cmdMarkAll;
	private Command cancelEditCommand;
	private Command applyCommand;
	private Command cmdBuddyFind;
	private Command adLinkCommand;
	private Command attachCommand;
	private Command cmdContinue;
	private Image logoImage;
	private Font medItalicFont;
	private Font bodyFont;
	private Image exitImage;
	private Image bannerImage;
	private Image buttonImage;
	private Image composeImage;
	private Image inboxImage;
	private Image checkImage;
	private Image crossImage;
	private Font medBoldFont;
	private Image arrowImage;
	private Image folderImage;
	private Image fileImage;
	private Image img_FAILED;
	private Ticker newsTicker;
	private Font boldFont;
	private Image img_SUCCESS;
	private Image img_DRAFTBOX;
	private Image homeImage;
	private Image downloadImage;
	private Image loginImage;
	private Font bigFont;
	private Font footerFont;
	private Image detailsImage;
	private Image downloadImage2;
	private Image editImage;
	private Image saveImage;
	private Image deleteImage;
	private Image downloadingImage;
	private Image newArrivedImage;
	private Image errorImage;
	private Image helpImage;
	private Image cameraImage;
	private Image micImage;
	private Image fetchingImage;
	private Image draftImage;
	private Image sentImage;
	private Image unreadReportImage;
	private Font bigBoldFont;
	private Image flagImage;
	private Font captionFont;
	private Image badgeImage;
	/**
	 * Also left null at construction, unlike the clients that follow it.
	 */
	public FileBrowser fileBrowser;
	/**
	 * Field initializers run in declaration order, before any constructor body. Every getDisplay()
	 * call in this block therefore happens while the MIDlet is still being constructed. Each
	 * client below receives its own getDisplay() result at that moment.
	 */
	public LoginClient loginClient = new LoginClient(getDisplay());
	public SyncClient syncClient = new SyncClient(getDisplay());
	public RegistrationClient registrationClient = new RegistrationClient(getDisplay());
	public UnreadChecker messageFetcher = new UnreadChecker(getDisplay());
	public MessageFetcher contentClient = new MessageFetcher(getDisplay());
	public MessageSender dataStore = new MessageSender();
	public FileDownloader configStore = new FileDownloader();
	public AdFetcher adClient = new AdFetcher(getDisplay());
	/**
	 * getAppProperty returns null for any attribute absent from the descriptor and manifest.
	 * serverUrl, appVersion, appUrl and buildDate can therefore be null, and nothing here checks
	 * them.
	 */
	public String serverUrl = getAppProperty("Server-URL");
	public String appVersion = getAppProperty("MIDlet-Version");
	public String appUrl = getAppProperty("App-URL");
	public String buildDate = getAppProperty("Build-Date");
	/**
	 * A fixed path, unlike the descriptor-driven values above. Editing the Server-URL attribute
	 * does not change it.
	 */
	public String apiPath = "/moshare/moapp";
	/**
	 * If the Update-Version attribute is absent or not a decimal integer, getAppProperty gives
	 * null or text that parseInt rejects. The NumberFormatException then escapes field
	 * initialization and the MIDlet cannot be constructed.
	 */
	public int updateVersion = Integer.parseInt(getAppProperty("Update-Version"));
	/**
	 * Two separate BuddySearch instances that differ only in their string argument. They hold
	 * independent state, so switching from one to the other does not reuse results.
	 */
	public BuddySearch onlineSession = new BuddySearch(getDisplay(), "Online");
	public BuddySearch remUserSession = new BuddySearch(getDisplay(), "rem_user");
	/**
	 * The message stores have no initializer, so they stay null after construction. Any code that
	 * reads them must run after they are assigned, or it throws NullPointerException.
	 */
	public EntryStore inboxStore;
	public MessageStore2 outboxStore;
	public SentStore sentStore;
	public RecordHistory reportStore;
	public MessageLog draftStore;
	/**
	 * The last initializer to run. It still runs before the constructor body, so it cannot depend
	 * on anything the constructor sets up.
	 */
	public SettingsStore settingsStore = new SettingsStore(getDisplay());
}
