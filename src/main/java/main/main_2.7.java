package main;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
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
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet receives screen commands, item commands and item state changes through this one
 * object. Screens, items, images, fonts and commands are each built on first request and cached in
 * a field, so every later call returns the same instance.
 */
public class main_2 extends MIDlet implements CommandListener,
                                              ItemCommandListener,
                                              ItemStateListener {

    private ImageItem bannerItem;
    private StringItem infoItem;
    private Spacer topSpacer;
    private TextField commentField;
    private TextField codeField;
    private ImageItem photoItem;
    private StringItem countItem;
    private StringItem loginStatusText;
    private StringItem sendStatusText;
    private StringItem linkItem;
    private StringItem downloadStatusText;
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
    private TextField recipientField;
    private Form cartForm;
    private ImageItem helpFormImage;
    private StringItem helpRefreshText;
    private StringItem helpMinimizeText;
    private Spacer sideSpacer;
    private StringItem helpBuddyListText;
    private StringItem helpSettingsText;
    private StringItem helpNoteText;
    private Command deleteAllCommand;
    private Command browseCommand;
    private Command playCommand;
    private Command composeCmd;
    private Command importCmd;
    private Command markUnreadCommand;
    private Command buddyListCmd;
    private Command markReadCommand;
    private Command clearCommand;
    private Image downloadImage;
    private Image loginImage;
    private Font bigFont;
    private Font footerFont;
    private Image detailsImage;
    private Image downloadImage2;
    private Image editImage;
    private Image sendingImage;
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
    public String linefeed;
    public String sendFailedMessage = "";
    /**
     * uploadtype, downloadtype and pushEnabled are indexes into the settings choice groups. 0
     * picks the first entry (File Browser or Manual) and 1 picks the second.
     */
    public int uploadtype;
    public int downloadtype;
    public int pushEnabled;

    public Command getCmd_listDELETEALL() {
        if (deleteAllCommand == null) {
            // Priority orders commands of the same type, and lower numbers are placed more
            // prominently. Delete All (5) therefore ranks ahead of Mark as read (6) and Mark as
            // unread (7).
            deleteAllCommand = new Command("Delete All", "Delete All", Command.SCREEN, 5);
        }
        return deleteAllCommand;
    }

    public Image getImg_LOGIN() {
        if (loginImage == null) {
            try {
                // If the resource is missing or unreadable, the IOException is dropped, the field
                // stays null and the method returns null. The next call tries the load again.
                // Alerts and ImageItems built from a null image show no picture.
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
                // Same null-on-failure rule as getImg_LOGIN.
                downloadImage = Image.createImage("/media/download.png");
            } catch (java.io.IOException e) {
            }
        }
        return downloadImage;
    }

    public Alert getAlrt_logoutCONFIRM() {
        if (logoutConfirmAlert == null) {
            logoutConfirmAlert = new Alert("Confirm...", "Logout of MoShare network?", getImg_QUESTION(), AlertType.WARNING);
            // Adding commands to an Alert replaces its built-in dismiss command. With this
            // listener set, every press goes to commandAction instead of returning to the next
            // screen on its own. The settings update alert uses the same yes/no Command objects,
            // so the handler has to tell the two alerts apart by the displayable.
            logoutConfirmAlert.addCommand(getCmd_confirmYES());
            logoutConfirmAlert.addCommand(getCmd_confirmNO());
            logoutConfirmAlert.setCommandListener(this);
            // FOREVER keeps the alert on screen until one of the two commands is chosen.
            logoutConfirmAlert.setTimeout(Alert.FOREVER);
        }
        return logoutConfirmAlert;
    }

    public Form getPage_formSETTINGS() {
        if (settingsForm2 == null) {
            // Building this array also runs the choice group getters, so the fields used just
            // below are non-null here. The six items sit at indexes 0 to 5 in this order, and the
            // push interval gauge is index 5, which the delete(5) below relies on. The gauge stays
            // cached in its field, so it can be appended again later.
            settingsForm2 = new Form("Settings", new Item[] { getCgrp_settingsUPLOAD(), getSpacer(), getCgrp_settingsDOWNLOAD(), getSpacer1(), getCgrp_settingsPUSH(), getGage_settingsPUSHINTERVAL() });
            settingsForm2.addCommand(getCmd_BACKALL());
            settingsForm2.setCommandListener(this);
            settingsForm2.setItemStateListener(this);
            // Each stored setting is an index into a two-entry exclusive group, so it must be 0 or
            // 1; any other value makes setSelectedIndex throw IndexOutOfBoundsException. These
            // override the first-option defaults the getters set. They are applied only when the
            // form is first built; later changes to the fields do not reach the form through this
            // method.
            uploadChoice.setSelectedIndex(uploadtype, true);
            downloadChoice.setSelectedIndex(downloadtype, true);
            filterGroup.setSelectedIndex(pushEnabled, true);
            // the push interval gauge starts out removed from the form
            settingsForm2.delete(5);
        }
        return settingsForm2;
    }

    public ChoiceGroup getCgrp_settingsUPLOAD() {
        if (uploadChoice == null) {
            uploadChoice = new ChoiceGroup("Upload method:", Choice.EXCLUSIVE);
            uploadChoice.append("File Browser (JSR-75)", null);
            uploadChoice.append("Web Browser", null);
            // LAYOUT_2 makes the MIDP 2 layout directives apply. NEWLINE_AFTER moves the following
            // item to a new row.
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
            // The two settings spacers are separate instances because an Item may be added to only
            // one container and only once. Reusing one would throw IllegalStateException. Each is
            // at least 16 pixels wide and 1 tall.
            footerSpacer = new Spacer(16, 1);
        }
        return footerSpacer;
    }

    public ChoiceGroup getCgrp_settingsDOWNLOAD() {
        if (downloadChoice == null) {
            downloadChoice = new ChoiceGroup("Download method:", Choice.EXCLUSIVE);
            downloadChoice.append("File Browser (JSR-75)", null);
            downloadChoice.append("Web Browser", null);
            // NEWLINE_BEFORE starts this group on its own row after the spacer.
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
            // Kept apart from footerSpacer for the same one-container rule.
            gapSpacer = new Spacer(16, 1);
        }
        return gapSpacer;
    }

    public ChoiceGroup getCgrp_settingsPUSH() {
        if (filterGroup == null) {
            filterGroup = new ChoiceGroup("New message fetching:", Choice.EXCLUSIVE);
            filterGroup.append("Manual", null);
            filterGroup.append("Push messaging", null);
            filterGroup.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            filterGroup.setSelectedFlags(new boolean[]{true, false});
            filterGroup.setFont(0, getFont_SMALLBOLD());
            filterGroup.setFont(1, getFont_SMALLBOLD());
        }
        return filterGroup;
    }

    public Gauge getGage_settingsPUSHINTERVAL() {
        if (pushIntervalGauge == null) {
            // Interactive, so the user can change it. Values run from 0 to 180 minutes and start
            // at 12.
            pushIntervalGauge = new Gauge("Set push interval (Minutes)", true, 180, 12);
            pushIntervalGauge.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
        }
        return pushIntervalGauge;
    }

    public Font getFont_SMALLBOLD() {
        if (footerFont == null) {
            footerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }
        return footerFont;
    }

    public ImageItem getImg_regREGISTER() {
        if (photoItem == null) {
            // The alt text "REGISTER" is shown where the image cannot be rendered.
            photoItem = new ImageItem("", getImg_REGISTER(), Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER, "REGISTER");
            photoItem.addCommand(getCmd_regREG());
            photoItem.setItemCommandListener(this);
            // With a default command, selecting the item fires the register command straight to
            // this object's item command listener, without opening a menu.
            photoItem.setDefaultCommand(getCmd_regREG());
        }
        return photoItem;
    }

    public Alert getAlrt_settingsUPDATE() {
        if (doneAlert == null) {
            doneAlert = new Alert("Confirm...", "Update changes?", getImg_QUESTION(), AlertType.CONFIRMATION);
            // Shares the yes/no commands with the logout confirm alert; see the note there.
            doneAlert.addCommand(getCmd_confirmYES());
            doneAlert.addCommand(getCmd_confirmNO());
            doneAlert.setCommandListener(this);
            doneAlert.setTimeout(Alert.FOREVER);
        }
        return doneAlert;
    }

    public Image getImg_REGISTER() {
        if (micImage == null) {
            try {
                // Same null-on-failure rule as getImg_LOGIN.
                micImage = Image.createImage("/media/register.png");
            } catch (java.io.IOException e) {
            }
        }
        return micImage;
    }

    public Alert getAlrt_msgNEWARRIVED() {
        if (hintAlert == null) {
            hintAlert = new Alert("Just arrived!!!", "", getImg_NEWARRIVED(), AlertType.ALARM);
            hintAlert.setTimeout(Alert.FOREVER);
        }
        return hintAlert;
    }

    public Command getCmd_msgMINIMIZE() {
        if (browseCommand == null) {
            browseCommand = new Command("Minimize", "Minimize", Command.SCREEN, 2);
        }
        return browseCommand;
    }

    public Gauge getGage_logoutPROGRESS() {
        if (logoutProgressGauge == null) {
            // MIDP allows an INDEFINITE maximum only on a non-interactive gauge.
            // CONTINUOUS_RUNNING keeps it animating with no updates from code while the logout
            // runs.
            logoutProgressGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
            logoutProgressGauge.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
        }
        return logoutProgressGauge;
    }

    public ImageItem getImg_logoutSTATUS() {
        if (iconItem == null) {
            iconItem = new ImageItem("", getImg_SYNCING(), Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER, "<Missing Image>");
        }
        return iconItem;
    }

    public Form getPage_waitLOGOUT() {
        if (logoutWaitForm == null) {
            logoutWaitForm = new Form("Please wait, logging out,", new Item[] { getSitem_logoutSTATUS(), getImg_logoutSTATUS(), getGage_logoutPROGRESS() });
        }
        return logoutWaitForm;
    }

    public ImageItem getImg_loginHELP() {
        if (bannerItem == null) {
            bannerItem = new ImageItem("", getImg_HELP(), Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER, "<Missing Image>");
        }
        return bannerItem;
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
        if (cameraImage == null) {
            // Creates a blank mutable 1x1 image instead of loading a resource, so this getter
            // never returns null and cannot hit an IOException.
            cameraImage = Image.createImage(1, 1);
        }
        return cameraImage;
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
        if (downloadImage2 == null) {
            try {
                downloadImage2 = Image.createImage("/media/network.png");
            } catch (java.io.IOException e) {
            }
        }
        return downloadImage2;
    }

    public Image getImg_ERROR() {
        if (editImage == null) {
            try {
                editImage = Image.createImage("/media/error.png");
            } catch (IOException e) {
            }
        }
        return editImage;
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
        if (deleteImage == null) {
            try {
                deleteImage = Image.createImage("/media/moshare.png");
            } catch (java.io.IOException e) {
            }
        }
        return deleteImage;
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
        if (errorImage == null) {
            try {
                errorImage = Image.createImage("/media/syncing.png");
            } catch (java.io.IOException e) {
            }
        }
        return errorImage;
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
            connectErrorAlert = new Alert("Error...", "Operation failed! Please try again...", getImg_NETWORK(), AlertType.ERROR);
            connectErrorAlert.setTimeout(Alert.FOREVER);
        }
        return connectErrorAlert;
    }

    public Alert getAlrt_loginFAILED() {
        if (loginFailedAlert == null) {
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
        if (helpAlert == null) {
            // sendFailedMessage is read only once, when the alert is first built. Later changes to
            // the field do not show unless the alert's text is set again.
            helpAlert = new Alert("Sending Failed...", sendFailedMessage, getImg_FAILED(), AlertType.ERROR);
            helpAlert.setTimeout(Alert.FOREVER);
        }
        return helpAlert;
    }

    public Alert getAlrt_sendSUCCESS() {
        if (exitAlert2 == null) {
            // recipientField must already exist when this first runs, or the call throws
            // NullPointerException. The recipient is fixed into the text at that moment, and later
            // sends reuse it unless the text is reset.
            exitAlert2 = new Alert("SUCCESS!", "Message Sent to " + recipientField.getString(), getImg_SUCCESS(), AlertType.ALARM);
            exitAlert2.setTimeout(Alert.FOREVER);
        }
        return exitAlert2;
    }

    public Alert getAlrt_regFAILED() {
        if (regFailedAlert == null) {
            // linefeed is read here once, at first build. If it is still null then, string
            // concatenation inserts the text "null".
            regFailedAlert = new Alert("Registration Failed...", "Registration Failed!" + linefeed + "Phone number already registered...", getImg_FAILED(), AlertType.ERROR);
            regFailedAlert.setTimeout(Alert.FOREVER);
        }
        return regFailedAlert;
    }

    public Alert getAlrt_regSUCCESS() {
        if (lockAlert == null) {
            // codeField and commentField must exist before the first call, and linefeed should be
            // set by then. The user ID and password are copied into the text only once.
            lockAlert = new Alert("SUCCESS!", "REGISTERED!" + linefeed + "User ID: "+codeField.getString() + linefeed + "Password: " + commentField.getString(), getImg_SUCCESS(), AlertType.ALARM);
            lockAlert.setTimeout(Alert.FOREVER);
        }
        return lockAlert;
    }

    public Alert getAlrt_downloadSAVEERROR() {
        if (clearConfirmAlert == null) {
            clearConfirmAlert = new Alert("Saving  Failed...", "Attachment could not be saved!", getImg_FAILED(), AlertType.ERROR);
            clearConfirmAlert.setTimeout(Alert.FOREVER);
        }
        return clearConfirmAlert;
    }

    public Alert getAlrt_downloadSAVESUCCESS() {
        if (downloadSuccessAlert == null) {
            // countItem must be set before the first call. Its text is copied into the message
            // once and is not refreshed on later calls.
            downloadSuccessAlert = new Alert("SUCCESS!", countItem.getText() + " was successfully saved!", getImg_SUCCESS(), AlertType.ALARM);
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
        if (flagImage == null) {
            try {
                flagImage = Image.createImage("/media/readreport.png");
            } catch (java.io.IOException e) {
            }
        }
        return flagImage;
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
        if (infoItem == null) {
            infoItem = new StringItem("REGISTER:", "If you are a first time "+
                " user, please click on the new user link below the login button and register yourself."+
                " Then you may proceed to login with the registered details.");
            infoItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_VCENTER | Item.LAYOUT_LEFT);
            infoItem.setFont(getFont_SMALLBOLD());
        }
        return infoItem;
    }

    public List getPage_listBUDDYLIST() {
        if (buddyList == null) {
            // MULTIPLE lets several buddies be checked at once, so actions such as compose can
            // apply to a selection.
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
            // BACK type with priority 1, so devices tend to map it to their back key.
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
        if (playCommand == null) {
            playCommand = new Command("Sync with MoZone", "Sync", Command.SCREEN, 2);
        }
        return playCommand;
    }

    public StringItem getSitem_loginSTATUS() {
        if (loginStatusText == null) {
            // HYPERLINK appearance with large bold text makes this status line stand out.
            // NEWLINE_AFTER keeps the image and gauge below it.
            loginStatusText = new StringItem("", "Contacting server...", Item.HYPERLINK);
            loginStatusText.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            loginStatusText.setFont(getFont_BIGBOLD());
        }
        return loginStatusText;
    }

    public StringItem getSitem_logoutSTATUS() {
        if (captionItem == null) {
            captionItem = new StringItem("", "Synchronizing with server...", Item.HYPERLINK);
            captionItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            captionItem.setFont(getFont_BIGBOLD());
        }
        return captionItem;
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
        if (linkItem == null) {
            linkItem = new StringItem("", "Contacting server...", Item.HYPERLINK);
            linkItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_VCENTER | Item.LAYOUT_CENTER);
            linkItem.setFont(getFont_BIGBOLD());
        }
        return linkItem;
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
        if (captionFont == null) {
            captionFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        return captionFont;
    }

    public Form getPage_msgHELP() {
        if (cartForm == null) {
            // Ten items in fixed order: the help image, then each help text separated by a spacer.
            // Each spacer has to be a distinct instance, since an item can be appended only once.
            cartForm = new Form("Welcome registered user!", new Item[] { getImg_msgHELP(), getSitem_helpREFRESH(), getSpacer3(), getSitem_helpBUDDYLIST(), getSpacer4(), getSitem_helpMINIMIZE(), getSpacer5(), getSitem_helpSETTINGS(),  getSpacer6(),getSitem_helpNOTE() });
            cartForm.addCommand(getCmd_BACKALL());
            cartForm.setCommandListener(this);
        }
        return cartForm;
    }

    public ImageItem getImg_msgHELP() {
        if (helpFormImage == null) {
            // The trailing 0 is the Item.PLAIN appearance mode. This item shares helpImage with
            // the login help item. One Image can back many items, but each ImageItem belongs to a
            // single form.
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
        if (clearCommand == null) {
            // The HELP type lets the device put this command in its standard help position.
            clearCommand = new Command("Help", "Help", Command.HELP, 4);
        }
        return clearCommand;
    }

    public Spacer getSpacer2() {
        if (topSpacer == null) {
            // At least 16 pixels wide and 3 tall, centred by the layout flags.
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

}
