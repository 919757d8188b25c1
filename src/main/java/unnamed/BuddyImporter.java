/*
 * Posts a buddy list to the server as a urlencoded form and reports whether the response header
 * buddysyncstatus reads success, ignoring case. The connection and stream sit in public fields;
 * the finally block reads the status, closes both and clears them, and an exception from opening
 * or writing propagates after that.
 */
package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class BuddyImporter
{
	public boolean success = false;
	public String requestBody = "";
	public HttpConnection connection = null;
	public OutputStream output = null;
	
	public final boolean importBuddies(String hostName, String rowData, String phoneNumber) throws Exception
	{
		final String serverAddress = hostName + "/appbuddyimport.php";
		
		// rowData is appended as is; any form encoding must already be done by the caller.
		requestBody = "buddylist" + "=" + rowData;
		
		try
		{    
			//Create connection to the server
            connection = (HttpConnection) Connector.open(serverAddress);
			
	    	if(connection != null)
	    	{
		         //Set method to POST
		         connection.setRequestMethod("POST");
		         connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		         // The length counts characters, which equals the bytes written only when each
		         // character encodes to one byte.
		         connection.setRequestProperty("Content-Length", Integer.toString(requestBody.length()));
		         connection.setRequestProperty("pnum", phoneNumber);
	
		         //Open OutputStream
		         output = connection.openOutputStream();
		         
		         if(output != null)
		         {
		        	 //Write the request to the OutputStream
		        	 output.write(requestBody.getBytes());
		              
		        	 //Flush the stream's buffer
		        	 output.flush();
		         }
	    	}
		}
		finally
		{        
	        // Reading a header ends the request and waits for the response; when no output stream
	        // was opened, success keeps its value from the previous call.
	        if(output != null)
	        {
	            //Read the sync status reported by the server
	            if ("success".equalsIgnoreCase(connection.getHeaderField("buddysyncstatus")))
				{
					success = true;
				}
				else
				{
					success = false;
				}
	        }  
	        if(output != null)
	        {
	        	output.close();
	        	
	        	output = null;
	        }     
	        if(connection != null)
	        {
	        	connection.close();
	        	
	        	connection = null;
	        }
		}	     
		
		return success;	
	}
}
