package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * OutboxStore is a persistent store of messages kept in a
 * record store. Each record holds three message fields followed
 * by the GMT date/time at which the message was added.
 *
 * The following operations are available:
 * <p>
 * <ul>
 *  <li> Open/create a message store
 *  <li> Close a message store
 *  <li> Add messages
 *  <li> Delete a particular message in the message store
 *  <li> Retrieve the fields of a particular message by index
 * </ul>
 *
 */
public final class OutboxStore extends MessageStore {
    //Name assigned to the MessageStore object
    private String storeName = "";
    
    //Local Date object initialized with message insertion time
    private Date timestamp = new Date();
    
    //Local Calendar object used to format the insertion time
    //with timezone configured to GMT(universal date/time).
    public Calendar calendar = null;
    
    /** 
     *  Constructor to initialize a new or existing
     *  record store before it can be used.
     */
   public OutboxStore(String messageStoreName) {
        this.calendar = Calendar.getInstance();
      
       try {
         this.storeName = messageStoreName;
            this.open(messageStoreName);
        } catch (Exception e) {}
   }
   
    
    /* METHOD TO ADD NEW MESSAGES TO THE STORES
     * 
     */
    public final void addRecords(String[][] messages) {
        //define some sub arrays for the messages
         String[] recipients;
         String[] texts;
         String[] attachments;
         String[] datetime;
       
        //initialize arrays based on message data length
        recipients = new String[ (messages[0]).length ];
        texts = new String[ (messages[1]).length ];
        attachments = new String[ (messages[2]).length ];
        datetime = new String[1];
        
        //copy each column of the message table into its own array
        for(int x = 0; x < (messages.length); x++ ) {
            switch(x) {
                case 0: //first field of each message
                    for(int i = 0; i < (messages[0]).length; i++) {
                        recipients[i] = messages[0][i];
                    }
                    break;
                case 1: //second field of each message
                    for(int i = 0; i < (messages[1]).length; i++) {
                        texts[i] = messages[1][i];
                    }
                    break;
                case 2: //third field of each message
                    for(int i = 0; i < (messages[2]).length; i++) {
                        attachments[i] = messages[2][i];
                    }
                    break;
            
            }
            
        }
        //initialize new message time
        String dateString = "";
        String timeString = "";
        try {
         
            //get current time as GMT
            TimeZone gmtTz = TimeZone.getTimeZone("GMT");
             timestamp = new Date();
             calendar = Calendar.getInstance(gmtTz);
            calendar.setTime(timestamp);
            dateString += "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH); 
            timeString += "" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
            datetime[0] = dateString + " " + timeString;
            for(int i = 0; i < recipients.length; i++) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(recipients[i]);
                dos.writeUTF(texts[i]);
                dos.writeUTF(attachments[i]);
                dos.writeUTF(datetime[0]);
                dos.flush();
                append2(baos.toByteArray());
            }
        } catch (Exception e) {
        }
        
   }
    /*METHOD TO GET THE FIRST FIELD OF EVERY MESSAGE
     * newest message first
     */
    public final String[] getAllNames() {
        try {
            String [] names = new String[this.recordIds.size()];
            int counter = 0;
              for(int i = this.recordIds.size()-1; i >= 0; i--) {
                       byte[] rec = store.getRecord(((Integer)this.recordIds.elementAt(i)).intValue());

                     ByteArrayInputStream bais = new ByteArrayInputStream(rec);
                       DataInputStream dis = new DataInputStream(bais);
                       String name     = dis.readUTF(); //read the first field of the record
                       dis.reset();
                       dis.close();
                       bais.close();
                       names[counter] = name;
                     counter++; }
            return names;
        }catch (Exception e) {
            return null;

        }
        


    }
    
    //get recipient
    public final String getRecipient(int index) {
        try {
            
            //----------------------------------------------------
            //local variables
            int value = 0;
            Integer recordId = null;
            String recipient = null;
            
            //----------------------------------------------------
            //compute real index and 
            //retrieve message id in message store based on index
            value = (recordIds.size() - 1) - index;
            recordId =  (Integer) this.recordIds.elementAt(value);
            
            //----------------------------------------------------
            //read recipient based on message id provided.
            byte[] rec =  null;
            rec = this.store.getRecord( recordId.intValue() );
            ByteArrayInputStream bais = new ByteArrayInputStream(rec);
            DataInputStream dis = new DataInputStream(bais);
            recipient     = dis.readUTF(); //read the first field of the record
            dis.reset();
            dis.close();
            bais.close();
            return recipient; 
        } catch (Exception e) {
            return null;
        }
         
    }
    
    //get message in local applications
    public final String getText(int index) {
        try {
            //----------------------------------------------------
            //local variables
            int value = 0;
            Integer recordId = null;
            String message_text = null;
             //----------------------------------------------------
            //compute real index and 
            //retrieve message id in message store based on index
            value = (recordIds.size() - 1) - index;
            recordId =  (Integer) this.recordIds.elementAt(value);
             
            //----------------------------------------------------
            //read message text based on message id provided.
            byte[] rec = this.store.getRecord(recordId.intValue());
            ByteArrayInputStream bais = new ByteArrayInputStream(rec);
            DataInputStream dis = new DataInputStream(bais);
            String name = dis.readUTF();
            message_text = dis.readUTF();
            dis.reset();
            dis.close();
            bais.close();
            return message_text;
        } catch (Exception e) {
            return null;
        }
    }
    
    //get attachment
    public final String getAttachment(int index) {
        try {
             
            //----------------------------------------------------
            //local variables
            int value = 0;
            Integer recordId = null;
            String attachment = null;
            
            //----------------------------------------------------
            //compute real index and 
            //retrieve message id in message store based on index
            value = (recordIds.size() - 1) - index;
            recordId =  (Integer) this.recordIds.elementAt(value);
            //----------------------------------------------------
            //read attachment based on message id provided.
            byte[] rec = this.store.getRecord(recordId.intValue());
            ByteArrayInputStream bais = new ByteArrayInputStream(rec);
            DataInputStream dis = new DataInputStream(bais);
            String name = dis.readUTF();
            String sms_txt = dis.readUTF();
            attachment = dis.readUTF();
            dis.reset();
            dis.close();
            bais.close();
            return attachment;
        } catch (Exception e) {
            return null;
        }
    }
    
    //delete a particular message from the store
    public final void deleteMessage(int index)  {
        try {
            
            //----------------------------------------------------
            //local variables
            int value = (recordIds.size() - 1) - index;
            Integer recordId =  (Integer) recordIds.elementAt(value);
            
            //----------------------------------------------------
            //invoke lower level updateRecord() method with null data
            updateRecord(recordId.intValue(), null, 0);
            
        
        } 
         catch(Exception e)
        {
            
        }
        
    
    }
    
    //get date/time portion of message
    public final String[] getSavedTime(int index) {
        try {
                         
            //----------------------------------------------------
            //local array and variables
            int value = (recordIds.size() - 1) - index;
            Integer recordId =  (Integer) recordIds.elementAt(value);
            
            
            //fetch message from store
            byte[] rec = store.getRecord(recordId);
            ByteArrayInputStream bais = new ByteArrayInputStream(rec);
            DataInputStream dis = new DataInputStream(bais);
            
            //initialize data to it's current state in
            //the record store and close streams
            String sender = dis.readUTF();
            String label_str = dis.readUTF();
            String text = dis.readUTF();
            String datetime = dis.readUTF();
            dis.reset();
            dis.close();
            bais.close();
            
            //split portion to acceptable value
            String[] result = {"", ""};
             
            // return datetime split string
            if(datetime.equals("")) return result;
            
            result[0] = datetime.substring(0, datetime.indexOf(' '));
            datetime = datetime.substring(datetime.indexOf(' ')+1, datetime.length() );
            try {
               result[1] = datetime;
               
            } catch (Exception ee) {
               result[1] = "";
            }
            
            return result;
        } catch(Exception ex) {
            return null;
        }
        
         
        
        
    }
    //get message size for particular message
    public final int getSize(int index) {
    try {
        //----------------------------------------------------
        //local variables
        int value = (recordIds.size() - 1) - index;
        Integer recordId =  (Integer) recordIds.elementAt(value);
        
            return store.getRecordSize(recordId);
        } catch (Exception e) {
            return 0;
        }
    }
    public final void clearAll() {
            this.reset( this.storeName );
        
    }
    
    //get current count of stored messages
    public final int getCount() {
        try {
            return this.count(); 
        }
        catch (Exception e) {
            return 0;
        }
    
    }
    public final void compact() {
    try {
            this.close();
        }
        catch (Exception e) {
            
        }
    }
}
