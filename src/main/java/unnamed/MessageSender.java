package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.StringItem;

/**
 * The streams are kept in fields so close() can release them if send does not finish.
 */
public final class MessageSender
{
	public HttpConnection connection = null;
	public OutputStream output = null;
	public DataInputStream input = null;
	public FileConnection attachmentFile = null;
	public String formData = "0";
	public String status = "abort";
	
	/**
	 * Message fields travel as HTTP request headers. The body is multipart with the file when
	 * attachType is "phone"; otherwise it is formData, urlencoded. Returns the server's
	 * "sentmsgstatus" header, the not-found status when the phone file cannot be opened, or the
	 * previous status when no output stream was opened. Exceptions
	 * propagate after the finally block cleans up. checkItem must be non-null.
	 */
	public final String send(String hostName, String sender, String receiver, String text, String attachType, String phoneAttachment, String uploadFileName, Display display, StringItem checkItem) throws Exception
	{	
		//The address of the server to send messages
		final String serverAddress = hostName + "/appsend_fb.php";
		
		try
		{
			//Create connection to the server
            connection = (HttpConnection) Connector.open(serverAddress);
            
            checkItem.setText("Sending message...");
            
            int numbytes = 0;    
          
            if(connection != null)
            {
    	         //Set method to POST
    	         connection.setRequestMethod("POST");
    	         connection.setRequestProperty("sender", sender);
    	         // The header names are sent exactly as spelled here.
    	         connection.setRequestProperty("reciever", receiver);
    	         connection.setRequestProperty("text", text);
    	         connection.setRequestProperty("attachment", uploadFileName);
    	         connection.setRequestProperty("attachtype", attachType);
            }
             
            if(attachType.equalsIgnoreCase("phone"))
            {
            	checkItem.setText("Preparing attachment...");
    	        // The boundary must not occur in the file bytes. Content-Type gives it bare, while
    	        // the part lines prefix it with "--".
    	        final String boundaryString = "---------------------------4664151417711";
    	        final String boundary = "--" + boundaryString + "\r\n";
    	        final String uploadFieldName = "uploadedfile";
    	                
    	        if(connection != null)
    	        {
	    	        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
    	        }
    	        
    	        if(connection != null)
    	        {
	    	        try
	    	        {
	    	        	//Open selected attachment
	    	        	attachmentFile = (FileConnection) Connector.open(phoneAttachment, Connector.READ); 
	    	        	if (!attachmentFile.exists()) // a missing file opens too
	    	        		throw new IOException(phoneAttachment);
	    	        }
	    	        
	    	        catch(Exception e)
	    	        {
	    	        	if (attachmentFile != null)
		     			{
		     				attachmentFile.close();
		     				attachmentFile = null;
		     			}
		     			
		     			if (output != null)
		     			{
		     				output.close();
		     				output = null;
		     			}
		     				
	     				status = "Attachment file could not be found!";
	     				checkItem.setText("Attachment file not found!");
	     				return status;
	    	        }
    	        }
					    				
					
				//Get raw bytes from attachment
				byte data[] = new byte[(int) attachmentFile.fileSize()]; 
					    
        		if (attachmentFile != null)
	    	    {
	    	    	//Open an input stream to read file
		    	    input = attachmentFile.openDataInputStream();
		    	    
		    	    //Read all bytes from the InputStream.
		    	    input.readFully(data);
	    	    }
    	    
    	        StringBuffer b = new StringBuffer();
    	        b.append(boundary);
    	        		  
    	        //Write the boundary and the file headers to the Stringbuffer
    	        b.append("Content-Disposition: form-data; name=\"").append(uploadFieldName).append("\"; filename=\"").append(uploadFileName).append("\"").append("\r\n");
    	        // The part is always labeled image/jpeg, whatever the file type.
    	        b.append("Content-Type: image/jpeg").append("\r\n");
    	        b.append("\r\n");
    	        String header = b.toString();
    	        
    	        //Last boundary that closes the form data
    	        String footer = "\r\n" + "--" + boundaryString + "--" + "\r\n";
    	        
    	        //Total length of the form header, the file contents and the last boundary
    	        numbytes = header.length() + footer.length() + data.length;
      	  
    	        // The length counts header and footer characters but data bytes. It matches the
    	        // bytes actually written only while the header, including uploadFileName, holds
    	        // single-byte characters.
    	        if(connection != null)
    	        {
    	        	connection.setRequestProperty("Content-Length", String.valueOf(numbytes));
    	        	//Open OutputStream to write multi-part for sending files to the server
    	        	// (after the last header: headers cannot be set once it is open)
    	        	output = connection.openOutputStream();
    	        }
    	
		        if(output != null)
		        {
		        	//Write the form header data to the OutputStream.
		        	output.write(header.getBytes());
		        }
		        
		        int written  = 0;
		        int bufferSize = 1024;
		        
		        checkItem.setText("Uploading attachment...");
		              
		        if(connection != null && output != null && attachmentFile != null && input != null)
		        {
			         while (connection != null)
			         {
			             if(connection != null)
			             {
				             // The last chunk shrinks to what remains. A 2500-byte file is written
				             // as 1024, 1024 and 452 bytes. An empty file writes 0 bytes and then
				             // stops.
				             if ((written + bufferSize) > data.length)
				             {
				                  bufferSize = (data.length - written);
				             }
			             }
			             if(connection != null)
			             {
					         if (output != null)
					         {
						         //Write chunk of attachment data
						         output.write(data, written, bufferSize);
						         written += bufferSize;
					         }
			             }  
			          
			             if (written >= data.length || output == null)
			             {
			                  break;
			             }
			        }
		        }
		
		        if (output != null)
		        {
		        	//Write the form data footer (last boundary) to the OutputStream.
		        	output.write(footer.getBytes());
		        }
		        if (output != null)
		        {
		        	//Flush the stream's buffer
		        	output.flush();
		        }
            }
            
            else
            {
           
	            if(connection != null)
	            {
	            	connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	            
	            	connection.setRequestProperty("Content-Length", Integer.toString(formData.length()));
	
	            	output = connection.openOutputStream();
		           
	            	//Write the request to the OutputStream
	            	output.write(formData.getBytes());
	               
	            	//Flush the stream's buffer
	            	output.flush();
	            }
            }
		}
		finally
		{
			// Reading a response header sends the request and waits for the reply. This happens
			// only when an output stream was opened.
			if(output != null)
            {
               //Read the send status reported by the server
               status = connection.getHeaderField("sentmsgstatus");
            }
			if(output != null)
		    {
		    	//Close OutputStream
		    	output.close();
		    	output = null;            	
		    }
		    if(connection != null)
		    {
		    	//Close the connection
		    	connection.close();
		    	connection = null;
		    }
		    if(input != null)
		    {
		    	//Close InputStream
		    	input.close();
		    	input = null;
		    }
	        if(attachmentFile != null)
	    	{
	    		//Close the opened attachment
	    		attachmentFile.close();
	    		attachmentFile = null;
	    	}
		}
		
		return status;
	}
	
	//Alternative method to close streams
	public final void close()
	{
		// Releases whatever is still open and ignores errors. It can be called more than once
		// because each field is set to null.
		try
		{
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
			if(input != null)
		    {
		    	input.close();
		    	input = null;
		    }
	        if(attachmentFile != null)
	    	{
	    		attachmentFile.close();
	    		attachmentFile = null;
	    	}
		} catch(Exception e)
		{
		}
	}
}
