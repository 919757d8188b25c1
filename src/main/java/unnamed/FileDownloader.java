package unnamed;

import java.io.DataInputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.StringItem;

/**
 * The streams are kept in fields so close() can release them if download does not finish.
 */
public final class FileDownloader
{
	public HttpConnection connection = null;
	public DataInputStream input = null;
	public FileConnection file = null;
	public OutputStream output = null;
	
	/**
	 * GETs url and writes its bytes into the new file fileUrl. Returns true once the file is
	 * saved, false when the server does not answer 200. Exceptions propagate after the finally
	 * block closes the streams.
	 */
	public final boolean download(String url, String fileUrl, StringItem statusItem) throws Exception
	{
		try
		{
			statusItem.setText("Downloading attachment...");
			
			//Create connection to the server
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			
			if(connection.getResponseCode() != HttpConnection.HTTP_OK)
			{
				return false;
			}
			
			//Read the attachment bytes (the server sends Content-Length)
			byte data[] = new byte[(int) connection.getLength()];
			input = connection.openDataInputStream();
			input.readFully(data);
			
			statusItem.setText("Saving attachment...");
			
			//Create the file and write the bytes into it
			file = (FileConnection) Connector.open(fileUrl, Connector.READ_WRITE);
			file.create();
			output = file.openOutputStream();
			output.write(data);
			output.flush();
			
			statusItem.setText("Attachment saved!");
		}
		finally
		{
			close();
		}
		
		return true;
	}
	
	//Alternative method to close streams
	public final void close()
	{
		try
		{
			if(output != null)
			{
				output.close();
				output = null;
			}
			if(file != null)
			{
				file.close();
				file = null;
			}
			if(input != null)
			{
				input.close();
				input = null;
			}
			if(connection != null)
			{
				connection.close();
				connection = null;
			}
		} catch(Exception e)
		{
		}
	}
}
