/*
 * Fetches an advertisement by POSTing a form body to baseUrl plus "/appupdate.php" and reading six
 * response headers into the fields and into adFields. When the adimage header is "present" and
 * responsetype is "advertisement", it reads the response body as image bytes and sets the decoded
 * image on the caller's ImageItem. The connection and streams are kept in fields so that
 * disconnect can close them. The finally block closes and nulls them after every call. The same
 * adFields array is returned on each call.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public final class AdFetcher  {
    public String adImage;
   
   public String adId;
   
   public String adImageLabel;
   
   public String adLabel;
   
   public String adText;
   
   public HttpConnection connection = null;
   
   public OutputStream output = null;
   
   public DataInputStream input = null;
   
   public String responseType = "";
   
   /**
    * Slots in order: responsetype, adtext, adlabel, adimage, adimagelabel, adid. Slots are never
    * cleared, so a call that sends nothing returns the previous call's values.
    */
   public String[] adFields = new String[6];
   
   public AdFetcher(Display display) {
     
   }

   // ******************************************************************************
   //METHOD TO FETCH THE ADVERTISEMENT
   public final String[] fetchAd(String baseUrl, String body, ImageItem imageItem) throws Exception {
      String url = baseUrl + "/appupdate.php";

      try {
         this.connection = (HttpConnection)Connector.open(url);
         if (this.connection != null) {
            this.connection.setRequestMethod("POST");
            this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is the body's character count.
            this.connection.setRequestProperty("Content-Length", Integer.toString(body.length()));

            
            this.output = this.connection.openOutputStream();
            
         }

         // Output stays null when Connector.open returned null, so no request is sent and no
         // headers are read.
         if (this.output != null) {
            this.output.write(body.getBytes());
            this.output.flush();
         }
         
         if (this.output != null) {
            // In MIDP, reading a header moves the connection to the connected state, which sends
            // the request. A missing header gives null.
            this.responseType = this.connection.getHeaderField("responsetype");
            this.adId = this.connection.getHeaderField("adid");
           this.adText = this.connection.getHeaderField("adtext");
           this.adLabel = this.connection.getHeaderField("adlabel");
           this.adImage = this.connection.getHeaderField("adimage");
           this.adImageLabel = this.connection.getHeaderField("adimagelabel");
           this.adFields[0] = this.responseType;
           this.adFields[1] = this.adText;
           this.adFields[2] = this.adLabel;
           this.adFields[3] = this.adImage;
          this.adFields[4] = this.adImageLabel;
          this.adFields[5] = this.adId;
         
         }

         // A null header makes equalsIgnoreCase return false, so the image branch is skipped.
         if ("present".equalsIgnoreCase(this.adImage) && "advertisement".equalsIgnoreCase(this.responseType)) {
            byte[] data = null;
            // getLength returns -1 when the server gave no content length.
            int length = (int)this.connection.getLength();
            if (length != -1) {
               data = new byte[length];
               this.input = new DataInputStream(this.connection.openInputStream());
               this.input.readFully(data);
            } else {
               //unknown length: read in 512 byte chunks until the end of the stream
               length = 0;
               this.input = new DataInputStream(this.connection.openInputStream());
               data = new byte[512];

               int read;
               do {
                  // Grows the buffer so that 512 bytes always fit at offset length. For example,
                  // after a first read of 512 bytes the 512-byte buffer becomes 1024.
                  if (data.length < length + 512) {
                     byte[] grown = new byte[length + 512];
                     System.arraycopy(data, 0, grown, 0, data.length);
                     data = grown;
                  }

                  read = this.input.read(data, length, 512);
                  if (read > 0) {
                     length += read;
                  }
               } while(read > 0);
            }
            //set content image
            imageItem.setImage(Image.createImage(data, 0, length));
         }
      } finally {
         // Closes in the order input, output, connection. Each field is nulled so a later
         // disconnect finds nothing to close.
         if (this.input != null) {
            this.input.close();
            this.input = null;
         }

         if (this.output != null) {
            this.output.close();
                   this.output = null;
         }

         if (this.connection != null) {
                  this.connection.close();
                  this.connection = null;
         }

      }
    return this.adFields;
      }
   //disconnect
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
         return;
      }

   }
}
