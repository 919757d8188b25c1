package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

/**
 * The settings: one record store, record k holds setting k as a decimal string (1 upload,
 * 2 download, 3 push, 4 push interval in minutes). A new store starts at 0, 0, 0 and 12.
 */
public final class SettingsStore
{
	private RecordStore store = null;
	
	public SettingsStore(Display display)
	{
		try
		{
			this.store = RecordStore.openRecordStore("Settings", true);
			if(this.store.getNumRecords() == 0)
			{
				String[] values = {"0", "0", "0", "12"};
				for(int k=0;k<4;k++)
				{
					this.store.addRecord(values[k].getBytes(), 0, values[k].length());
				}
			}
		} catch(Exception e)
		{
		}
	}
	
	// {upload, download, push, interval}
	public final int[] getValues()
	{
		int[] values = {0, 0, 0, 12};
		try
		{
			for(int k=1;k<=4;k++)
			{
				values[k-1] = Integer.parseInt(new String(this.store.getRecord(k)));
			}
		} catch(Exception e)
		{
		}
		return values;
	}
	
	public final void setValue(int k, int v)
	{
		try
		{
			String value = String.valueOf(v);
			this.store.setRecord(k, value.getBytes(), 0, value.length());
		} catch(Exception e)
		{
		}
	}
}
