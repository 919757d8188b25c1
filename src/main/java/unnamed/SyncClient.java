/*
 * Sends synchronisation data by POSTing to baseUrl plus "/appsync.php". The message count, phone
 * number and each message's id and operation type travel as request headers, with the fixed body
 * "0". Returns the server's logoutstatus header. With a count of zero no connection is opened and
 * "success" is returned. The finally block closes the stream and connection after each call.
 */
package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

public final class SyncClient {
  
   public HttpConnection connection;
   
   public OutputStream output;
   
   public String logoutStatus = "";
   
   /**
    * Fixed body text. Content-Length is computed from it.
    */
   public String requestBody = "0";
    
   public SyncClient(Display display) {
      this.connection = null;
      this.output = null;
     
   }

   //************************************************************************************
   //METHOD TO SEND SYNCHRONISATION DATA
   public final String sendSync(String baseUrl, String phoneNumber, String[][] messages, int count) throws Exception {
      String url = baseUrl + "/appsync.php";
      
      try {
         if (count != 0) {
            this.connection = (HttpConnection)Connector.open(url);
              if (this.connection != null) {
               this.connection.setRequestMethod("POST");
               this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
               this.connection.setRequestProperty("Content-Length", Integer.toString(this.requestBody.length()));
               this.connection.setRequestProperty("msgcount", Integer.toString(count));
               this.connection.setRequestProperty("pnum", phoneNumber);

               
               // Headers are numbered from 1 but read index i - 1. For example, count 2 sends
               // 1.msgid and 1.optype from index 0, then 2.msgid and 2.optype from index 1. Each
               // row must hold at least count entries.
               for(int i = 1; i <= count; ++i) {
                  this.connection.setRequestProperty(i + ".msgid", messages[0][i - 1].toString());
                  this.connection.setRequestProperty(i + ".optype", messages[1][i - 1].toString());
               }
            }

            this.output = this.connection.openOutputStream();

            if (this.output != null) {
               this.output.write(this.requestBody.getBytes());
               this.output.flush();
            }

            // Null when the server sends no logoutstatus header, and that null is returned.
            this.logoutStatus = this.connection.getHeaderField("logoutstatus");
            
         } else {
            this.logoutStatus = "success";
         }
      } catch (Exception e) {
         // Rethrows unchanged. The finally block still closes the stream and connection first.
         throw e;
      } finally {
         if (this.output != null) {
            this.output.close();
                   this.output = null;
         }

         if (this.connection != null) {
                  this.connection.close();
                  this.connection = null;
         }

      }

      return this.logoutStatus;
   }

   /**
    * Closes whatever a sync in progress still holds. Any exception during close is ignored.
    */
   public final void disconnect() {
      try {
         if (this.output != null) {
            this.output.close();
                   this.output = null;
         }

         if (this.connection != null) {
            this.connection.close();
                   this.connection = null;
         }

      } catch (Exception e) {
      }
   }
}
