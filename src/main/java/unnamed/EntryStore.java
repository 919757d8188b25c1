package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The inbox. Each record holds eight UTF strings: msgid, sender, text, attachment ("id;name"),
 * attachment size, sent time, received time (GMT) and the read flag ("true"/"false"). Public
 * indexes count from the newest record. records keeps the pending ops for SyncClient, each a
 * String[] {msgid, "read" or "delete"}.
 */
public final class EntryStore extends MessageStore
{
	private String storeName = "";
	
	public Vector records = new Vector();
	
	public EntryStore(String storeName)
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
	 * messages is String[6][n] as fetched: [field][row]. All rows get the same received time.
	 */
	public final void writeRecords(String[][] messages)
	{
		try
		{
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			calendar.setTime(new Date());
			String received = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE)
					+ " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
			for(int i=0;i<messages[0].length;i++)
			{
				String[] fields = new String[8];
				for(int x=0;x<6;x++)
				{
					fields[x] = messages[x][i];
				}
				fields[6] = received;
				fields[7] = "false";
				this.append2(toBytes(fields));
			}
		} catch(Exception e)
		{
		}
	}
	
	// Senders, newest first
	public final String[] getKeys()
	{
		try
		{
			String[] keys = new String[this.recordIds.size()];
			for(int i=0;i<keys.length;i++)
			{
				keys[i] = read(i)[1];
			}
			return keys;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	// Read flags, newest first
	public final boolean[] getFlags()
	{
		try
		{
			boolean[] flags = new boolean[this.recordIds.size()];
			for(int i=0;i<flags.length;i++)
			{
				flags[i] = read(i)[7].equals("true");
			}
			return flags;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final boolean getFlagAt(int index)
	{
		try
		{
			return read(index)[7].equals("true");
		} catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * A pending read op is kept only when the message was unread.
	 */
	public final void markReadAt(int index)
	{
		try
		{
			String[] fields = read(index);
			if(!fields[7].equals("true"))
			{
				fields[7] = "true";
				byte[] rec = toBytes(fields);
				this.updateRecord(recordId(index), rec, 1);
				this.records.addElement(new String[] {fields[0], "read"});
			}
		} catch(Exception e)
		{
		}
	}
	
	public final void markUnread(int index)
	{
		try
		{
			String[] fields = read(index);
			fields[7] = "false";
			byte[] rec = toBytes(fields);
			this.updateRecord(recordId(index), rec, 1);
		} catch(Exception e)
		{
		}
	}
	
	public final String getSender(int index)
	{
		try
		{
			return read(index)[1];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getText(int index)
	{
		try
		{
			return read(index)[2];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getAttachment(int index)
	{
		try
		{
			return read(index)[3];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getAttachmentSizeAt(int index)
	{
		try
		{
			return read(index)[4];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	// {date, time} of arrival
	public final String[] getReceivedTime(int index)
	{
		try
		{
			return split(read(index)[6]);
		} catch(Exception e)
		{
			return null;
		}
	}
	
	// {date, time} the server gave
	public final String[] getSentTime(int index)
	{
		try
		{
			return split(read(index)[5]);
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
	
	/**
	 * Deletes the message and keeps a pending delete op.
	 */
	public final void clearEntry(int index)
	{
		try
		{
			String msgid = read(index)[0];
			this.updateRecord(recordId(index), null, 0);
			this.records.addElement(new String[] {msgid, "delete"});
		} catch(Exception e)
		{
		}
	}
	
	// Drops all messages, each with a pending delete op, as clearEntry does; the pending ops stay
	public final void clearAll()
	{
		try
		{
			for(int i=0;i<this.recordIds.size();i++)
			{
				this.records.addElement(new String[] {read(i)[0], "delete"});
			}
		} catch(Exception e)
		{
		}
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
	
	// The pending ops as {msgids, optypes}
	public final String[][] getAllRecords()
	{
		String[][] ops = new String[2][this.records.size()];
		for(int i=0;i<this.records.size();i++)
		{
			String[] op = (String[])this.records.elementAt(i);
			ops[0][i] = op[0];
			ops[1][i] = op[1];
		}
		return ops;
	}
	
	public final int getUploadRecords()
	{
		return this.records.size();
	}
	
	private int recordId(int index)
	{
		return ((Integer)this.recordIds.elementAt(this.recordIds.size()-1-index)).intValue();
	}
	
	private String[] read(int index) throws Exception
	{
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId(index))));
		String[] fields = new String[8];
		for(int x=0;x<8;x++)
		{
			fields[x] = dis.readUTF();
		}
		dis.close();
		return fields;
	}
	
	private static byte[] toBytes(String[] fields) throws Exception
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(os);
		for(int x=0;x<fields.length;x++)
		{
			dos.writeUTF(fields[x]);
		}
		dos.flush();
		return os.toByteArray();
	}
	
	// "y-m-d h:m:s" to {date, time}
	private static String[] split(String datetime)
	{
		String[] parts = {"", ""};
		if(!datetime.equals(""))
		{
			parts[0] = datetime.substring(0, datetime.indexOf(' '));
			parts[1] = datetime.substring(datetime.indexOf(' ') + 1);
		}
		return parts;
	}
}
