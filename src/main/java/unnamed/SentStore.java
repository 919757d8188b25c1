package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The sent messages. Each record holds four UTF strings like OutboxStore: recipient, text,
 * attachment ("path;size" or "id;name;size") and the GMT time it was stored. Public indexes count
 * from the newest record.
 */
public final class SentStore extends MessageStore
{
	private String storeName = "";
	
	public SentStore(String storeName)
	{
		try
		{
			this.storeName = storeName;
			this.open(storeName);
		} catch(Exception e)
		{
		}
	}
	
	/**
	 * messages is String[3][n]: [field][row]. All rows get the same time.
	 */
	public final void addRecords(String[][] messages)
	{
		try
		{
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			calendar.setTime(new Date());
			String stored = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE)
					+ " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
			for(int i=0;i<messages[0].length;i++)
			{
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(os);
				dos.writeUTF(messages[0][i]);
				dos.writeUTF(messages[1][i]);
				dos.writeUTF(messages[2][i]);
				dos.writeUTF(stored);
				dos.flush();
				this.append2(os.toByteArray());
			}
		} catch(Exception e)
		{
		}
	}
	
	// Recipients, newest first
	public final String[] getAllNames()
	{
		try
		{
			String[] names = new String[this.recordIds.size()];
			for(int i=0;i<names.length;i++)
			{
				names[i] = read(i)[0];
			}
			return names;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getRecipient(int index)
	{
		try
		{
			return read(index)[0];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getText(int index)
	{
		try
		{
			return read(index)[1];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getAttachment(int index)
	{
		try
		{
			return read(index)[2];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	// The part after the attachment's last ';'
	public final String getAttachmentSize(int index)
	{
		try
		{
			String attachment = read(index)[2];
			return attachment.substring(attachment.lastIndexOf(';') + 1);
		} catch(Exception e)
		{
			return null;
		}
	}
	
	// {date, time} it was stored
	public final String[] getSentTime(int index)
	{
		try
		{
			String datetime = read(index)[3];
			String[] parts = {"", ""};
			if(!datetime.equals(""))
			{
				parts[0] = datetime.substring(0, datetime.indexOf(' '));
				parts[1] = datetime.substring(datetime.indexOf(' ') + 1);
			}
			return parts;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final int getSize(int index)
	{
		try
		{
			return store.getRecordSize(recordId(index));
		} catch(Exception e)
		{
			return 0;
		}
	}
	
	public final void removeEntry(int index)
	{
		try
		{
			this.updateRecord(recordId(index), null, 0);
		} catch(Exception e)
		{
		}
	}
	
	public final void clearAll()
	{
		this.reset(storeName);
	}
	
	public final int getCount()
	{
		try
		{
			return this.count();
		} catch(Exception e)
		{
			return 0;
		}
	}
	
	private int recordId(int index)
	{
		return ((Integer)this.recordIds.elementAt(this.recordIds.size()-1-index)).intValue();
	}
	
	private String[] read(int index) throws Exception
	{
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId(index))));
		String[] fields = new String[4];
		for(int x=0;x<4;x++)
		{
			fields[x] = dis.readUTF();
		}
		dis.close();
		return fields;
	}
}
