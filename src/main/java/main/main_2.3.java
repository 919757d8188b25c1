package main;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.AdFetcher;
import unnamed.BuddySearch;
import unnamed.ContactImporter;
import unnamed.EntryStore;
import unnamed.FileBrowser;
import unnamed.FileDownloader;
import unnamed.HttpConnection2;
import unnamed.LoginClient;
import unnamed.MessageFetcher;
import unnamed.MessageLog;
import unnamed.MessageSender;
import unnamed.MessageStore2;
import unnamed.MessageStore3;
import unnamed.RecordHistory;
import unnamed.SentStore;
import unnamed.SettingsStore;
import unnamed.SyncClient;
import unnamed.UnreadChecker;

public class main_2 extends MIDlet implements CommandListener, ItemCommandListener, ItemStateListener {
    private boolean midletPaused = false;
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
    private Alert infoAlert;
    private Form attachForm;
    private TextField emailField;
    private TextField keyField;
    private Alert exitAlert;
    private List contactList;
    private Alert errorAlert;
    private List inboxList;
    private Form editForm;
    private StringItem countItem;
    private Alert confirmAlert;
    private List outboxList;
    private List filterList;
    private Alert alrt_msgDETAILS;
    private List historyList;
    private Alert alrt_clearCONFIRM;
    private Alert alrt_regERRPASS;
    private Alert infoAlert2;
    private Form settingsForm;
    private Form page_waitSEND;
    private Form aboutForm;
    private List draftsList;
    private Alert alrt_APPUPDATE;
    private Alert alrt_deleteallCONFIRM;
    private Alert logoutConfirmAlert;
    private Form settingsForm2;
    private ChoiceGroup downloadChoice;
    private Gauge pushIntervalGauge;
    private ChoiceGroup pushGroup;
    private ChoiceGroup uploadChoice;
    private Alert doneAlert;
    private List buddyList;
    private Alert clearConfirmAlert;
    private Form accountForm;
    private Form composeForm;
    private TextField recipientField;
    private TextField composeTextField;
    private ChoiceGroup attachChoice;
    private Form cartForm;
    private Form buddyListForm;
    private TextField searchField;
    private Alert alertDialog;
    private Form archiveForm;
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
    private Command cmdFourth;
    private Command clearCommand2;
    private Command cmd_msgREFRESH;
    private Command cmd_viewFORWRD;
    private Command cmdSixth;
    private Command abortCommand;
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
    private Command cmdMarkRead;
    private Command cmdRestore;
    private Command clearCommand;
    private Command cmdMarkAll;
    private Command cancelEditCommand;
    private Command cmdBuddyFind;
    private Command cmdContinue;
    public FileBrowser fileBrowser;
    public LoginClient displayPanel = new LoginClient(getDisplay());
    public SyncClient httpClient = new SyncClient(getDisplay());
    public UnreadChecker messageFetcher = new UnreadChecker(getDisplay());
    public MessageFetcher contentClient = new MessageFetcher(getDisplay());
    public MessageSender dataStore = new MessageSender();
    public FileDownloader configStore = new FileDownloader();
    public AdFetcher adClient = new AdFetcher(getDisplay());

    public String serverUrl = getAppProperty("Server-URL");
    public String appUrl = getAppProperty("App-URL");
    public String apiPath = "/moshare/moapp";
    public int updateVersion = Integer.parseInt(getAppProperty("Update-Version"));

    public MessageStore3 onlineSession = new MessageStore3(getDisplay(), "Online");
    public MessageStore3 remUserSession = new MessageStore3(getDisplay(), "rem_user");
    public EntryStore inboxStore;
    public MessageStore2 outboxStore;
    public SentStore sentStore;
    public RecordHistory reportStore;
    public MessageLog draftStore;
    public SettingsStore settingsStore = new SettingsStore(getDisplay());
    public ContactImporter contactStore;

    public BuddySearch buddySearch = new BuddySearch(serverUrl + apiPath);

    public LoginProcess loginprocess;
    public PushTask pushprocess;
    public RegProcess regprocess;
    public SendProcess sendprocess;
    public DownloadProcess downloadprocess;
    public LogoutProcess logoutprocess;

    public String phoneNumber = "";
    public String linefeed;
    public String sendFailedMessage = "";
    public String attachPath = "";
    public String attachmentName = "";
    public String attachmentId = "";
    public String downloadPath = "";
    public int attachMode = 0;

    public int currentIndex;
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
    public String[] advertFields = new String[6];

    public Timer pushtimer;

    public String composeRecipients;

    public String authToken = null;
    public String displayAddress = "";

    public String previousAttachment = "";
    public String attachmentSize = "";

    public Vector selectedBuddies = new Vector();

    public void commandAction(Command command, Displayable display) {
        if (display == alrt_APPUPDATE) {
            if (command == cmdContinue) {
                try {
                    this.platformRequest(serverUrl + appUrl);
                } catch (Exception e) {
                }
                this.exitMIDlet();
                return;
            }
        } else if (display == alertDialog) {
            if (command == confirmCommand) {
                goBack();
                return;
            }
            if (command == confirmYesCommand) {
                if (attachMode == 0) {
                    switchDisplayable(null, getPage_formCOMPOSE());
                    this.composeForm.deleteAll();
                    this.composeForm.append(this.getTfld_composeTO());
                    this.composeForm.append(this.getTfld_composeTEXT());
                    this.composeForm.append(this.getCgrp_composeATTACH());
                    pageStack.refresh(6);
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
                pageStack.delete(5, 0);
                newReportCount = 0;
                pageStack.refresh(5);
                return;
            }
        } else if (display == errorAlert) {
            if (command == retryCommand) {
                switch (menuState) {
                    case 0:
                        this.pageStack.show(6, 1);
                        break;
                    case 1:
                        this.pageStack.show(1, 1);
                        pageStack.refresh(1);
                        break;
                    case 2:
                        this.pageStack.show(2, 1);
                        pageStack.refresh(2);
                        break;
                    case 3:
                        this.pageStack.show(3, 1);
                        pageStack.refresh(3);
                        break;
                    case 4:
                        this.pageStack.show(4, 1);
                        pageStack.refresh(4);
                        break;
                    case 82:
                        this.pageStack.show(7, 1);
                        selectedBuddies.removeAllElements();
                        menuState = 0;
                        break;
                    default:
                        break;
                }
                this.fileBrowser = null;
                return;
            }
            if (command == backMessageCommand) {
                goBack();
                return;
            }
            if (command == discardCommand) {
                switch (menuState) {
                    case 0:
                        this.pageStack.saveDraft(menuState, 0);
                        this.pageStack.show(6, 1);
                        break;
                    case 1:
                        this.pageStack.saveDraft(menuState, 0);
                        switchDisplayable(null, this.getPage_formVIEW());
                        break;
                    case 2:
                        this.pageStack.saveDraft(menuState, currentIndex);
                        this.pageStack.show(2, 1);
                        pageStack.refresh(2);
                        break;
                    case 3:
                        this.pageStack.saveDraft(menuState, 0);
                        this.pageStack.show(3, 1);
                        pageStack.refresh(3);
                        break;
                    case 4:
                        this.pageStack.saveDraft(menuState, 0);
                        switchDisplayable(null, this.getPage_formVIEW());
                        break;
                    case 82:
                        menuState = 0;
                        this.pageStack.saveDraft(menuState, 0);
                        selectedBuddies.removeAllElements();
                        this.pageStack.show(7, 1);
                        menuState = 0;
                        break;
                    default:
                        break;
                }
                this.fileBrowser = null;
                return;
            }
        } else if (display == confirmAlert) {
            if (command == deleteNoCommand) {
                goBack();
                return;
            }
            if (command == deleteYesCommand) {
                switch (menuState) {
                    case 1:
                        pageStack.delete(menuState, currentIndex);
                        pageStack.refresh(1);
                        return;
                    case 2:
                        pageStack.delete(menuState, currentIndex);
                        pageStack.show(2, 1);
                        pageStack.refresh(2);
                        return;
                    case 3:
                        pageStack.delete(menuState, currentIndex);
                        pageStack.refresh(3);
                        return;
                    case 4:
                        pageStack.delete(menuState, currentIndex);
                        pageStack.refresh(4);
                        break;
                    default:
                        break;
                }
                return;
            }
        } else if (display == alrt_deleteallCONFIRM) {
            if (command == confirmCommand) {
                goBack();
                return;
            }
            if (command == confirmYesCommand) {
                switch (menuState) {
                    case 1:
                        this.inboxStore.clearAll();
                        inboxList.deleteAll();
                        pageStack.refresh(1);
                        newMessageCount = 0;
                        break;
                    case 2:
                        draftStore.clearAll();
                        draftsList.deleteAll();
                        pageStack.refresh(2);
                        break;
                    case 3:
                        this.outboxStore.clearAll();
                        outboxList.deleteAll();
                        pageStack.refresh(3);
                        break;
                    case 4:
                        this.sentStore.clearAll();
                        filterList.deleteAll();
                        pageStack.refresh(4);
                        break;
                    default:
                        break;
                }
                goBack();
                return;
            }
        } else if (display == exitAlert) {
            if (command == confirmCommand) {
                switchDisplayable(null, this.getPage_formLOGIN());
                return;
            }
            if (command == confirmYesCommand) {
                exitMIDlet();
                return;
            }
        } else if (display == logoutConfirmAlert) {
            if (command == confirmCommand) {
                goBack();
                return;
            }
            if (command == confirmYesCommand) {
                switchDisplayable(null, this.getPage_waitLOGOUT());
                logoutprocess = new LogoutProcess();
                logoutprocess.start();
                inboxStore.getAllRecords();
                return;
            }
        } else if (display == doneAlert) {
            if (command == confirmCommand) {
                this.pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == confirmYesCommand) {
                try {
                    this.uploadtype = this.uploadChoice.getSelectedIndex();
                    settingsStore.setValue(1, uploadtype);
                    this.downloadtype = this.downloadChoice.getSelectedIndex();
                    settingsStore.setValue(2, downloadtype);
                    this.pushEnabled = this.pushGroup.getSelectedIndex();
                    settingsStore.setValue(3, pushEnabled);

                    if (pushIntervalGauge.getValue() == 0) {
                        pushInterval = 1;
                    } else {
                        pushInterval = pushIntervalGauge.getValue();
                    }
                    settingsStore.setValue(4, pushInterval);

                    if (pushEnabled == 1) {
                        pushtimer = new Timer();
                        pushprocess = new PushTask(this);
                        // interval is configured in minutes
                        pushtimer.scheduleAtFixedRate(pushprocess, pushInterval * 1000 * 60, pushInterval * 1000 * 60);
                    } else {
                        try {
                            pushprocess.stop();
                            pushtimer.cancel();
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception e) {
                }
                this.pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
        } else if (display == composeForm) {
            if (command == attachCommand2) {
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
                    if (recipientField.getString().equals("") && composeTextField.getString().equals("")) {
                        this.pageStack.show(6, 1);
                        return;
                    }
                    switchDisplayable(null, this.getAlrt_composeSAVE());
                    return;
                }
                if (command == composeSendCommand) {
                    if (menuState == 3) {
                        this.pageStack.delete(3, this.currentIndex);
                        this.forwardFlag = 1;
                    }
                    switchDisplayable(null, this.getPage_waitSEND());
                    this.getSitem_sendSTATUS().setText("Contacting server...");
                    this.sendprocess = new SendProcess();
                    this.sendprocess.start();
                    return;
                }
            }
        } else if (display == buddyListForm) {
            if (command == backAllCommand) {
                if (!buddyList.getTitle().equals("Search results...")) {
                    this.switchDisplayable(null, this.getPage_waitOPENBOX());
                    new Thread(new Runnable() {
                        public final void run() {
                            main_2.setBuddyList(main_2.this, getPage_listBUDDYLIST());
                            main_2.getOpenGauge(main_2.this).setValue(2);
                            main_2.getOpenStatus(main_2.this).setText("Updating buddylist...");
                            main_2.getBuddyList(main_2.this).deleteAll();
                            for (int i = 0; i < selectedBuddies.size(); i++) {
                                main_2.getBuddyList(main_2.this).append((String) (selectedBuddies.elementAt(i)), null);
                                main_2.getBuddyList(main_2.this).setSelectedIndex(i, true);
                            }
                            String[] allFriends = contactStore.listNames();
                            for (int k = 0; k < allFriends.length; k++) {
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
            if (command == cmd_loginUPDATE) {
                try {
                    this.platformRequest(serverUrl + appUrl);
                } catch (Exception e) {
                }
                this.exitMIDlet();
                return;
            }
        } else if (display == accountForm) {
            if (command == confirmYesCommand) {
                contactStore.importContacts(this.getDisplay(), this.getPage_listBUDDYLIST(), this.getPage_listMSG());
                noticeType = 1;
                return;
            }
        } else if (display == attachForm) {
            if (command == cancelCommand2) {
                switchDisplayable(null, this.getPage_formLOGIN());
                this.getDisplay().setCurrentItem(phoneField);
                return;
            }
        } else if (display == settingsForm2) {
            if (command == backAllCommand) {
                switchDisplayable(null, this.getAlrt_settingsUPDATE());
                return;
            }
        } else if (display == editForm) {
            if (command == cmdFourth) {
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
                            this.inboxSelectedIndex = this.filterList.getSelectedIndex();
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
            if (command == removeCommand) {
                switch (menuState) {
                    case 1:
                        this.pageStack.show(1, 1);
                        pageStack.refresh(1);
                        this.inboxList.setSelectedIndex(this.inboxSelectedIndex, true);
                        return;
                    case 4:
                        this.pageStack.show(4, 1);
                        pageStack.refresh(4);
                        filterList.setSelectedIndex(inboxSelectedIndex, true);
                        break;
                    default:
                        break;
                }
                return;
            }
            if (command == cmdSecond) {
                switch (menuState) {
                    case 0:
                        this.currentIndex = this.inboxList.getSelectedIndex();
                        menuState = 1;
                        break;
                    case 2:
                        this.currentIndex = this.filterList.getSelectedIndex();
                        menuState = 4;
                        break;
                    default:
                        break;
                }
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
            if (command == cmd_viewFORWRD) {
                switchDisplayable(null, this.getPage_formCOMPOSE());
                try {
                    switch (menuState) {
                        case 1:
                            this.pageStack.show(0, 1);
                            this.composeTextField.setString(inboxStore.getText(currentIndex));
                            this.attachChoice.set(0, this.countItem.getText(), null);
                            if ((!inboxStore.getAttachment(currentIndex).equals("")) && (!inboxStore.getAttachment(currentIndex).equals(";"))) {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                this.composeForm.append(this.getCgrp_composeATTACH());
                                this.attachChoice.setSelectedIndex(0, true);
                                this.attachPath = "";
                                // stored attachment is "id;name"
                                this.attachmentName = inboxStore.getAttachment(currentIndex).substring(inboxStore.getAttachment(inboxSelectedIndex).indexOf(';') + 1);
                                this.attachmentId = inboxStore.getAttachment(currentIndex).substring(0, inboxStore.getAttachment(inboxSelectedIndex).indexOf(';'));
                                pageStack.refresh(6);
                            } else {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                pageStack.reset(6);
                            }
                            menuState = 1;
                            return;
                        case 4:
                            this.pageStack.show(0, 1);
                            this.composeTextField.setString(sentStore.getText(currentIndex));
                            if ((!sentStore.getAttachment(currentIndex).equals("")) && (!sentStore.getAttachment(currentIndex).equals(";"))) {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                this.composeForm.append(this.getCgrp_composeATTACH());
                                pageStack.refresh(6);
                                attachChoice.setSelectedIndex(0, true);
                                // a local file path, or "id;name" of a server attachment
                                if (sentStore.getAttachment(currentIndex).startsWith("file")) {
                                    attachPath = sentStore.getAttachment(currentIndex);
                                    attachmentName = sentStore.getAttachment(currentIndex).substring(sentStore.getAttachment(inboxSelectedIndex).lastIndexOf('/') + 1);
                                    attachmentId = "";
                                } else {
                                    attachPath = "";
                                    attachmentName = sentStore.getAttachment(currentIndex).substring(sentStore.getAttachment(inboxSelectedIndex).indexOf(';') + 1);
                                    attachmentId = sentStore.getAttachment(currentIndex).substring(0, sentStore.getAttachment(inboxSelectedIndex).indexOf(';'));
                                }
                            } else {
                                this.composeForm.deleteAll();
                                this.composeForm.append(this.getTfld_composeTO());
                                this.composeForm.append(this.getTfld_composeTEXT());
                                pageStack.reset(6);
                            }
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
            if (command == addCommand) {
                switchDisplayable(null, getPage_formCOMPOSE());
                pageStack.show(0, 1);
                this.composeForm.deleteAll();
                this.composeForm.append(this.getTfld_composeTO());
                this.composeForm.append(this.getTfld_composeTEXT());
                this.recipientField.setString(inboxStore.getSender(currentIndex));
                return;
            }
        } else if (display == archiveForm) {
            if (command == cmdContinue) {
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
        } else if (display == buddyList) {
            if (command == List.SELECT_COMMAND) {
                page_listBUDDYLISTAction();
                return;
            }
            if (command == backAllCommand) {
                // 82: the buddy list shows search results
                if (menuState == 82) {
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
                this.selectedBuddies.removeAllElements();
                this.pageStack.show(6, 1);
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
            if (command == cancelEditCommand) {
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
                pageStack.show(0, 1);
                this.composeForm.deleteAll();
                this.composeForm.append(this.getTfld_composeTO());
                this.composeForm.append(getTfld_composeTEXT());
                String multiRecipients = "";
                int nickLoop = 0;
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
                menuState = 82;
                return;
            }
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
            if (command == importCmd) {
                try {
                    contactStore.importContacts(this.getDisplay(), this.getPage_listBUDDYLIST(), null);
                    this.pageStack.show(7, 1);
                    return;
                } catch (Exception e4) {
                    return;
                }
            }
            if (command == cmdRestore) {
                try {
                    buddySearch.restore(serverUrl + apiPath, onlineSession.getAccount(), this.getPage_listBUDDYLIST(), this.getDisplay());
                    return;
                } catch (Exception e7) {
                    return;
                }
            }
            if (command == playCommand) {
                buddySearch.browse(this.getDisplay(), this.getPage_listBUDDYLIST(), onlineSession.getAccount());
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
                pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == cmdSixth) {
                currentIndex = this.draftsList.getSelectedIndex();
                menuState = 2;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
            if (command == cmdEighth) {
                menuState = 2;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            if (command == cmdFourth) {
                inboxSelectedIndex = draftsList.getSelectedIndex();
                String[] savedTime = this.draftStore.getSavedTime(inboxSelectedIndex);
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                alrt_msgDETAILS.setString("To: " + draftStore.getRecipient(inboxSelectedIndex) + linefeed + "Size: " + draftStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Saved: " + savedTime[0] + " " + savedTime[1]);
                return;
            }
        } else if (display == inboxList) {
            if (command == List.SELECT_COMMAND) {
                menuState = 1;
                page_listINBOXAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 1;
                pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == cmdMarkRead) {
                inboxSelectedIndex = inboxList.getSelectedIndex();
                if (!this.inboxStore.isRead(inboxSelectedIndex)) {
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
                this.inboxStore.markRead(inboxSelectedIndex);
                return;
            }
            if (command == cmdNinth) {
                inboxSelectedIndex = inboxList.getSelectedIndex();
                if (this.inboxStore.isRead(inboxSelectedIndex)) {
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
            if (command == cmdEighth) {
                menuState = 1;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            if (command == cmdFourth) {
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                this.inboxSelectedIndex = this.inboxList.getSelectedIndex();
                String[] receivedTime = inboxStore.getReceivedTime(inboxSelectedIndex);
                String[] sentTime = inboxStore.getSentTime(inboxSelectedIndex);
                alrt_msgDETAILS.setString("Sender: " + inboxStore.getSender(inboxSelectedIndex) + linefeed + "Size: " + inboxStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Recieved: " + receivedTime[0] + " " + receivedTime[1] + linefeed + "Sent: " + sentTime[0] + " " + sentTime[1]);
                return;
            }
            if (command == cmdSecond) {
                this.currentIndex = this.inboxList.getSelectedIndex();
                menuState = 1;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
        } else if (display == contactList) {
            if (command == List.SELECT_COMMAND) {
                page_listMSGAction();
                return;
            }
            if (command == buddyListCmd) {
                // contacts need the PIM API
                String buddySupport = System.getProperty("microedition.pim.version");
                if (buddySupport == null) {
                    this.switchDisplayable(this.getAlrt_PIMEXCEPTION(), this.getPage_listMSG());
                    return;
                }
                switchDisplayable(null, this.getPage_listBUDDYLIST());
                pageStack.show(7, 1);
            } else {
                if (command == clearCommand) {
                    switchDisplayable(null, this.getPage_msgHELP());
                    return;
                }
                if (command == logoutCommand) {
                    switchDisplayable(null, this.getAlrt_logoutCONFIRM());
                    return;
                }
                if (command == browseCommand) {
                    this.getDisplay().setCurrent(null);
                    return;
                }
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
                    settingsForm2.setItemStateListener(this);
                    uploadChoice.setSelectedIndex(this.uploadtype, true);
                    downloadChoice.setSelectedIndex(this.downloadtype, true);
                    pushGroup.setSelectedIndex(this.pushEnabled, true);
                    this.getDisplay().setCurrentItem(uploadChoice);

                    if (this.pushGroup.isSelected(1)) {
                        settingsForm2.deleteAll();
                        settingsForm2.append(this.getCgrp_settingsUPLOAD());
                        settingsForm2.append(this.getCgrp_settingsDOWNLOAD());
                        settingsForm2.append(this.getCgrp_settingsPUSH());
                        settingsForm2.append(this.getGage_settingsPUSHINTERVAL());
                        this.getDisplay().setCurrentItem(uploadChoice);
                        this.uploadChoice.setSelectedIndex(this.uploadtype, true);
                        this.downloadChoice.setSelectedIndex(this.downloadtype, true);
                        this.pushGroup.setSelectedIndex(this.pushEnabled, true);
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
                    this.pushGroup.setSelectedIndex(this.pushEnabled, true);
                    this.pushIntervalGauge.setValue(pushInterval);
                    return;
                }
            }
        } else if (display == outboxList) {
            if (command == List.SELECT_COMMAND) {
                menuState = 3;
                page_listOUTBOXAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 3;
                pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == cmdEighth) {
                menuState = 3;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            if (command == cmdFourth) {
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
            if (command == closeCommand) {
                currentIndex = outboxList.getSelectedIndex();
                menuState = 3;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                this.getAlrt_deleteCONFIRM().setString("Delete message?");
                return;
            }
        } else if (display == historyList) {
            if (command == List.SELECT_COMMAND) {
                page_listREPORTSAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 5;
                pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == clearCommand2) {
                switchDisplayable(null, this.getAlrt_clearCONFIRM());
                return;
            }
        } else if (display == filterList) {
            if (command == List.SELECT_COMMAND) {
                menuState = 4;
                page_listSENTAction();
                return;
            }
            if (command == backAllCommand) {
                menuState = 4;
                pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
            if (command == cmdEighth) {
                menuState = 4;
                switchDisplayable(null, this.getAlrt_deleteallCONFIRM());
                return;
            }
            if (command == cmdFourth) {
                switchDisplayable(null, this.getAlrt_msgDETAILS());
                try {
                    inboxSelectedIndex = filterList.getSelectedIndex();
                    String[] sentTime = sentStore.getSentTime(inboxSelectedIndex);
                    alrt_msgDETAILS.setString("Reciever: " + sentStore.getRecipient(inboxSelectedIndex) + linefeed + "Size: " + sentStore.getSize(inboxSelectedIndex) + " Bytes" + linefeed + "Sent: " + sentTime[0] + " " + sentTime[1]);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            if (command == cmdSecond) {
                this.currentIndex = this.filterList.getSelectedIndex();
                menuState = 4;
                switchDisplayable(null, this.getAlrt_deleteCONFIRM());
                return;
            }
        } else if (display == welcomeAdForm) {
            if (command == helpBackCommand) {
                switchDisplayable(null, this.getPage_formLOGIN());
                return;
            }
        } else if (display == cartForm) {
            if (command == backAllCommand) {
                this.pageStack.show(6, 1);
                switchDisplayable(null, this.getPage_listMSG());
                return;
            }
        } else if (display == loader) {
            if (command == HttpConnection2.startCommand) {
                switchDisplayable(null, this.getPage_formLOGIN());
                try {
                    remUserSession.openStore();
                    if (remUserSession.getRecordCount() == 0) {
                        remUserSession.addEntry("none", "none");
                        noticeType = 0;
                    } else {
                        noticeType = 1;
                        String[] savedLogin = remUserSession.readEntry();
                        if (!savedLogin[0].equals("none")) {
                            phoneField.setString(savedLogin[0]);
                            passwordField.setString(savedLogin[1]);
                        }
                    }
                    if (remUserSession.isRemembered()) {
                        rememberChoice.setSelectedIndex(0, true);
                    } else {
                        rememberChoice.setSelectedIndex(0, false);
                    }
                    remUserSession.closeStore();
                } catch (Exception e) {
                }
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
        } else if (display == settingsForm) {
            if (command == abortCommand) {
                this.loginprocess.cancel();
                if (loginMode == 0) {
                    switchDisplayable(null, this.loginForm);
                    this.getDisplay().setCurrentItem(phoneField);
                }
                if (loginMode == 1) {
                    switchDisplayable(null, this.contactList);
                    return;
                }
            }
        } else if (display == aboutForm) {
            if (command == abortCommand) {
                this.regprocess.cancel();
                this.switchDisplayable(null, this.getPage_formREG());
                return;
            }
        } else if (display == page_waitSEND) {
            if (command == abortCommand) {
                this.sendprocess.cancel();
                switchDisplayable(null, this.getPage_formCOMPOSE());
                return;
            }
        } else if (display == fileBrowser) {
            if (command == FileBrowser.openCommand) {
                return;
            }
            if (command == FileBrowser.selectCommand) {
                switch (attachMode) {
                    case 0: {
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
                        this.alertDialog.setTitle("Attach this file?");
                        alertDialog.setString("FILE: " + this.attachmentName + linefeed + "SIZE: " + this.attachmentSize + linefeed + "PATH: " + this.attachPath);
                        return;
                    }
                    case 1: {
                        this.downloadPath = this.fileBrowser.fileUrl;
                        if (this.downloadPath.endsWith("/")) {
                            switchDisplayable(null, this.getAlrt_attachCONFIRM());
                            this.alertDialog.setTitle("Download this file?");
                            alertDialog.setString("FILE: " + this.attachmentName + linefeed + "SIZE: " + this.attachmentSize + linefeed + "PATH: " + this.downloadPath);
                            return;
                        }
                        // a file was chosen: keep only its folder
                        String selectedName = fileBrowser.getString(fileBrowser.getSelectedIndex());
                        int namePos = this.downloadPath.indexOf(selectedName);
                        this.downloadPath = this.downloadPath.substring(0, namePos);
                        switchDisplayable(null, getAlrt_attachCONFIRM());
                        this.alertDialog.setTitle("Download this file?");
                        alertDialog.setString("FILE: " + this.attachmentName + linefeed + "SIZE: " + this.attachmentSize + linefeed + "PATH: " + this.downloadPath);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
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
                configStore.close();
                state = 1;
                thread = null;
                thread.interrupt();
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void process() throws Exception {
            try {
                getSitem_downloadSTATUS().setText("Processing downloading...");
                String downloadUrl = serverUrl + "/moshare/download_attach/?id=" + attachmentId;
                String targetPath = downloadPath + fileNamePart(attachmentName);
                if (state == 0) {
                    saved = configStore.download(downloadUrl, targetPath, getSitem_downloadSTATUS());
                }
                if (saved) {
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
            int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            String base = name.substring(cut + 1);
            if (base.equals("..") || base.equals(".")) {
                return "";
            }
            return base;
        }
    }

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
                httpClient.close();
                thread = null;
                thread.interrupt();
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void process() throws Exception {
            try {
                if (pushEnabled == 1) {
                    pushprocess.stop();
                    pushtimer.cancel();
                }
                String[][] selrecords = inboxStore.getAllRecords();
                httpClient.close();
                result = httpClient.logout(serverUrl + apiPath, phoneNumber, selrecords, inboxStore.getUploadRecords());
                httpClient.close();
                if (result.equalsIgnoreCase("success")) {
                    inboxStore.records.removeAllElements();
                    switchDisplayable(null, getPage_formLOGIN());
                    inboxStore.close();
                    draftStore.close();
                    outboxStore.close();
                    sentStore.close();
                    reportStore.close();
                    contactStore.close();
                    authToken = null;
                    noticeType = -1;
                    return;
                }
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_logoutFAILED(), getPage_listMSG());
                return;
            } catch (Exception e) {
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_CONNECTERROR(), getPage_listMSG());
                logoutprocess.cancel();
                return;
            }
        }
    }

    public class SendProcess implements Runnable {
        public String messageType;
        public Thread thread;
        public int state;
        public boolean[] attachFlags;

        {
            messageType = "";
            state = 0;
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
                dataStore.close();
                state = 1;
                thread = null;
                thread.interrupt();
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void process() throws Exception {
            try {
                getSitem_sendSTATUS().setText("Processing message...");
                String recs;
                if ((recs = main_2.getRecipientField(main_2.this).getString()).startsWith("+")) {
                    recs = recs.substring(1);
                }
                if (recs.endsWith("+")) {
                    recs = recs.substring(0, recs.length() - 1);
                }
                main_2.getRecipientField(main_2.this).setString(recs);
                // line breaks and quotes are not sent as they are
                String text = main_2.getMessageField(main_2.this).getString().replace('\n', '|')
                        .replace('\f', '|').replace('\r', '|').replace('\'', '`');
                main_2.getAttachChoice(main_2.this).getSelectedFlags(attachFlags);
                if (attachPath != "" && attachPath != null || attachmentId == "") {
                    if (attachPath != "" && (attachmentId == "" || attachmentId == null)) {
                        messageType = "phone";
                    }
                } else {
                    previousAttachment = attachmentName;
                    attachmentName = "";
                    messageType = "forward";
                    attachmentName = attachmentId;
                }
                if (state == 0) {
                    dataStore.close();
                    sendFailedMessage = dataStore.send(serverUrl + apiPath, phoneNumber, recs, text, messageType,
                            attachPath, attachmentName, getDisplay(), getSitem_sendSTATUS());
                    dataStore.close();
                }
                if (state == 0) {
                    if (sendFailedMessage.equalsIgnoreCase("success")) {
                        getSitem_sendSTATUS().setText("Sent...");
                        String[][] rowStruct = new String[3][1];
                        rowStruct[0][0] = main_2.getRecipientField(main_2.this).getString();
                        rowStruct[1][0] = main_2.getMessageField(main_2.this).getString();
                        if (attachPath.equals("")) {
                            rowStruct[2][0] = attachmentId + ";" + previousAttachment + ";" + attachmentSize;
                            previousAttachment = "";
                        } else {
                            rowStruct[2][0] = attachPath + ";" + attachmentSize;
                        }
                        getSitem_sendSTATUS().setText("Saving to sent folder...");
                        sentStore.addRecords(rowStruct);
                        getSitem_sendSTATUS().setText("Done!");
                        getAlrt_sendSUCCESS().setString("Message Sent to: " + main_2.getRecipientField(main_2.this).getString());
                        pageStack.show(6, 0);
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
                        rowStruct[0][0] = main_2.getRecipientField(main_2.this).getString();
                        rowStruct[1][0] = main_2.getMessageField(main_2.this).getString();
                        if (attachPath.equals("")) {
                            rowStruct[2][0] = attachmentId + ";" + previousAttachment;
                            previousAttachment = "";
                        } else {
                            rowStruct[2][0] = attachPath;
                        }
                        outboxStore.addRecords(rowStruct);
                        getSitem_sendSTATUS().setText("Saved to outbox...");
                        getAlrt_sendFAILED().setString(sendFailedMessage);
                        pageStack.show(6, 0);
                        getDisplay().flashBacklight(2000);
                        switchDisplayable(getAlrt_sendFAILED(), getPage_listMSG());
                    }
                }
                fileBrowser = null;
                return;
            } catch (Exception e) {
                getDisplay().flashBacklight(2000);
                switchDisplayable(getAlrt_CONNECTERROR(), getPage_formCOMPOSE());
                sendprocess.cancel();
                return;
            }
        }
    }

    public class LoginProcess implements Runnable {
        private main_2 midlet;
        public Thread thread;
        public int[] newCounts;
        public int state;

        {
            newCounts = new int[2];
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

        public final void cancel() {
            try {
                displayPanel.close();
                state = 1;
                adClient.close();
                state = 2;
                messageFetcher.close();
                state = 3;
                contentClient.close();
                state = 4;
                thread = null;
                thread.interrupt();
                return;
            } catch (Exception e) {
                return;
            }
        }

        private void process() throws Exception {
            try {
                if (loginMode == 0) {
                    main_2.getWaitForm(main_2.this).addCommand(main_2.getCancelCommand(main_2.this));
                    getImg_loginSTATUS().setImage(getImg_AUTHENTICATING());
                    onlineSession.openStore();
                    onlineSession.addEntry(main_2.getPhoneField(main_2.this).getString(), main_2.getPasswordField(main_2.this).getString());
                    phoneNumber = main_2.getPhoneField(main_2.this).getString();
                    onlineSession.closeStore();
                    String loginParams = "pnum=" + phoneNumber + "&pass=" + main_2.getPasswordField(main_2.this).getString();
                    getSitem_loginSTATUS().setText("Authenticating...");
                    if (state == 0) {
                        displayPanel.close();
                        authToken = displayPanel.login(serverUrl + apiPath, loginParams);
                        displayPanel.close();
                    }
                    if (authToken != null) {
                        inboxStore = new EntryStore("Inbox" + phoneNumber);
                        outboxStore = new MessageStore2("Outbox" + phoneNumber);
                        sentStore = new SentStore("Sent" + phoneNumber);
                        reportStore = new RecordHistory("Report" + phoneNumber);
                        draftStore = new MessageLog("Drafts" + phoneNumber);
                        contactStore = new ContactImporter(onlineSession.getAccount(), "Contact" + phoneNumber);
                    }
                    getSitem_loginSTATUS().setText("Checking for updates...");
                    String updateParams = "pnum=" + phoneNumber + "&version=" + updateVersion;
                    adClient.close();
                    advertFields = adClient.fetch(serverUrl + apiPath, updateParams, getImg_welcomeadPOSTER());
                    adClient.close();
                }
                String checkParams = "pnum=" + phoneNumber + "&submit=submit";
                String fetchParams = "pnum=" + phoneNumber + "&submit=submit";
                if (loginMode == 1 || authToken != null) {
                    main_2.getWaitForm(main_2.this).addCommand(main_2.getCancelCommand(main_2.this));
                    getSitem_loginSTATUS().setText("Checking for new messages/reports...");
                    getImg_loginSTATUS().setImage(getImg_FETCHINGNEW());
                    if (state == 0) {
                        messageFetcher.close();
                        newCounts = messageFetcher.checkNew(serverUrl + apiPath, checkParams);
                        messageFetcher.close();
                    }
                    // no cancelling while new items are fetched
                    if (newCounts[0] != 0 || newCounts[1] != 0) {
                        main_2.getWaitForm(main_2.this).removeCommand(main_2.getCancelCommand(main_2.this));
                    }
                    if (newCounts[1] != 0) {
                        getSitem_loginSTATUS().setText("Fetching new reports...");
                        String[][] reports = new String[3][newCounts[1]];
                        if (state == 0) {
                            contentClient.close();
                            reports = contentClient.fetchReports(serverUrl + apiPath, fetchParams);
                            contentClient.close();
                        }
                        getSitem_loginSTATUS().setText("Updating application...");
                        if (state == 0) {
                            try {
                                if (state == 0) {
                                    reportStore.addRecords(reports);
                                }
                                reportStore.update();
                            } catch (Exception e) {
                            }
                        }
                        getSitem_loginSTATUS().setText("Done!");
                    }
                    if (newCounts[0] != 0) {
                        getSitem_loginSTATUS().setText("Fetching new messages...");
                        String[][] messages = new String[6][newCounts[0]];
                        if (state == 0) {
                            contentClient.close();
                            messages = contentClient.fetchMessages(serverUrl + apiPath, fetchParams);
                            contentClient.close();
                        }
                        getSitem_loginSTATUS().setText("Updating application...");
                        if (state == 0) {
                            inboxStore.addRecords(messages);
                        }
                    }
                    newMessageCount = pageStack.countUnreadMessages();
                    newReportCount = pageStack.countNewReports();
                    menuState = 0;
                    pageStack.show(6, 1);
                    remUserSession.openStore();
                    if (remUserSession.getRecordCount() == 1 && noticeType == 0) {
                        switchDisplayable(null, getPage_formNOTICE());
                    } else {
                        if (pushEnabled == 1 && authToken != null) {
                            pushtimer = new Timer();
                            pushprocess = new PushTask(midlet);
                            pushtimer.scheduleAtFixedRate(pushprocess, pushInterval * 1000 * 60,
                                    pushInterval * 1000 * 60);
                        }
                        pageStack.show(6, 1);
                        if (advertFields[0].equalsIgnoreCase("advertisement") && loginMode == 0) {
                            switchDisplayable(null, getPage_formWELCOMEAD());
                            advertFields[1] = advertFields[1].replace('^', '\n');
                            main_2.getAdText(main_2.this).setText(advertFields[1]);
                            main_2.getAdText(main_2.this).setLabel(advertFields[2]);
                            adId = advertFields[5];
                            if (advertFields[3].equalsIgnoreCase("present")) {
                                main_2.getAdImage(main_2.this).setLabel(advertFields[4]);
                            } else {
                                main_2.getAdForm(main_2.this).deleteAll();
                                main_2.getAdForm(main_2.this).append(getSitem_welcomeadTEXT());
                            }
                        }
                        if (advertFields[0].equalsIgnoreCase("update")) {
                            getDisplay().flashBacklight(2000);
                            switchDisplayable(null, getAlrt_APPUPDATE());
                            loginprocess.cancel();
                        }
                    }
                    remUserSession.closeStore();
                    return;
                }
                if (state == 0) {
                    getDisplay().flashBacklight(2000);
                }
                switchDisplayable(getAlrt_loginFAILED(), getPage_formLOGIN());
                return;
            } catch (Exception e) {
                if (loginMode == 0) {
                    getDisplay().flashBacklight(2000);
                    switchDisplayable(getAlrt_CONNECTERROR(), getPage_formLOGIN());
                }
                if (loginMode == 1) {
                    getDisplay().flashBacklight(2000);
                    switchDisplayable(getAlrt_CONNECTERROR(), getPage_listMSG());
                }
                loginprocess.cancel();
                return;
            }
        }
    }
}
