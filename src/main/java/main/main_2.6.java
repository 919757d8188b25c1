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
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import unnamed.FileBrowser;
import unnamed.RecordHistory;
import unnamed.ContactImporter;
import unnamed.MessageStore2;
import unnamed.MessageLog;
import unnamed.SentStore;

/**
 * Screens, items and commands are created on first use by their getters and then cached, so every
 * call returns the same instance. Each Item must therefore appear in only one Form at a time.
 */
public class main_2 extends MIDlet implements CommandListener, ItemCommandListener, ItemStateListener {
    
    private ImageItem advertImage;
    private TextField keyField;
    private Command addCommand;
    private Form editForm;
    private StringItem editItem;
    private StringItem dateItem;
    private Command closeCommand;
    private Command cmd_regREG;
    private StringItem countItem;
    private ImageItem attachButtonImage;
    private List outboxList;
    private List filterList;
    private Command cmdFourth;
    private Alert alrt_msgDETAILS;
    private List historyList;
    private Command clearCommand2;
    private Alert alrt_clearCONFIRM;
    private Alert alrt_regERRPASSMATCH;
    private Alert alrt_regERRPASS;
    private Alert infoAlert2;
    private Alert alrt_regERRPNUM;
    private Alert alrt_regERRBLANK;
    private Form settingsForm;
    private Command cmd_viewFORWRD;
    private Gauge gage_loginPROGRESS;
    private Command backMessageCommand;
    private ImageItem img_loginSTATUS;
    private Form page_waitSEND;
    private Command cmd_msgREFRESH;
    private ImageItem img_sendSTATUS;
    private Gauge downloadGauge;
    private Form aboutForm;
    private Gauge gage_registerPROGRESS;
    private ImageItem bannerItem2;
    private List buddyList;
    private Alert alrt_APPUPDATE;
    private Form loginForm2;
    private ImageItem img_downloadSTATUS;
    private Gauge gage_downloadPROGRESS;
    private Command cmd_loginUPDATE;
    private Alert alrt_deleteallCONFIRM;
    private Form composeForm;
    private TextField recipientField;
    private TextField composeTextField;
    private ChoiceGroup attachChoice;
    private StringItem axisItem;
    private Command abortCommand;
    private Command cmd_msgSETTINGS;
    private Image fileImage;
    private Command cmd_connectfailRETRY;
    private Image img_FAILED;
    private Image img_SUCCESS;
    private Image img_DRAFTBOX;
    private Image homeImage;
    private Command cmdSixth;
    private Ticker newsTicker;
    private Font boldFont;
    private Command cmd_updateYES;
    private Command cmd_updateNO;
    public FileBrowser fileBrowser;
    public MessageStore2 outboxStore;
    public SentStore sentStore;
    public RecordHistory reportStore;
    public MessageLog draftStore;
    public ContactImporter contactStore;
    public String linefeed;
    /**
     * Once a message is opened, attachPath is non-empty only for a local file and attachmentId
     * only for a server attachment. All three fields are set together in every branch.
     */
    public String attachPath = "";
    public String attachmentName = "";
    public String attachmentId = "";
    /**
     * The outbox, sent and drafts handlers keep this equal to inboxSelectedIndex. The reports
     * handler does not update it.
     */
    public int currentIndex;
    public int inboxSelectedIndex = 0;
    /**
     * This is decremented only on the first view of an unread report and never goes below zero.
     */
    public int newReportCount = 0;
    public String displayAddress = "";
    public String attachmentSize = "";
    
    /**
     * This loads the selected outbox entry into the compose form. Any exception is swallowed, so a
     * failure part way through leaves the form partly filled. A recipient of "none" shows as an
     * empty field.
     */
    public void page_listOUTBOXAction() {try {inboxSelectedIndex = outboxList.getSelectedIndex();
         currentIndex = inboxSelectedIndex;
        switchDisplayable(null, getPage_formCOMPOSE());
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
                // substring below throw, and the catch at the end of the method swallows it.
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
        // A bare ";" counts as no attachment. The form is cleared before it is refilled because an
        // Item can belong to only one Form, and appending an item that is already present throws.
        if (outboxStore.getAttachment(currentIndex).equals("") || outboxStore.getAttachment(currentIndex).equals(";") == true) {
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            // Clear the hidden group's selection so it does not still report an attachment.
            attachChoice.setSelectedIndex(0, false);
            switcher.onAttachmentHidden(6);
        } else {
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            composeForm.append(getCgrp_composeATTACH());
            attachChoice.setSelectedIndex(0, true);
            switcher.onAttachmentShown(6);
        }
       } catch(Exception ignore) { }
              
    }
    
    public Image getImg_OUTBOXMSG() {
        // A failed load is swallowed and null is returned. The field stays null, so the next call
        // tries again.
        if (fileImage == null) {
            try{fileImage = Image.createImage("/media/outboxmsg.png");
            }catch(IOException e){}
        }
        return fileImage;
    }
   

    public List getPage_listSENT() {
        if (filterList == null) {
            filterList = new List("Sent", Choice.IMPLICIT);
            filterList.addCommand(getCmd_BACKALL());
            filterList.addCommand(getCmd_viewDELETE());
            filterList.addCommand(getCmd_msgDETAILS());
            filterList.addCommand(getCmd_listDELETEALL());
            filterList.setCommandListener(this);
            // The list is still empty here, so a zero-length flags array meets the size
            // requirement.
            filterList.setSelectedFlags(new boolean[0]);
        }
        return filterList;
    }
    
    /**
     * The wait page is shown first, then the view form is rebuilt and displayed. A failure
     * anywhere leaves the wait page up, because the exception is swallowed.
     */
    public void page_listSENTAction() { try{
        inboxSelectedIndex = filterList.getSelectedIndex();
        currentIndex = inboxSelectedIndex;
        attachmentSize = sentStore.getAttachmentSize(inboxSelectedIndex);
        switchDisplayable(null, getPage_waitOPENBOX());
        axisItem.setText("Opening Message...");
        editForm = getPage_formVIEW();
        // dateItem and editItem are appended directly rather than through getters, so they must
        // already exist. A null here makes append throw, the catch swallows it, and the wait page
        // stays on screen.
        if (!sentStore.getAttachment(inboxSelectedIndex).equals("") && !sentStore.getAttachment(inboxSelectedIndex).equals(";")) {
            editForm.deleteAll();
            editForm.append(getSitem_viewFROM());
            editForm.append(getSitem_viewMESSAGE());
            editForm.append(getSitem_viewATTACHMENTS());
            editForm.append(getImg_viewDOWNLOAD());
        } else {
            editForm.deleteAll();
            editForm.append(dateItem);
            editForm.append(editItem);
        }
        dateItem.setLabel("To");
        // The contact name is shown when the lookup finds one. Otherwise the raw recipient is
        // shown.
        if (!contactStore.lookupName(sentStore.getRecipient(inboxSelectedIndex)).equals("")) {
            displayAddress = contactStore.lookupName(sentStore.getRecipient(inboxSelectedIndex));
        }else{
            displayAddress = sentStore.getRecipient(inboxSelectedIndex);
        }
        dateItem.setText(displayAddress);
        editItem.setText(sentStore.getText(inboxSelectedIndex));
        if (!sentStore.getAttachment(inboxSelectedIndex).equals("") && !sentStore.getAttachment(inboxSelectedIndex).equals(";") == true) {
            if (sentStore.getAttachment(inboxSelectedIndex).startsWith("file") == true) {
                attachPath = sentStore.getAttachment(inboxSelectedIndex);
                attachmentName = sentStore.getAttachment(inboxSelectedIndex).substring(sentStore.getAttachment(inboxSelectedIndex).lastIndexOf((char)47) + 1, sentStore.getAttachment(inboxSelectedIndex).lastIndexOf((char)59));
                attachmentId = "";
            } else {
                attachPath = "";
                // For "7;a.txt;x" the id is "7" and the name is "a.txt". The part after the last
                // semicolon is not used here.
                attachmentName = sentStore.getAttachment(inboxSelectedIndex).substring(sentStore.getAttachment(inboxSelectedIndex).indexOf((char)59) + 1, sentStore.getAttachment(inboxSelectedIndex).lastIndexOf((char)59));
                attachmentId = sentStore.getAttachment(inboxSelectedIndex).substring(0, sentStore.getAttachment(inboxSelectedIndex).indexOf((char)59));
            }
            // Every server attachment is labelled "[On server]" here. The local case below
            // overwrites this text.
            countItem.setText(new StringBuffer().append(attachmentName).append(" (").append(attachmentSize).append(")").append("\n").append("[On server]").toString());
        } else {
            attachPath = "";
            attachmentName = "";
            attachmentId = "";
        }
        // This block must follow the parsing above. A non-empty attachPath means the file is
        // local, so the form is rebuilt without the download button, and the "[On server]" text is
        // replaced.
        if (!attachPath.equals("")) {
            editForm.deleteAll();
            editForm.append(getSitem_viewFROM());
            editForm.append(getSitem_viewMESSAGE());
            editForm.append(getSitem_viewATTACHMENTS());
            countItem.setText(new StringBuffer().append(attachmentName).append(" (").append(attachmentSize).append(")").append("\n").append("[On phone]").toString());
        }
        // The view form is shared by the message boxes. Removing a command the form does not have
        // does nothing.
        editForm.removeCommand(addCommand);
        switchDisplayable(null, getPage_formVIEW());
        }catch(Exception e3){}
    }
    
    public Command getCmd_regREG() {
        if (cmd_regREG == null) {
            cmd_regREG = new Command("Select", "Select", Command.ITEM, 1);
        }
        return cmd_regREG;
    }
    
    public Command getCmd_outboxDELETE() {
        if (closeCommand == null) {
            closeCommand = new Command("Delete", "Delete", Command.SCREEN, 3);
        }
        return closeCommand;
    }

    public List getPage_listREPORTS() {
        if (historyList == null) {
            historyList = new List("Reports", Choice.IMPLICIT);
            historyList.addCommand(getCmd_BACKALL());
            historyList.addCommand(getCmd_reportsCLEAR());
            historyList.setCommandListener(this);
            // The list is still empty here, so a zero-length flags array meets the size
            // requirement.
            historyList.setSelectedFlags(new boolean[0]);
        }
        return historyList;
    }
    
    public void page_listREPORTSAction() {
        // This handler has no catch. An empty list gives -1, and the array access below throws out
        // of the method.
        inboxSelectedIndex = historyList.getSelectedIndex();
        switchDisplayable(null, getAlrt_msgDETAILS());
        boolean[] showFlag;
        // Read flags are indexed by list position, so the list order must match the store order.
        // Only the first view of an unread report relabels it and lowers the count.
        if (!(showFlag = reportStore.getReadFlags())[inboxSelectedIndex]) {
            if (!contactStore.lookupName(reportStore.getReceiver(inboxSelectedIndex)).equals("")) {
                displayAddress = contactStore.lookupName(reportStore.getReceiver(inboxSelectedIndex));
            }else{
                displayAddress = reportStore.getReceiver(inboxSelectedIndex);
            }
            reportStore.markRead(inboxSelectedIndex);
            historyList.set(inboxSelectedIndex, displayAddress, getImg_READREPORT());
            // This keeps newReportCount from going below zero.
            if (newReportCount > 0) {
                --newReportCount  ;
            }
        }
        // Reselect the entry so the cursor stays on the report just relabelled.
        historyList.setSelectedIndex(inboxSelectedIndex, true);
        // Per the labels below, element 0 is the read time and element 1 is the sent time.
        String[] promoId = reportStore.getDates(inboxSelectedIndex);
        String name = reportStore.getReceiver(inboxSelectedIndex);
        // linefeed must be set before this runs. A null is appended as the text "null".
        alrt_msgDETAILS.setString(new StringBuffer().append("Reciever: ").append(name).append(linefeed).append("Read on: ").append(promoId[0]).append(linefeed).append("Sent on: ").append(promoId[1]).toString());
    }
    
    public Alert getAlrt_msgDETAILS() {
        if (alrt_msgDETAILS == null) {
            alrt_msgDETAILS = new Alert("Message Details", "", getImg_DETAILS(), AlertType.INFO);
            // With a FOREVER timeout, the details stay up until the user dismisses them.
            alrt_msgDETAILS.setTimeout(Alert.FOREVER);
        }
        return alrt_msgDETAILS;
    }
    
    public Alert getAlrt_clearCONFIRM() {
        if (alrt_clearCONFIRM == null) {
            alrt_clearCONFIRM = new Alert("Erasing Reports...", "Permenantly erase all reports?", getImg_QUESTION(), AlertType.WARNING);
            // Adding commands to an Alert removes its default dismiss command, so the user must
            // pick Yes or No.
            alrt_clearCONFIRM.addCommand(getCmd_deleteYES());
            alrt_clearCONFIRM.addCommand(getCmd_deleteNO());
            alrt_clearCONFIRM.setCommandListener(this);
            alrt_clearCONFIRM.setTimeout(Alert.FOREVER);
        }
        return alrt_clearCONFIRM;
    }
    
    public Command getCmd_reportsCLEAR() {
        if (clearCommand2 == null) {
            clearCommand2 = new Command("Clear All", "Clear All", Command.SCREEN, 1);
        }
        return clearCommand2;
    }
    
    public Command getCmd_msgDETAILS() {
        if (cmdFourth == null) {
            cmdFourth = new Command("Details", "Details", Command.SCREEN, 2);
        }
        return cmdFourth;
    }
    
    public Font getFont_MED() {
        if (boldFont == null) {
            boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
        return boldFont;
    }
    
    public Ticker getTckr_msgWELCOME() {
        if (newsTicker == null) {
            newsTicker = new Ticker("");
        }
        return newsTicker;
    }
    
    /**
     * Returns null if the resource cannot be loaded. Loading is retried on each call until it
     * succeeds.
     */
    public Image getImg_FAILED() {
        if (img_FAILED == null) {
            try{img_FAILED = Image.createImage("/media/failed.png");
            }catch(IOException ignore){}
        }
        return img_FAILED;
    }
    
    public TextField getTfld_regEMAIL(){
        if(keyField == null){
            // Input is limited to 100 characters and uses the email-address input constraint.
            keyField = new TextField("Email Address:" , "" , 100 , TextField.EMAILADDR);
            keyField.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return keyField;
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
            alrt_regERRBLANK = new Alert("Error...", "Please dont leave any field blank!", getImg_ERROR(), AlertType.ERROR);
            alrt_regERRBLANK.setTimeout(Alert.FOREVER);
        }
        return alrt_regERRBLANK;
    }
    
    public Alert getAlrt_regERRNAME() {
        if (infoAlert2 == null) {
            infoAlert2 = new Alert("Error...", "Name has to be atleast 2 letters long!", getImg_ERROR(), AlertType.ERROR);
            infoAlert2.setTimeout(Alert.FOREVER);
        }
        return infoAlert2;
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
        if (settingsForm == null) {
            // The status items are created through their getters at construction, so they belong
            // to this form only. Abort is the only way out of this page.
            settingsForm = new Form("Please wait,", new Item[] {getSitem_loginSTATUS(),  getImg_loginSTATUS(), getGage_loginPROGRESS()});
            settingsForm.addCommand(getCmd_ABORTanyconnect());
            settingsForm.setCommandListener(this);
        }
        return settingsForm;
    }
    
    public Gauge getGage_loginPROGRESS() {
        if (gage_loginPROGRESS == null) {
            // An indefinite, continuously running gauge animates by itself, so the connection code
            // does not need to update it.
            gage_loginPROGRESS = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
            gage_loginPROGRESS.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return gage_loginPROGRESS;
    }
    
    public Command getCmd_viewFORWRD() {
        if (cmd_viewFORWRD == null) {
            cmd_viewFORWRD = new Command("Forward", "Forward", Command.SCREEN, 3);
        }
        return cmd_viewFORWRD;
    }
    
    public Form getPage_waitREGISTER(){
        if(aboutForm == null){
            aboutForm = new Form("Please wait, registering," , new Item[] {getSitem_registerSTATUS() ,  getImg_registerSTATUS() , getGage_registerPROGRESS()});
            aboutForm.addCommand(getCmd_ABORTanyconnect());
            aboutForm.setCommandListener(this);
        }
        return aboutForm;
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
        if (downloadGauge == null) {
            downloadGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
            downloadGauge.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
        }
        return downloadGauge;
    }
    
    public Command getCmd_msgREFRESH() {
        if (cmd_msgREFRESH == null) {
            cmd_msgREFRESH = new Command("Refresh", "Refresh", Command.SCREEN, 1);
        }
        return cmd_msgREFRESH;
    }
    
    public ImageItem getImg_loginSTATUS() {
        if (img_loginSTATUS == null) {
            // Shows the alt text if the image failed to load and the getter returned null.
            img_loginSTATUS = new ImageItem("", getImg_AUTHENTICATING(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2, "<Missing Image>");
        }
        return img_loginSTATUS;
    }
    
    public ImageItem getImg_registerSTATUS(){
        if(bannerItem2 == null){
            // Shares the same Image with the login status item. An Image is not an Item, so it can
            // appear on both pages.
            bannerItem2 = new ImageItem("" , getImg_AUTHENTICATING() , Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2 , "<Missing Image>");
        }
        return bannerItem2;
    }
    
    public ImageItem getImg_sendSTATUS() {
        if (img_sendSTATUS == null) {
            img_sendSTATUS = new ImageItem("", getImg_SENDING(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2, "<Missing Image>");
        }
        return img_sendSTATUS;
    }
    
    public Image getImg_AUTHENTICATING() {
        if (homeImage == null) {
            try{homeImage = Image.createImage("/media/authenticating.png");
            }catch(IOException ignore){}
        }
        return homeImage;
    }
    
    public List getPage_listDRAFTS() {
        if (buddyList == null) {
            buddyList = new List("Drafts", Choice.IMPLICIT);
            buddyList.addCommand(getCmd_BACKALL());
            buddyList.addCommand(getCmd_msgDETAILS());
            buddyList.addCommand(getCmd_draftsDISCARD());
            buddyList.addCommand(getCmd_listDELETEALL());
            buddyList.setCommandListener(this);
        }
        return buddyList;
    }
   
    /**
     * This mirrors the outbox handler but reads from draftStore. An exception leaves the compose
     * form partly filled.
     */
    public void page_listDRAFTSAction() {try{inboxSelectedIndex = buddyList.getSelectedIndex();
        currentIndex = inboxSelectedIndex;
        switchDisplayable(null, getPage_formCOMPOSE());
        // This match is case-sensitive. The outbox handler ignores case.
        if(draftStore.getRecipient(inboxSelectedIndex).equals("none")){
            recipientField.setString("");
        }else{
            recipientField.setString(draftStore.getRecipient(inboxSelectedIndex));
        }
        composeTextField.setString(draftStore.getText(inboxSelectedIndex));
        String attach;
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
        // The same rule as the outbox applies: an empty value or a bare ";" hides the attachment
        // group.
        if(draftStore.getAttachment(currentIndex).equals("") || draftStore.getAttachment(currentIndex).equals(";") == true){
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            switcher.onAttachmentHidden(6);
        }else{
            composeForm.deleteAll();
            composeForm.append(getTfld_composeTO());
            composeForm.append(getTfld_composeTEXT());
            composeForm.append(getCgrp_composeATTACH());
            attachChoice.setSelectedIndex(0 , true);
            // The choice text is only set when the group is shown. When there is no attachment,
            // the old text is left in the hidden group.
            attachChoice.set(0 , attachmentName , null);
            switcher.onAttachmentShown(6);
        }
        }catch(Exception e1){}
    }
    
    public Image getImg_DRAFTBOX() {
        if (img_DRAFTBOX == null) {
            try{img_DRAFTBOX = Image.createImage("/media/draftbox.png");
            }catch(IOException ignore){}
        }
        return img_DRAFTBOX;
    }
    
    public Command getCmd_draftsDISCARD() {
        if (cmdSixth == null) {
            cmdSixth = new Command("Discard", "Discard", Command.SCREEN, 3);
        }
        return cmdSixth;
    }
    
    public Command getCmd_ABORTanyconnect() {
        if (abortCommand == null) {
            // One Abort instance is attached to the login, register and send wait pages. The
            // listener must tell them apart by the displayable passed to it.
            abortCommand = new Command("Abort", "Abort", Command.CANCEL, 1);
        }
        return abortCommand;
    }
    
    public Command getCmd_loginUPDATE() {
        if (cmd_loginUPDATE == null) {
            // The long label is shown where the device has room for it.
            cmd_loginUPDATE = new Command("Update", "Update Version", Command.SCREEN, 3);
        }
        return cmd_loginUPDATE;
    }
    
    public Command getCmd_connectfailRETRY() {
        if (cmd_connectfailRETRY == null) {
            // This is typed CANCEL, so the device may place it on the back or cancel key.
            cmd_connectfailRETRY = new Command("Retry", "Retry", Command.CANCEL, 1);
        }
        return cmd_connectfailRETRY;
    }
    
    public Alert getAlrt_APPUPDATE() {
        if (alrt_APPUPDATE == null) {
            // The message is built once and cached, so linefeed must be set before the first call.
            // Later changes to linefeed are not picked up.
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
    
    /**
     * No commands or listener are attached, so this page cannot be aborted by the user.
     */
    public Form getPage_waitDOWNLOAD() {
        if (loginForm2 == null) {
            loginForm2 = new Form("Please wait, downloading Attachment...", new Item[] {getSitem_downloadSTATUS(),  getImg_downloadSTATUS() ,  getGage_downloadPROGRESS()});
        }
        return loginForm2;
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
            // A construction failure is swallowed and null is returned. The next call tries again.
            fileBrowser = new FileBrowser(getDisplay());
            fileBrowser.setTitle("Attach File");
            fileBrowser.addCommand(FileBrowser.selectCommand);
            fileBrowser.addCommand(FileBrowser.openCommand);
            fileBrowser.addCommand(FileBrowser.backCommand);
            fileBrowser.addCommand(getCmd_browseRETURN());
            // Commands from the browser are routed to this MIDlet's commandAction.
            fileBrowser.commandListener = this;
            }catch(Exception e) {}
        }
        return fileBrowser;
    }
    
    public ImageItem getImg_loginLOGIN() {
        if (advertImage == null) {
            advertImage = new ImageItem("", getImg_LOGIN(), Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER | Item.LAYOUT_2, "LOGIN");
            advertImage.addCommand(getCmd_loginLOGIN());
            advertImage.setItemCommandListener(this);
            // The default command lets the select key trigger login on the image.
            advertImage.setDefaultCommand(getCmd_loginLOGIN());
        }
        return advertImage;
    }
    
    public ImageItem getImg_viewDOWNLOAD() {
        if (attachButtonImage == null) {
            // HYPERLINK appearance marks the image as activatable. Its default command starts the
            // download.
            attachButtonImage = new ImageItem("", getImg_DOWNLOAD(), Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_2, "Download...", ImageItem.HYPERLINK);
            attachButtonImage.addCommand(getCmd_attachDOWNLOAD());
            attachButtonImage.setItemCommandListener(this);
            attachButtonImage.setDefaultCommand(getCmd_attachDOWNLOAD());
        }
        return attachButtonImage;
    }
    
    public StringItem getSitem_viewATTACHMENTS() {
        if (countItem == null) {
            countItem = new StringItem("Attachment:", "" , StringItem.PLAIN);
            countItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_2);
            countItem.setFont(getFont_SMALLBOLD());
        }
        return countItem;
    }
    
    public Alert getAlrt_deleteallCONFIRM(){
        if(alrt_deleteallCONFIRM == null){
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
        if (backMessageCommand == null) {
            backMessageCommand = new Command("Return", "Return", Command.CANCEL, 1);
        }
        return backMessageCommand;
    }
}
