package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The read reports. Each record holds four UTF strings: receiver, read time, sent time and the
 * read flag ("true"/"false"). Public indexes count from the newest record.
 */
public final class RecordHistory extends MessageStore
{
	private String storeName = "";
	
	public RecordHistory(String storeName)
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
	 * reports is String[3][n] as fetched: [field][row].
	 */
	public final void saveAll(String[][] reports)
	{
		try
		{
			for(int i=0;i<reports[0].length;i++)
			{
				this.append2(toBytes(new String[] {reports[0][i], reports[1][i], reports[2][i], "false"}));
			}
		} catch(Exception e)
		{
		}
	}
	
	// Receivers, newest first
	public final String[] getReceivers()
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
	
	// Read flags, newest first
	public final boolean[] getReadFlags()
	{
		try
		{
			boolean[] flags = new boolean[this.recordIds.size()];
			for(int i=0;i<flags.length;i++)
			{
				flags[i] = read(i)[3].equals("true");
			}
			return flags;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getReceiver(int index)
	{
		try
		{
			return read(index)[0];
		} catch(Exception e)
		{
			return null;
		}
	}
	
	// {read time, sent time}
	public final String[] getDates(int index)
	{
		try
		{
			String[] fields = read(index);
			return new String[] {fields[1], fields[2]};
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final void markRead(int index)
	{
		try
		{
			String[] fields = read(index);
			fields[3] = "true";
			byte[] rec = toBytes(fields);
			this.updateRecord(recordId(index), rec, 1);
		} catch(Exception e)
		{
		}
	}
	
	public final void clearStore()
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
}
