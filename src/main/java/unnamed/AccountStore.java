/*
 * Keeps name and number pairs, each with a boolean flag, in an RMS record store, one record per
 * pair written as two UTF strings followed by a boolean. add appends a record unless the name is
 * already cached in names, then loadRecords rebuilds names, recordIds, flags, lastKey and
 * lastValue from a full enumeration. The readers walk every record and keep the values of the one
 * enumerated last. getLastPair, isRemembered and getRecordCount use recordStore without opening
 * it, so an earlier openStore call is needed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class AccountStore
{
	public String storeName = "";
	private RecordStore recordStore = null;
	/**
	 * Filled by loadRecords in enumeration order; with 40 slots, a 41st record throws inside the
	 * load loop and ends it.
	 */
	public String[] names = new String[40];
	
	public String lastKey = "";
	public String lastValue = "";
	/**
	 * recordIds and flags run in parallel, one entry per record in enumeration order.
	 */
	public Vector recordIds = new Vector();
	public Vector flags = new Vector();
	
	public AccountStore(Display display, String storeName)
	{
		try
		{
			this.storeName = storeName;
			// Opening with create set makes the store exist; it is closed again straight away.
			this.openStore();
			this.closeStore();
			if(this.storeName.equals("Online"))
			{
				// The store named Online is deleted on every construction, so its next open starts
				// empty.
				deleteStore();
			}
		} catch(Exception e)
		{	
		}
	}
	
	public final void openStore()
	{
		try
		{
			this.recordStore = RecordStore.openRecordStore(this.storeName, true);
		} catch(Exception e) 
	    {
	      e.printStackTrace();
	    }
	}
	
	public final void closeStore()
	{
		try
		{
			this.recordStore.closeRecordStore();
		} catch(Exception e) 
	    {
	      e.printStackTrace();
	    }
	}
	
	private void deleteStore()
	{
		try
		{
			RecordStore.deleteRecordStore(this.storeName);
		} catch(Exception e) 
	    {
	    }
	}
  
	//Add new record at recordstore
	public final void add(String name, String number)
	{
		//Open the recordstore
		this.openStore();
		// Only cached names count: before any loadRecords call every slot is null, so any non-null
		// name passes; a null name throws inside isUnique and is rejected.
		if(isUnique(name))
	    {
	      try
	      {
	    	  byte[] rec;
	    	  ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    	  DataOutputStream dout = new DataOutputStream(bout);
	    	  dout.writeUTF(name);
	    	  dout.writeUTF(number);
	    	  dout.writeBoolean(false);
	    	  dout.flush();
	    	  rec = bout.toByteArray();
	    	  int id = recordStore.addRecord(rec, 0, rec.length);
	    	  recordIds.addElement(new Integer(id));
	    	  flags.addElement(new Boolean(false));
	    	  dout.close();
	    	  bout.close();
	      } catch (Exception jre)
	      {
	      }
	    }
		// Runs even when the name was rejected, so the caches are rebuilt from the store after
		// every add.
		loadRecords();
	}
	
	//Get last key from the recordstore
	public final String getAccount()
	{
		String key = "";
		try
		{
			//Open the recordstore
			this.openStore();
			// With no records the result stays empty; any failure, such as a closed store, gives
			// null.
			RecordEnumeration re = this.recordStore.enumerateRecords(null, null, false);
			while(re.hasNextElement())
			{
				byte[] rec = re.nextRecord();
		    	ByteArrayInputStream bin = new ByteArrayInputStream(rec);
		    	DataInputStream din = new DataInputStream(bin);
		    	key = din.readUTF();
			}
			return key;
		} catch(Exception e) 
	    {
			return null;
		}
	}
	
	public final String[] getLastPair()
	{
		String[] data = null;
		try
		{
			data = new String[2];
			// The store is not opened here. Returns two nulls when there are no records, null on
			// failure, and also sets lastKey and lastValue.
			RecordEnumeration re = this.recordStore.enumerateRecords(null, null, false);
			while(re.hasNextElement())
			{
				byte[] rec = re.nextRecord();
		    	ByteArrayInputStream bin = new ByteArrayInputStream(rec);
		    	DataInputStream din = new DataInputStream(bin);
		    	lastKey = din.readUTF();
		    	lastValue = din.readUTF();
		    	data[0] = lastKey;
		    	data[1] = lastValue;
		    	din.reset();
		    	din.close();
			}
			return data;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	private void loadRecords()
	{
		int i = 0;
		this.recordIds.removeAllElements();
		this.flags.removeAllElements();
		try
		{
			RecordEnumeration re = this.recordStore.enumerateRecords(null, null, false);
			while(re.hasNextElement())
			{
				int reid = re.nextRecordId();
				byte[] rec = this.recordStore.getRecord(reid);
				this.recordIds.addElement(new Integer(reid));
				ByteArrayInputStream bin = new ByteArrayInputStream(rec);
				DataInputStream din = new DataInputStream(bin);
				String name = din.readUTF();
				String number = din.readUTF();
				boolean value = din.readBoolean();
				this.flags.addElement(new Boolean(value));
				// True only for the final record: with three records, i reaches 2 on the third
				// pass.
				if(i == this.recordStore.getNumRecords()-1)
				{
					lastKey = name;
					lastValue = number;
				}
				this.names[i] = name;
				i++;
			}
		} catch(Exception e) 
	    {
	    }
	}
  
	private boolean isUnique(String name)
	{
		try
		{
			// The bound is the live record count, so names slots past it are never checked.
			for (int i = 0; i < this.recordStore.getNumRecords(); i++)
			{
				if (name.equals(this.names[i]))
				{
					return false;
				}
			}
			return true;
		} catch (Exception jre)
		{
			return false;
		}
	}
  
	//Get number of records at recordstore
	public final int getRecordCount()
	{
		int count = 0;
		try
		{
			count = this.recordStore.getNumRecords();
		} catch (Exception jre)
		{
		} finally
		{
			// Returning from finally gives 0 whenever getNumRecords throws.
			return count;
		}
	}
	
	//Get flag of the last record
	public final boolean isRemembered()
	{
		// False when there are no records or reading fails.
		boolean value = false;
		try
		{
			//Walk through all records
			RecordEnumeration re = this.recordStore.enumerateRecords(null, null, false);
			while(re.hasNextElement())
			{
				//Get next record
				byte[] rec = re.nextRecord();
		    	ByteArrayInputStream bin = new ByteArrayInputStream(rec);
		    	DataInputStream din = new DataInputStream(bin);
		    	String name = din.readUTF();
		    	String number = din.readUTF();
		    	//Read last record field
		    	value = din.readBoolean();
			}
			return value;
		} catch(Exception e) 
	    {
			return false;
		}
	}
	
	//Update a record
	public final void update(String name, String number, boolean remembered)
	{
		try
		{
			//Open the recordstore
			this.openStore();
			byte[] rec;
	    	ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    	DataOutputStream dout = new DataOutputStream(bout);
	    	dout.writeUTF(name);
	    	dout.writeUTF(number);
	    	dout.writeBoolean(remembered);
	    	dout.flush();
	    	rec = bout.toByteArray();
	    	dout.close();
	    	bout.close();
	    	// Writes over the record with id 1 whatever name is passed; if that id does not exist,
	    	// the exception is swallowed before closeStore runs, so the store stays open.
	    	recordStore.setRecord(1, rec, 0, rec.length);
	    	//Close the recordstore
			this.closeStore();
		} catch(Exception e)
		{
		}
	}
}
