package main;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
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
import javax.microedition.midlet.MIDlet;

import unnamed.AdFetcher;
import unnamed.ContactImporter;
import unnamed.EntryStore;
import unnamed.FileBrowser;
import unnamed.HttpConnection2;
import unnamed.LoginClient;
import unnamed.MessageFetcher;
import unnamed.MessageLog;
import unnamed.MessageStore2;
import unnamed.MessageStore3;
import unnamed.RecordHistory;
import unnamed.RegistrationClient;
import unnamed.SentStore;
import unnamed.SettingsStore;
import unnamed.UnreadChecker;

public class main_2 extends MIDlet implements CommandListener, ItemCommandListener, ItemStateListener {

	private Hashtable __previousDisplayables = new Hashtable();

private HttpConnection2 _page_splashMAIN;
private Form _page_formLOGIN;
private TextField _tfld_loginPASS;
private TextField _tfld_loginPNUM;
private StringItem _sitem_loginREGISTER;
private ChoiceGroup _cgrp_loginREMUSER;
private ImageItem _img_loginSTATUS;
private Form _page_formREG;
private StringItem _sitem_regTITLE;
private StringItem _sitem_regSTATUS;
private TextField _tfld_regNAME;
private TextField _tfld_regREPASS;
private TextField _tfld_regPASS;
private TextField _tfld_regPNUM;
private TextField _tfld_regEMAIL;
private ImageItem _img_regSUBMIT;
private List _list_listMSG;
private ImageItem _img_readATTACH;
private Alert _alrt_regSUCCESS;
private Alert _alrt_regFAILED;
private Alert _alrt_regERRBLANK;
private Form _page_settingsSYNC;
private ChoiceGroup _cgrp_settingsDOWNLOAD;
private Gauge _gage_settingsPUSHINTERVAL;
private ChoiceGroup _cgrp_settingsPUSH;
private ChoiceGroup _cgrp_settingsUPLOAD;
private List _list_buddyList;
private Alert _alrt_clearCONFIRM;
private Form _page_composeFORM;
private TextField _tfld_composeTO;
private TextField _tfld_composeTEXT;
private ChoiceGroup _cgrp_composeATTACH;
private TextField _tfld_searchQUERY;
private ImageItem _img_welcomeadPOSTER;
private StringItem _sitem_welcomeadTEXT;
private Command _cmd_loginLOGIN;
private Command _cmd_loginREGISTER;
private Command _cmd_regSUBMIT;
private Command _cmd_squeryOK;
private Command _cmd_welcomeadOPEN;
private Command _cmd_readSAVE;
private Image _medi_logo;

public FileBrowser _form_filebrowserFORM;

//Attributes

public LoginClient      displayPanel  = new LoginClient(getDisplay());
public RegistrationClient imagePanel  = new RegistrationClient(getDisplay());
public UnreadChecker messageFetcher   = new UnreadChecker(getDisplay());
public MessageFetcher contentClient    = new MessageFetcher(getDisplay());
public AdFetcher adClient             = new AdFetcher(getDisplay());

public String serverUrl = getAppProperty("Server-URL");
public String apiPath  = "/moshare/moapp";
public int updateVersion  = Integer.parseInt(getAppProperty("Update-Version"));

public MessageStore3 onlineSession = new MessageStore3(getDisplay(),"Online");
public MessageStore3 remUserSession = new MessageStore3(getDisplay(),"rem_user");


public EntryStore inboxStore;
public MessageStore2 outboxStore;
public SentStore sentStore;
public RecordHistory reportStore;
public MessageLog  draftStore;
public SettingsStore settingsStore = new SettingsStore(getDisplay());
public ContactImporter contactStore;

public LoginProcess loginprocess;
public PollTask pushprocess;
public RegisterProcess regprocess;

public String phoneNumber     ="";
public String attachPath      ="";
public String attachmentName  ="";
public String attachmentId    ="";



public int attachMode=0;
public int menuState=8;
public int newMessageCount=0;
public int newReportCount=0;
public int loginMode;
public int uploadtype;
public int downloadtype;
public int pushEnabled;
public int pushInterval;
public int noticeType = -1;

public String adId;
public String[] advertFields = new String[6];

public Timer pushtimer;

public String authToken = null;

public Vector buddySelection = new Vector();


public void itemStateChanged(Item item) 
{
	if(item == _cgrp_loginREMUSER)
	{ 
	    try
		{
			if(_cgrp_loginREMUSER.isSelected(0))
			{
		           remUserSession.update(_tfld_loginPNUM.getString(), _tfld_loginPASS.getString(), true);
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
		if(item == _cgrp_settingsPUSH)
	{ 
	     try
		{
			if(_cgrp_settingsPUSH.isSelected(1))
			{
				_page_settingsSYNC.deleteAll();
				_page_settingsSYNC.append(getCgrp_settingsUPLOAD());
				_page_settingsSYNC.append(getCgrp_settingsDOWNLOAD());
				_page_settingsSYNC.append(getCgrp_settingsPUSH());
				_page_settingsSYNC.append(getGage_settingsPUSHINTERVAL());
				_gage_settingsPUSHINTERVAL.setValue(pushInterval);
				getDisplay().setCurrentItem(_gage_settingsPUSHINTERVAL);
			}
		   else
		   {
				_page_settingsSYNC.deleteAll();
				_page_settingsSYNC.append(getCgrp_settingsUPLOAD());
				_page_settingsSYNC.append(getCgrp_settingsDOWNLOAD());
				_page_settingsSYNC.append(getCgrp_settingsPUSH());
				getDisplay().setCurrentItem(_cgrp_settingsPUSH);
		   } 
		}
		
		catch(Exception e)
		{
			
		}

		
	}	
	else
		if(item == _cgrp_composeATTACH)
		{
	    try
		{
			if(!_cgrp_composeATTACH.isSelected(0))
			{
			String temp1 = _tfld_composeTO.getString();
			String temp2 = _tfld_composeTEXT.getString();
			_page_composeFORM.deleteAll();
			_page_composeFORM.append(getTfld_composeTO());
			_page_composeFORM.append(getTfld_composeTEXT());
			_tfld_composeTO.setString(temp1);
			_tfld_composeTEXT.setString(temp2);
			attachPath = "";
			attachmentName = "";  
			attachmentId = "";
			_cgrp_composeATTACH.set(0, "", null);
			sessionState.clearState(6);
		
			}
			else
			{
				_page_composeFORM.deleteAll();
				_page_composeFORM.append(getTfld_composeTO());
				_page_composeFORM.append(getTfld_composeTEXT());
				_page_composeFORM.append(getCgrp_composeATTACH());
				

			}
	   }
	   catch(Exception e)
	   {
			
	   }

		}


}


public HttpConnection2 getPage_splashMAIN() {
		if (_page_splashMAIN == null) {
			_page_splashMAIN = new HttpConnection2(getDisplay());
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
		if (_medi_logo == null) {
			try {
				_medi_logo = Image.createImage("/media/splash.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return _medi_logo;
	}


public void commandAction(Command c, Item item) {
		if ( (item == _img_loginSTATUS)) {
			if ( (c == _cmd_loginLOGIN)) {
				this.switchDisplayable(null, getPage_waitLOGIN());
				 this.getSitem_loginSTATUS().setText("Contacting server...");
				 loginMode=0;
						 loginprocess= new LoginProcess(); 
					loginprocess.start();
			}
}
		else if ( (item == _img_regSUBMIT)) {
			if ( (c == _cmd_regSUBMIT)) {
				if(_tfld_regNAME.getString().equalsIgnoreCase("")|_tfld_regPNUM.getString().equalsIgnoreCase("")|_tfld_regPASS.getString().equalsIgnoreCase("")|_tfld_regREPASS.getString().equalsIgnoreCase("")|_tfld_regEMAIL.getString().equalsIgnoreCase("")){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRBLANK());
				}else if (_tfld_regNAME.getString().length()<2){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRNAME());

				}else if (_tfld_regPNUM.getString().length()<9){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRPNUM());

				}else if (_tfld_regPASS.getString().length()<7){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRPASS());
				}
				else if(!_tfld_regPASS.getString().equals(_tfld_regREPASS.getString())){
					this.getDisplay().flashBacklight(2000);
					this.switchDisplayable(null, getAlrt_regERRPASSMATCH());
				}else{

				if (_tfld_regPNUM.getString().startsWith("+")) {
					_tfld_regPNUM.setString(_tfld_regPNUM.getString().substring(1));
				}
				this.switchDisplayable(null, getPage_waitREGISTER());
				this.getSitem_registerSTATUS().setText("Contacting server...");

				regprocess = new RegisterProcess();
				regprocess.start();

				}
			}
		}
		else if ( (item == _img_readATTACH)) {
			if ( (c == _cmd_readSAVE)) {
				if (downloadtype == 0) {
					attachMode = 1;
					this.switchDisplayable(null, getPage_composeBROWSE());
					_form_filebrowserFORM.setTitle("Save file to...");
					try {
						uploadtype = _cgrp_settingsUPLOAD.getSelectedIndex();
						settingsStore.saveSetting(1, uploadtype);
						downloadtype = _cgrp_settingsDOWNLOAD.getSelectedIndex();
						settingsStore.saveSetting(2, downloadtype);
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
		else if ( (item == _img_welcomeadPOSTER)) {
			if ( (c == _cmd_welcomeadOPEN)) {
				try {
					platformRequest(serverUrl + apiPath + "/appadmodule.php?adid=" + adId + "&pnum=" + phoneNumber);
				} catch (Exception e) {
				}
			}
		}
		else if ( (item == _sitem_loginREGISTER)) {
			if ( (c == _cmd_loginREGISTER) ) {
				this.switchDisplayable(null, getPage_formREG());
			}
        }
		else if ( (item == _sitem_welcomeadTEXT)) {
			if ( (c == _cmd_welcomeadOPEN)) {
				try {
					platformRequest(serverUrl + apiPath + "/appadmodule.php?adid=" + adId + "&pnum=" + phoneNumber);
				} catch (Exception e) {
				}
			}
		}
		else if ( (item == _tfld_searchQUERY) && (c == _cmd_squeryOK)) {
			if (!_tfld_searchQUERY.getString().equals("")) {
				String[] matches;
				if ((matches = contactStore.findMatches(_tfld_searchQUERY.getString())).length == 0 && buddySelection.size() == 0) {
					getDisplay().setCurrent(getAlrt_regERRBLANK());
					_alrt_regERRBLANK.setString("No match found...");
					menuState = 0;
					return;
				}
				if (matches.length == 0 && buddySelection.size() != 0) {
					getDisplay().setCurrent(getAlrt_regERRBLANK());
					_alrt_regERRBLANK.setString("No match found...");
				} else {
					this.switchDisplayable(null, getPage_listBUDDYLIST());
					_list_buddyList.setTitle("Search results...");
					_list_buddyList.deleteAll();
					// Buddies already picked come first and stay selected
					for (int index = 0; index < buddySelection.size(); index++) {
						_list_buddyList.append((String) buddySelection.elementAt(index), null);
						_list_buddyList.setSelectedIndex(index, true);
					}
					for (int index = 0; index < matches.length; index++) {
						if (!buddySelection.contains(new String(matches[index]))) {
							_list_buddyList.append(matches[index], null);
						}
					}
				}
				menuState = 82;
				return;
			}
			getDisplay().setCurrent(getAlrt_regERRBLANK());
			getAlrt_regERRBLANK().setString("No search string specified!");
			if (!_list_buddyList.getTitle().equals("Search results...")) {
				menuState = 0;
			}
		}
}


	private class LoginProcess implements Runnable {
		private main_2 taskOwner;
		public Thread loginThread;
		public int[] recordCounts = new int[2];
		// Non-zero once stop() has been called; the remaining network steps are skipped.
		public int accessPoint = 0;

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
				displayPanel.disconnect();
				accessPoint = 1;
				adClient.disconnect();
				accessPoint = 2;
				messageFetcher.disconnect();
				accessPoint = 3;
				contentClient.disconnect();
				accessPoint = 4;
				loginThread.interrupt();
				loginThread = null;
			} catch (Exception e) {
			
			}
		}

		private void performLogin() throws Exception {
			try {
				if (loginMode == 0){
					main_2.accessCommandForm(main_2.this).addCommand(main_2.accessFormCommand(main_2.this));
					getImg_loginSTATUS().setImage(getImg_AUTHENTICATING());
					onlineSession.openStore();	
					onlineSession.add(main_2.accessLoginPnumField(main_2.this).getString(), main_2.accessLoginPassField(main_2.this).getString());
					phoneNumber = main_2.accessLoginPnumField(main_2.this).getString();
					onlineSession.closeStore();
					String XPOST = "pnum="+phoneNumber+"&" +
							"pass="+main_2.accessLoginPassField(main_2.this).getString();
					getSitem_loginSTATUS().setText("Authenticating...");

					if (accessPoint==0){
						displayPanel.disconnect();
						authToken = displayPanel.login(serverUrl+apiPath, XPOST);
						displayPanel.disconnect();
					}
					if (authToken!=null){
						inboxStore = new EntryStore("Inbox"+phoneNumber);
						outboxStore = new MessageStore2("Outbox"+phoneNumber);
						sentStore = new SentStore("Sent"+phoneNumber);
						reportStore = new RecordHistory("Report"+phoneNumber);
						draftStore = new MessageLog("Drafts"+phoneNumber);
						contactStore = new ContactImporter(onlineSession.getLastKey(),"Contact"+phoneNumber);
					}
				
					getSitem_loginSTATUS().setText("Checking for updates...");						
					String XPOST2 = "pnum="+phoneNumber+"&" +
							"version="+updateVersion;

					adClient.disconnect();
					advertFields=adClient.fetchAd(serverUrl+apiPath, XPOST2, getImg_welcomeadPOSTER());
					adClient.disconnect();
				}
				String XPOST = "pnum="+phoneNumber+"&" +
						"submit=submit";



				String XPOST2 = "pnum="+phoneNumber+"&" +
						"submit=submit";



				if ((loginMode == 1)||(authToken!=null)){

					main_2.accessCommandForm(main_2.this).addCommand(main_2.accessFormCommand(main_2.this));
					getSitem_loginSTATUS().setText("Checking for new messages/reports...");
					getImg_loginSTATUS().setImage(getImg_FETCHINGNEW());

					if (accessPoint==0){
						messageFetcher.disconnect();
						recordCounts = messageFetcher.fetchCounts(serverUrl+apiPath, XPOST);
						messageFetcher.disconnect();
					}

					if ((recordCounts[0]!=0)||(recordCounts[1]!=0)){
						main_2.accessCommandForm(main_2.this).removeCommand(main_2.accessFormCommand(main_2.this));
			    	}

				if (recordCounts[1]!=0){

					getSitem_loginSTATUS().setText("Fetching new reports...");
					String [][] newReports= new String[3][recordCounts[1]];



					if (accessPoint==0){
						contentClient.disconnect();
						newReports =  contentClient.fetchReports(serverUrl+apiPath, XPOST2);
						contentClient.disconnect();
					}

					getSitem_loginSTATUS().setText("Updating application...");

					if (accessPoint==0){
						try{
							if (accessPoint==0){
								reportStore.saveAll(newReports);
							}
							reportStore.getSenders();
						}catch(Exception e){
						}	 


					}

					getSitem_loginSTATUS().setText("Done!");
				
				}



				if (recordCounts[0]!=0){

					getSitem_loginSTATUS().setText("Fetching new messages...");
					String[][] newMessages= new String[6][recordCounts[0]];

					if (accessPoint==0){

						contentClient.disconnect();

						newMessages =  contentClient.fetchMessages(serverUrl+apiPath, XPOST2);

						contentClient.disconnect();
					}



					getSitem_loginSTATUS().setText("Updating application...");

					if (accessPoint==0){

						inboxStore.writeRecords(newMessages);
					}

					}

					newMessageCount=sessionState.getMessageCount();
					newReportCount=sessionState.getReportCount();
					menuState=0; 

			    	 sessionState.setState(6,1);

			    	 remUserSession.openStore();
			    	 if (remUserSession.getState()==1 && noticeType==0){
			    		 switchDisplayable(null, getPage_formNOTICE());
			    	 }else{
					 if  (pushEnabled==1 && authToken!=null){
						 pushtimer=new Timer();
						 pushprocess = new PollTask(taskOwner);
						 pushtimer.scheduleAtFixedRate(pushprocess,pushInterval*1000*60,pushInterval*1000*60);
					}

					 sessionState.setState(6,1);


					 if (advertFields[0].equalsIgnoreCase("advertisement")&&(loginMode == 0)){

						 switchDisplayable(null, getPage_formWELCOMEAD());

						 advertFields[1] = advertFields[1].replace('^','\n');

						 main_2.accessAdTextItem(main_2.this).setText(advertFields[1]);
						 main_2.accessAdTextItem(main_2.this).setLabel(advertFields[2]);
						 adId = advertFields[5];

						 if(advertFields[3].equalsIgnoreCase("present")){
							 main_2.accessAdImageItem(main_2.this).setLabel(advertFields[4]);
						 }else{
							 main_2.accessAdForm(main_2.this).deleteAll();

							 main_2.accessAdForm(main_2.this).append(getSitem_welcomeadTEXT());
						 }

					 }

					 if (advertFields[0].equalsIgnoreCase("update")){
					

						getDisplay().flashBacklight(2000);

					switchDisplayable(null, getAlrt_APPUPDATE());
                    loginprocess.stop();

				}
			    	 }
			    	 remUserSession.closeStore();
			    	 return;

			}

				if  (accessPoint == 0){

			    	 getDisplay().flashBacklight(2000);

			     }

		    	 switchDisplayable(getAlrt_loginFAILED(), getPage_formLOGIN());

		    } catch (Exception e) {
			    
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

	private class RegisterProcess implements Runnable {
		public Thread registerThread;
		// Non-zero once stop() has been called; the registration result is then ignored.
		public int accessPoint = 0;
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
				imagePanel.disconnect();
				accessPoint = 1;
				registerThread.interrupt();
				registerThread = null;
			} catch (Exception e) {
			}
		}

		private void performRegistration() throws Exception {
			try {
				String XPOST = "name=" + main_2.accessRegNameField(main_2.this).getString()
						+ "&pnum=" + main_2.accessRegPnumField(main_2.this).getString()
						+ "&pass=" + main_2.accessRegPassField(main_2.this).getString()
						+ "&repass=" + main_2.accessRegRepassField(main_2.this).getString()
						+ "&email=" + main_2.accessRegEmailField(main_2.this).getString()
						+ "&submit=submit";
				if (accessPoint == 0) {
					imagePanel.disconnect();
					response = imagePanel.register(serverUrl + apiPath, XPOST);
					imagePanel.disconnect();
				}
				if (accessPoint != 0) {
					return;
				}
				if (response.equalsIgnoreCase("success")) {
					getSitem_registerSTATUS().setText("Processing form...");
					getSitem_registerSTATUS().setText("Validating Phone number...");
					getSitem_registerSTATUS().setText("Validating Email...");
					getSitem_registerSTATUS().setText("Done!");
					getDisplay().flashBacklight(2000);
					switchDisplayable(getAlrt_regSUCCESS(), getPage_formLOGIN());
				} else if (response.equalsIgnoreCase("duplicate")) {
					getSitem_registerSTATUS().setText("Processing form...");
					getSitem_registerSTATUS().setText("Validating Phone number...");
					getDisplay().flashBacklight(2000);
					switchDisplayable(getAlrt_regFAILED(), getPage_formREG());
				} else {
					if (!response.equalsIgnoreCase("invalidemail")) {
						if (accessPoint != 0) {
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
				getDisplay().flashBacklight(2000);
				switchDisplayable(getAlrt_CONNECTERROR(), getPage_formREG());
				regprocess.stop();
			}
		}
	}

}
