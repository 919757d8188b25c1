package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Each record holds four UTF strings in this order: recipient, text, attachment, timestamp. Public
 * indexes count from the newest record, so index 0 is the last element of recordIds.
 */
public final class MessageLog extends MessageStore
{
	private String storeName = "";
	private Date date = new Date();
	
	public Calendar calendar = Calendar.getInstance();
	
	/**
	 * If opening the store fails, the error is ignored and the object is still built.
	 */
	public MessageLog(String storeName)
	{
		super();
		
		try
		{
			this.storeName = storeName;
			this.open(this.storeName);
		} catch(Exception e)
		{
		}
	}
	
	/**
	 * entries[0], entries[1] and entries[2] must all exist. One record is written for each element
	 * of entries[0], so entries[1] and entries[2] need at least as many elements. A shortfall
	 * throws partway through; that error is ignored, and records already appended stay in the
	 * store.
	 */
	public final void addEntries(String entries[][])
	{
		String recipients[] = new String[entries[0].length];
		String texts[] = new String[entries[1].length];
		String attachments[] = new String[entries[2].length];
		String dates[] = new String[1];
		
		for(int x=0;x<entries.length;x++)
		{
			switch(x)
			{
				case 0:
					for(int y=0;y<entries[0].length;y++)
					{
						recipients[y] = entries[0][y];
					}
				break;
				case 1:
					for(int y=0;y<entries[1].length;y++)
					{
						texts[y] = entries[1][y];
					}
				break;
				case 2:
					for(int y=0;y<entries[2].length;y++)
					{
						attachments[y] = entries[2][y];
					}
				break;
			}
		}
		
		try
		{
			TimeZone tz = TimeZone.getTimeZone("GMT");
			date = new Date();
			calendar = Calendar.getInstance(tz);
			calendar.setTime(date);
			// The timestamp uses GMT and the month is 1-based. Fields are not zero-padded, so a
			// single-digit month, day, hour, minute or second is written with one digit.
			String dd = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
			String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
			// Date and time are joined by a single space, which getSavedTime splits on. Every
			// record in one call shares this timestamp.
			dates[0] = dd + " " + time;
			//Put a record into the record store
			for(int i=0;i<recipients.length;i++)
			{
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(os);
				dos.writeUTF(recipients[i]);
				dos.writeUTF(texts[i]);
				dos.writeUTF(attachments[i]);
				dos.writeUTF(dates[0]);
				dos.flush();
				//Get byte array
				byte[] record = os.toByteArray();
				//Write data to the record store
				this.append2(record);
			}
		} catch(Exception e)
		{
		}
	}
	
	/**
	 * Returns the first field of every record, newest first. Returns null if any record fails to
	 * read.
	 */
	public final String[] getNames()
	{
		try
		{
			//Create array to hold all records
			String[] allRecords = new String[this.recordIds.size()];
			for (int i=this.recordIds.size()-1;i>=0;i--)
			{
				//Get record from record store
				byte[] bytes = store.getRecord((Integer)this.recordIds.elementAt(i));
				ByteArrayInputStream is = new ByteArrayInputStream(bytes);
				DataInputStream dis = new DataInputStream(is);
				//Read the first field of each record, newest first
				allRecords[this.recordIds.size()-1-i] = dis.readUTF();
				dis.reset();
				dis.close();
				is.close();
			}
			return allRecords;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * An index outside 0..count-1 or a read failure returns null.
	 */
	public final String getRecipient(int index)
	{
		try
		{
			//Get record from record store
			byte[] bytes = store.getRecord((Integer)this.recordIds.elementAt(this.recordIds.size()-1-index));
			ByteArrayInputStream is = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(is);
			//Read the first field (recipient)
			String recipient = dis.readUTF();
			dis.reset();
			dis.close();
			is.close();
			return recipient;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getText(int index)
	{
		try
		{
			//Get the record at specific index
			byte[] bytes = store.getRecord((Integer)this.recordIds.elementAt(this.recordIds.size()-1-index));
			ByteArrayInputStream is = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(is);
			//Read the first field (title) to move to the second field
			String title = dis.readUTF();
			//Get the second field (body) data
			String body = dis.readUTF();
			dis.reset();
			dis.close();
			is.close();
			return body;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public final String getAttachment(int index)
	{
		try
		{
			//Get 3rd field (attachment) of specific record
			byte[] bytes = store.getRecord((Integer)this.recordIds.elementAt(this.recordIds.size()-1-index));
			ByteArrayInputStream is = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(is);
			//Skip first and second field
			String title = dis.readUTF();
			String body = dis.readUTF();
			//Read third field (attachment) data
			String attachment = dis.readUTF();
			dis.reset();
			dis.close();
			is.close();
			return attachment;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Uses the same newest-first index. Failures are ignored.
	 */
	public final void removeAt(int index)
	{
		try
		{
			this.updateRecord((Integer)this.recordIds.elementAt(this.recordIds.size()-1-index),null,0);
		} catch(Exception e)
		{
		}
	}
	
	/**
	 * Returns {date, time}. Both are empty strings when the stored timestamp is empty. A timestamp
	 * without a space makes substring throw, so the method returns null.
	 */
	public final String[] getSavedTime(int index)
	{
		try
		{
			Integer id = (Integer)this.recordIds.elementAt(this.recordIds.size()-1-index);
			byte[] bytes = store.getRecord(id);
			ByteArrayInputStream is = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(is);
			//Skip first, second and third fields
			String title = dis.readUTF();
			String body = dis.readUTF();
			String sender = dis.readUTF();
			//Read fourth field (date) data
			String date = dis.readUTF();
			dis.reset();
			dis.close();
			is.close();
			String[] dateParts = new String[2];
			dateParts[0] = "";
			dateParts[1] = "";
			if(date.equals(""))
			{
				return dateParts;
			} else
			{
				dateParts[0] = date.substring(0,date.indexOf(' '));
				dateParts[1] = date.substring(date.indexOf(' ') + 1, date.length());
				return dateParts;
			}
		} catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Returns 0 on any failure, so 0 cannot tell a bad index apart from an empty record.
	 */
	public final int getSize(int index)
	{
		try
		{
			Integer id = (Integer)this.recordIds.elementAt(this.recordIds.size()-1-index);
			return store.getRecordSize(id);
		} catch (Exception e)
		{
			return 0;
		}
	}
	
	/**
	 * Reuses the store name given to the constructor.
	 */
	public final void clearAll()
	{
		this.reset(storeName);
	}
	
	/**
	 * Returns 0 when count() throws.
	 */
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
	
	public final void close2()
	{
		try
		{
			this.close();
		} catch(Exception e)
		{
		}
	}
}
