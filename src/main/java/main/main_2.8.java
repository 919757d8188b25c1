package main;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.UnreadChecker;
import unnamed.MessageFetcher;
import unnamed.RecordHistory;
import unnamed.EntryStore;
import unnamed.HttpConnection2;

/**
 * MIDlet that builds its screens, items and commands lazily and serves as the command,
 * item-command and item-state listener for them. Each getX method creates its object on the first
 * call and returns the same instance afterwards, so commands and listeners are attached only once.
 */
public class main_2
        extends MIDlet
        implements CommandListener, ItemCommandListener, ItemStateListener
{
    //State flags...
    private boolean isBusy = false;

    private Hashtable attributes = new Hashtable();

    private HttpConnection2 loader;

    //<editor-fold defaultstate="collapsed" desc=" Resources ">

    //<editor-fold defaultstate="collapsed" desc=" Items ">

    private Form loginForm;
    private TextField passwordField;
    private TextField phoneField;
    private StringItem statusItem;
    private ChoiceGroup rememberChoice;
    private ImageItem loginImage;

    private Form infoForm;
    private StringItem infoTitleItem;
    private ImageItem infoImage;
    private StringItem infoTextItem;
    private Spacer topSpacer;
    private Spacer bottomSpacer;
    private Alert infoAlert;

    private Form attachForm;

    private TextField emailField;
    private TextField regRepassField;
    private TextField commentField;
    private TextField codeField;
    private TextField keyField;
    private ImageItem attachFormImage;

    private List contactList;
    private List inboxList;

    private Form detailsForm;
    private StringItem dateItem;
    private StringItem countItem;
    private StringItem linkItem;

    private List outboxList;
    private List filterList;
    private Alert folderAlert;
    private List historyList;
    private Alert historyAlert;
    private Alert statusAlert;
    private Alert warningAlert;
    private Alert successAlert;
    private Alert failureAlert;

    private Form settingsForm;
    private StringItem settingsTitleItem;
    private StringItem settingsValueItem;
    private StringItem settingsNoteItem;

    private List draftsList;
    private Alert hintAlert;
    private List buddyList;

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
    private Alert pimExceptionAlert;

    private Form composeForm;
    private TextField recipientField;
    private TextField composeTextField;
    private ChoiceGroup attachChoice;
    private Spacer marginSpacer;
    private Spacer paddingSpacer;
    private Spacer gutterSpacer;

    private Form buddyListForm;
    private TextField searchField;

    private Form chartForm;
    private StringItem axisItem;
    private ImageItem chartImage;
    private Gauge openGauge;
    private Alert attachConfirmAlert;

    private Form archiveForm;
    private ImageItem adLinkImage;
    private StringItem adLinkItem;

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Commands ">

    private Command attachCommand2;
    private Command cmdSecond;
    private Command closeCommand;
    private Command cmdFourth;
    private Command clearCommand2;
    private Command cmdSixth;
    private Command abortCommand;
    private Command cmdEighth;
    private Command cmdNinth;
    private Command cmdFirst;
    private Command cmdRestore;
    private Command cmdMarkAll;
    private Command cancelEditCommand;
    private Command applyCommand;
    private Command cmdBuddyFind;
    private Command adLinkCommand;
    private Command attachCommand;
    private Command cmdContinue;

    //</editor-fold>

    private Ticker newsTicker;
    private Image badgeImage;

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Data Members ">

    public UnreadChecker messageFetcher = new UnreadChecker(this.getDisplay());
    public MessageFetcher contentClient = new MessageFetcher(this.getDisplay());

    /**
     * getAppProperty returns null when the descriptor and manifest lack Server-URL. Requests go to
     * serverUrl + apiPath, i.e. "<Server-URL>/moshare/moapp".
     */
    public String serverUrl = this.getAppProperty("Server-URL");
    public String apiPath = "/moshare/moapp";

    public EntryStore inboxStore;
    public RecordHistory reportStore;

    public PollTask pushprocess;

    /**
     * Sent as the pnum form value in every poll; while it is empty the body is
     * "pnum=&submit=submit".
     */
    public String phoneNumber = "";
    public int newMessageCount = 0;
    public int newReportCount = 0;
    //</editor-fold>

    public Spacer getSpacer4()
    {
        if (paddingSpacer == null)
        {
            // Minimum size is 16 by 3 pixels. The getSpacer4..7 spacers are the same size but
            // separate instances, since an Item can belong to only one Form at a time.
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
        if (cancelEditCommand == null)
        {
            cancelEditCommand = new Command("Unmark All", "Unmark All", Command.SCREEN, 6);
        }
        return cancelEditCommand;
    }

    public Form getPage_formFIND()
    {
        if (buddyListForm == null)
        {            
            // The search field is the form's only item. Find is attached to the field rather than
            // the form, so it arrives through the item-command listener.
            buddyListForm = new Form("Find contact...", new Item[] { getTlfd_findFIND() });
            buddyListForm.addCommand(getCmd_BACKALL());            
            buddyListForm.setCommandListener(this);
        }
        return buddyListForm;
    }

    public TextField getTlfd_findFIND()
    {
        if (searchField == null)
        {            
            // Accepts up to 40 characters of any kind.
            searchField = new TextField("Search for:", "", 40, TextField.ANY);
            searchField.addCommand(getCmd_findFIND());
            searchField.setItemCommandListener(this);
            // Making Find the default command lets the select key trigger it without opening a
            // menu.
            searchField.setDefaultCommand(getCmd_findFIND());
            // LAYOUT_2 must be set for the MIDP 2.0 layout directives in the same mask to take
            // effect.
            searchField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2);
        }
        return searchField;
    }

    public Command getCmd_findFIND()
    {
        if (applyCommand == null)
        {
            applyCommand = new Command("Find", "Find", Command.SCREEN, 1);
        }
        return applyCommand;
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
            // The item order fixes the on-screen order: status text, then image, then progress
            // bar.
            waitBuddyForm = new Form("Please wait, operation in progress", new Item[]{getSitem_buddysyncSTATUS(), getImg_buddysyncSTATUS(), getGage_buddysyncPROGRESS()});
        }
        return waitBuddyForm;
    }

    public StringItem getSitem_buddysyncSTATUS()
    {
        if (buddyStatus == null)
        {
            // The third argument is the appearance mode, so the status text is drawn as a
            // hyperlink.
            buddyStatus = new StringItem("", "Opening databases...", Item.HYPERLINK);
            buddyStatus.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
            buddyStatus.setFont(getFont_BIGBOLD());
        }
        return buddyStatus;
    }

    public ImageItem getImg_buddysyncSTATUS()
    {
        if (backgroundItem == null)
        {
            // The alternate text is shown where the device cannot render the image.
            backgroundItem = new ImageItem("", getImg_AUTHENTICATING(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2, "<Missing Image>", ImageItem.LAYOUT_DEFAULT);
        }
        return backgroundItem;
    }

    public Gauge getGage_buddysyncPROGRESS()
    {
        if (buddyGauge == null)
        {
            // Non-interactive with a range of 0 to 100, so callers set progress as a percentage.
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
            // FOREVER keeps the alert up until the user dismisses it.
            pimExceptionAlert.setTimeout(Alert.FOREVER);
        }
        return pimExceptionAlert;
    }

    public Form getPage_formNOTICE()
    {
        if (accountForm == null)
        {
            // Notices and spacers alternate in display order. The only command added here is the
            // yes command.
            accountForm = new Form("Please note...", new Item[]{getSitem_NOTICE1(), getSpacer8(), getSitem_NOTICE2(), getSpacer9(), getSitem_NOTICE3(), getSpacer10(), getSitem_NOTICE4(), getSpacer11(), getSitem_NOTICE5()});            
            accountForm.addCommand(getCmd_confirmYES());
            accountForm.setCommandListener(this);
        }
        return accountForm;
    }

    public StringItem getSitem_NOTICE2()
    {
        if (nameItem == null)
        {
            nameItem = new StringItem("", " 2)  MoShare uses the network to send and recieve data, operator data charges may apply.");
            nameItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            nameItem.setFont(getFont_SMALLBOLD());
        }
        return nameItem;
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
        if (addressItem == null)
        {
            addressItem = new StringItem("", " 4) Brightfield Ltd, the makers of MoShare are in no way responsible for any loss of data or damage to the phone or personal data, if caused, by usage of this application.");
            addressItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            addressItem.setFont(getFont_SMALLBOLD());
        }
        return addressItem;
    }

    public Spacer getSpacer8()
    {
        if (centerSpacer == null)
        {
            // Taller than the 16x3 spacers, to separate the numbered notices.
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
        if (emailItem == null)
        {
            emailItem = new StringItem("", " 1) The scrolling ticker message displayed on the home screen of MoShare will be used to notify users about important announcements.");
            emailItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            emailItem.setFont(getFont_SMALLBOLD());
        }
        return emailItem;
    }

    public Spacer getSpacer11()
    {
        if (spacer11 == null)
        {
            // At 12 pixels high this is the largest gap, placed before the closing confirmation
            // text.
            spacer11 = new Spacer(16, 12);
            spacer11.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return spacer11;
    }

    public Form getPage_formCOMPOSE()
    {
        if (composeForm == null)
        {            
            composeForm = new Form("Compose", new Item[] { getTfld_composeTO(), getTfld_composeTEXT(), getCgrp_composeATTACH() });
            composeForm.addCommand(getCmd_composeBACK());
            composeForm.addCommand(getCmd_composeSEND());
            composeForm.addCommand(getCmd_attachATTACH());
            composeForm.setCommandListener(this);
            // Edits to the compose fields are reported to this MIDlet's itemStateChanged.
            composeForm.setItemStateListener(this);
        }
        return composeForm;
    }

    public TextField getTfld_composeTO()
    {
        if (recipientField == null)
        {            
            // A null initial text gives an empty field. The PHONENUMBER constraint limits input to
            // phone-number characters, up to 2048 of them.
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
            // MULTIPLE lets the entry be checked and unchecked on its own. The group starts with a
            // single "none" entry.
            attachChoice = new ChoiceGroup("Attached file:", Choice.MULTIPLE);
            attachChoice.append("none", null);
            attachChoice.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE);
            attachChoice.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            // The flags array must be at least as long as the group's size, which is one entry
            // here, so this call has to follow the append.
            attachChoice.setSelectedFlags(new boolean[] { false });
            // Index 0 must already exist, which is another reason the append comes first.
            attachChoice.setFont(0, getFont_SMALLITALIC());
        }
        return attachChoice;
    }

    public Form getPage_waitOPENBOX()
    {
        if (chartForm == null)
        {
            chartForm = new Form("Please wait, operation in progress", new Item[]{getSitem_openboxSTATUS(), getImg_openboxSTATUS(), getGage_openboxPROGESS()});
        }
        return chartForm;
    }

    public StringItem getSitem_openboxSTATUS()
    {
        if (axisItem == null)
        {
            axisItem = new StringItem("", "Fetching requested list...", Item.HYPERLINK);
            axisItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            axisItem.setFont(getFont_BIGBOLD());
        }
        return axisItem;
    }

    public ImageItem getImg_openboxSTATUS()
    {
        if (chartImage == null)
        {
            chartImage = new ImageItem("", getImg_HOURGLASS(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2, "...");
        }
        return chartImage;
    }

    public Gauge getGage_openboxPROGESS()
    {
        if (openGauge == null)
        {
            // An indefinite gauge has no value range; CONTINUOUS_IDLE shows it idle rather than
            // animating.
            openGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_IDLE);
            openGauge.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return openGauge;
    }

    public Image getImg_HOURGLASS()
    {
        if (badgeImage == null)
        {
            // On IOException badgeImage stays null, so the method returns null and retries the
            // load on the next call.
            try
            {                
                badgeImage = Image.createImage("/media/hourglass.png");
            }
            catch (java.io.IOException ioe)
            {
            }
        }
        return badgeImage;
    }

    public Command getCmd_attachDOWNLOAD()
    {
        if (attachCommand == null)
        {
            attachCommand = new Command("Download...", "Download...", Command.ITEM, 1);
        }
        return attachCommand;
    }

    public Alert getAlrt_attachCONFIRM()
    {
        if (attachConfirmAlert == null)
        {
            attachConfirmAlert = new Alert("Confirm...", null, getImg_QUESTION(), AlertType.CONFIRMATION);
            attachConfirmAlert.addCommand(getCmd_confirmYES());
            attachConfirmAlert.addCommand(getCmd_confirmNO());            
            attachConfirmAlert.setCommandListener(this);
            // Adding commands to an Alert removes its default dismiss command, so the user leaves
            // this alert only through yes or no, handled by this listener.
            attachConfirmAlert.setTimeout(Alert.FOREVER);
        }
        return attachConfirmAlert;
    }

    public Form getPage_formWELCOMEAD()
    {
        if (archiveForm == null)
        {
            archiveForm = new Form("ADVERTISEMENT", new Item[]{getImg_welcomeadPOSTER(), getSitem_welcomeadTEXT()});
            archiveForm.addCommand(getCmd_okCONTINUE());            
            archiveForm.setCommandListener(this);
        }
        return archiveForm;
    }

    public StringItem getSitem_welcomeadTEXT()
    {
        if (adLinkItem == null)
        {
            // Created with no text. The third argument is the appearance mode, and
            // Item.LAYOUT_DEFAULT has the same value, 0, as Item.PLAIN.
            adLinkItem = new StringItem("AD TEXT", null, Item.LAYOUT_DEFAULT);
            adLinkItem.addCommand(getCmd_adVISIT());
            adLinkItem.setItemCommandListener(this);
            // The default command lets select open the ad; the poster below offers View only as a
            // menu command.
            adLinkItem.setDefaultCommand(getCmd_adVISIT());
            adLinkItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            adLinkItem.setFont(getFont_SMALLBOLD());
        }
        return adLinkItem;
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
        if (adLinkImage == null)
        {
            // Starts without an image; ImageItem accepts a null image.
            adLinkImage = new ImageItem("AD IMAGE", null, Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2, "", ImageItem.LAYOUT_DEFAULT);
            adLinkImage.addCommand(getCmd_adVISIT());
            adLinkImage.setItemCommandListener(this);            
        }
        return adLinkImage;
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
        // MIDP returns the same Display for a given MIDlet on every call.
        return Display.getDisplay(this);
    }

    public void exitMIDlet()
    {
        switchDisplayable(null, null);
        // notifyDestroyed does not call destroyApp, so cleanup is run explicitly before it.
        destroyApp(true);
        notifyDestroyed();
    }

    /** Called when MIDlet is started.
     * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp()
    {
        // True here only after pauseApp, so this path is a resume.
        if (isBusy)
        {
            resumeMIDlet();
        }
        else
        {
            startMIDlet();
        }
        // Cleared on both paths so the next pauseApp/startApp pair is detected again.
        isBusy = false;
    }

    /** Called when MIDlet is paused. */
    public void pauseApp()
    {
        isBusy = true;
    }

    /** Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminate and all resources has to be released.
     */
    public void destroyApp(boolean unconditional)
    {
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Getters and Setters ">

    public static List setGroupList(main_2 aThis, List list)
    {
        // These accessors read or write fields directly and return null for any object whose
        // getter has not run yet. Each one touches the field in its body, e.g. getNameField
        // returns passwordField and setInboxList assigns historyList. The setters return the list
        // they stored.
        return aThis.buddyList = list;
    }
    public static Gauge getOpenGauge(main_2 aThis)
    {
        return aThis.openGauge;
    }
    public static StringItem getOpenStatus(main_2 aThis)
    {
        return aThis.axisItem;
    }
    public static List getGroupList(main_2 aThis)
    {
        return aThis.buddyList;
    }
    public static Command getCmdSeventh(main_2 aThis)
    {
        return aThis.abortCommand;
    }
    public static Form getSettingsForm(main_2 aThis)
    {
        return aThis.settingsForm;
    }
    public static TextField getPhoneField(main_2 aThis)
    {
        return aThis.phoneField;
    }
    public static TextField getNameField(main_2 aThis)
    {
        return aThis.passwordField;
    }
    public static StringItem getWelcomeText(main_2 aThis)
    {
        return aThis.adLinkItem;
    }
    public static ImageItem getWelcomePoster(main_2 aThis)
    {
        return aThis.adLinkImage;
    }
    public static Form getWelcomeForm(main_2 aThis)
    {
        return aThis.archiveForm;
    }
    public static Alert getAlertInfo(main_2 aThis)
    {
        return aThis.hintAlert;
    }
    public static TextField getEmailField(main_2 aThis)
    {
        return aThis.emailField;
    }
    public static TextField getSubjectField(main_2 aThis)
    {
        return aThis.codeField;
    }
    public static TextField getServerField(main_2 aThis)
    {
        return aThis.commentField;
    }
    public static TextField getCodeField(main_2 aThis)
    {
        return aThis.regRepassField;
    }
    public static TextField getKeyField(main_2 aThis)
    {
        return aThis.keyField;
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
    public static List setRestoreList(main_2 aThis, List list)
    {
        return aThis.inboxList = list;
    }
    public static List getRestoreList(main_2 aThis)
    {
        return aThis.inboxList;
    }
    public static List setOutboxList(main_2 aThis, List list)
    {
        return aThis.draftsList = list;
    }
    public static List getOutboxList(main_2 aThis)
    {
        return aThis.draftsList;
    }
    public static List setGroupListFolder(main_2 aThis, List list)
    {
        return aThis.outboxList = list;
    }
    public static List getGroupListFolder(main_2 aThis)
    {
        return aThis.outboxList;
    }
    public static List setFolderList(main_2 aThis, List list)
    {
        return aThis.filterList = list;
    }
    public static List getFolderList(main_2 aThis)
    {
        return aThis.filterList;
    }
    public static List setInboxList(main_2 aThis, List list)
    {
        return aThis.historyList = list;
    }
    public static List getInboxList(main_2 aThis)
    {
        return aThis.historyList;
    }
    public static List getContactList(main_2 aThis)
    {
        return aThis.contactList;
    }
    public static Ticker getTicker(main_2 aThis)
    {
        return aThis.newsTicker;
    }
    public static Command getCmdEighth(main_2 aThis)
    {
        return aThis.cmdEighth;
    }
    public static Command getCmdSecond(main_2 aThis)
    {
        return aThis.cmdSecond;
    }
    public static Command getCmdFourth(main_2 aThis)
    {
        return aThis.cmdFourth;
    }
    public static Command getCmdTenth(main_2 aThis)
    {
        return aThis.cmdFirst;
    }
    public static Command getCmdNinth(main_2 aThis)
    {
        return aThis.cmdNinth;
    }
    public static Command getCmdSixth(main_2 aThis)
    {
        return aThis.cmdSixth;
    }
    public static Command getCmdThird(main_2 aThis)
    {
        return aThis.closeCommand;
    }
    public static Command getCmdFifth(main_2 aThis)
    {
        return aThis.clearCommand2;
    }
    public static Command getCmdBackFirst(main_2 aThis)
    {
        return aThis.attachCommand2;
    }
    public static Form getComposeForm(main_2 aThis)
    {
        return aThis.composeForm;
    }
    //</editor-fold>

    /** Polls the server for new message and report counts and fetches any new items. */
    public final class PollTask extends java.util.TimerTask implements Runnable
    {
        /**
         * Set from outside the task; stopPolling interrupts it and then clears it.
         */
        public java.lang.Thread thread;
        /**
         * counts[0] is the new-message count and counts[1] the new-report count, as the alert
         * texts use them. Each poll replaces the array with the result of fetchCounts.
         */
        public int[] counts = new int[2];
        /**
         * Exceptions are swallowed because an exception escaping a TimerTask's run stops the
         * Timer's thread and cancels its remaining tasks.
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
        public final void stopPolling()
        {
            // All steps share one try, so if a close throws, the later steps are skipped. A null
            // thread makes interrupt throw and leaves the field unchanged.
            try
            {
                messageFetcher.closeConnection();
                contentClient.closeConnection();
                thread.interrupt();
                thread = null;
            }
            catch (Exception ex)
            {
            }
        }

        private void checkMessages()
            throws Exception
        {
            try
            {
                // Both requests use the same body; e.g. phoneNumber "5551234" gives
                // "pnum=5551234&submit=submit".
                String content = "pnum=" + phoneNumber + "&submit=submit";
                String removal = "pnum=" + phoneNumber + "&submit=submit";

                // Each fetch is bracketed by closeConnection calls, so it neither starts nor ends
                // with a connection left open by another request.
                messageFetcher.closeConnection();
                this.counts = messageFetcher.fetchCounts(serverUrl + apiPath, content);
                messageFetcher.closeConnection();

                // Reports are handled first; the message branch below runs on its own check of
                // counts[0]. A counts array shorter than two entries throws here and ends in the
                // outer catch.
                if (this.counts[1] != 0)
                {
                    String[][] dataArray = null;
                    dataArray = null;

                    contentClient.closeConnection();
                    dataArray = contentClient.fetchReports(serverUrl + apiPath, removal);
                    contentClient.closeConnection();

                    // Store failures are swallowed so the user is still notified of the new
                    // reports.
                    try
                    {
                        reportStore.saveAll(dataArray);
                        reportStore.getSenders();
                        dataArray = null;
                    }
                    catch (Exception ex)
                    {
                    }

                    // Vibration and backlight each last 2000 ms.
                    getDisplay().vibrate(2000);
                    getDisplay().flashBacklight(2000);
                    InputStream streaming = null;
                    // A missing resource or a failed player throws into the outer catch. That
                    // catch shows the connection-error alert and stops polling, after the reports
                    // have already been stored.
                    streaming = this.getClass().getResourceAsStream("/media/newnotify.mid");
                    Player p = Manager.createPlayer(streaming, "audio/midi");
                    p.start();

                    if (this.counts[0] != 0)
                    {
                        switchDisplayable(null, getAlrt_msgNEWARRIVED());
                        // When counts[0] is also nonzero, the message branch below runs next and
                        // replaces this text with the message count alone.
                        getAlertInfo( main_2.this).setString(this.counts[0] + " new message(s) and " + this.counts[1] + " new report(s)");
                    }
                    else
                    {
                        switchDisplayable(null, getAlrt_msgNEWARRIVED());
                        getAlertInfo( main_2.this).setString(this.counts[1] + " new report(s)");
                    }
                }

                if (this.counts[0] != 0)
                {
                    contentClient.closeConnection();
                    String[][] dataArray2 = null;
                    dataArray2 = contentClient.fetchMessages(serverUrl + apiPath, removal);
                    contentClient.closeConnection();

                    // Unlike the report save, a failure here is not caught locally. It goes to the
                    // outer catch, which skips the notification.
                    inboxStore.writeRecords(dataArray2);
                    getDisplay().vibrate(2000);
                    getDisplay().flashBacklight(2000);
                    InputStream streaming = null;
                    streaming = this.getClass().getResourceAsStream("/media/newnotify.mid");
                    Player p = Manager.createPlayer(streaming, "audio/midi");
                    p.start();
                    switchDisplayable(null, getAlrt_msgNEWARRIVED());
                    getAlertInfo( main_2.this).setString(this.counts[0] + " new message(s)");
                }

                newMessageCount = unreadCounts.getMessageCount();
                newReportCount = unreadCounts.getReportCount();
            }
            catch (Exception e)
            {
                // Any failure in the poll, including the media steps, flashes the backlight and
                // shows the connection-error alert. It then stops polling through the task held in
                // pushprocess, which need not be this instance.
                getDisplay().flashBacklight(2000);
                switchDisplayable(null, getAlrt_CONNECTERROR());
                pushprocess.stopPolling();
            }
        }
    }

}
