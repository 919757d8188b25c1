/*
 * Keeps records in an RMS record store. Record 1 holds recordCount, the highest assigned ID, as
 * decimal text, and records 2 to recordCount hold data. recordIds lists the data IDs that readers
 * should use. A second store, "disabler" + storeName, holds one record per folder: either "none"
 * or the ID of a last record that was blanked to "EOF" rather than deleted. open hides that marked
 * ID. open must run before the other methods, and reset deletes the data store and reopens it
 * empty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public abstract class MessageStore {
	public RecordStore store, disablerStore;
	public Vector recordIds = new Vector();
	/**
	 * 1 means no data yet; the first append2 raises it to 2.
	 */
	public int recordCount = 1;
	public int deletedIndex;

	public int folderIndex = 0; // 1=Inbox, 2=Drafts, 3=Outbox, 4=Sent,
									// 5=Report, 6=Contact
	
	public final void open(String storeName) {
		try {
            try {
                selectFolder(storeName);

                this.store = RecordStore.openRecordStore(storeName, true);
                // one per store: a mark left by another user's store would hide or delete a record here
                disablerStore = RecordStore.openRecordStore("disabler" + storeName, true);
                // The six "none" records get IDs 1 to 6, one for each folderIndex value.
                if(disablerStore.getNumRecords() == 0)
                    for(int i=0; i<6; i++)
                        disablerStore.addRecord("none".getBytes(), 0, ("none").getBytes().length);
                      
                this.recordIds = new Vector();
            }
            catch (RecordStoreException e) {
                e.printStackTrace();
            }

            try {
                if (store.getNumRecords() != 0) {
                    try {
                        // Example: with recordCount 5, ID 3 deleted and mark "5", recordIds
                        // becomes [2, 4]. Deleted IDs throw and are skipped.
                        recordCount = (Integer.valueOf(new String(store.getRecord(1)))).intValue();
                        String mark = new String(disablerStore.getRecord(folderIndex));
                        int disabledRecord = -1;
                        if(!mark.equals("none"))
                            disabledRecord = Integer.parseInt(mark);
                        for (int i = 2; i <= recordCount; i++) {
                            try {
                                store.getRecord(i);
                                recordIds.addElement(new Integer(i));
                            }
                            catch(InvalidRecordIDException r)
                            {
                            }

                            if(disabledRecord == i) {
                                recordIds.removeElement(new Integer(i));
                            }
                        }
                    }
                    catch (InvalidRecordIDException i) {
                    }
                }
            } catch(Exception e) {}
        } catch(Exception e) {}
	}

	public final void close() // Closes the RMS
	{
		// Clears the in-memory IDs and counter so that a later open rebuilds them from the stores.
		try {
			this.store.closeRecordStore();
			this.recordIds.removeAllElements();
			this.recordCount = 1;
			this.disablerStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Relies on the store handing out IDs in sequence, so the new item's ID is recordCount + 1.
	 * Example: with recordCount 3, the item gets ID 4, recordIds gains 4 and record 1 becomes "4".
	 */
	public final void append2(byte[] item) throws Exception // Appends to the end of the RMS; throws when it was not saved
	{
		try {
			if (store.getNumRecords() != 0) {
				this.store.addRecord(item, 0, item.length);
				recordIds.addElement(new Integer(++recordCount));
				this.store
						.setRecord(1, String.valueOf(recordCount).getBytes(), 0,
								String.valueOf(recordCount).length());
			}
            else // The store has no records yet, so the counter record comes first
			{
				// An empty store gets the counter "2" as ID 1 first, then the item as ID 2. If
				// adding the item fails, the counter goes back to 1 and ID 2 leaves recordIds.
				recordIds.addElement(new Integer(++recordCount));
				this.store.addRecord(String.valueOf(recordCount).getBytes(), 0,
                    String.valueOf(recordCount).length());
				try {
					this.store.addRecord(item, 0, item.length);
				} catch (Exception e2) // Roll the counter back
				{
					recordIds.removeElement(new Integer(recordCount--));
					store
							.setRecord(1, String.valueOf(recordCount).getBytes(),
									0, String.valueOf(recordCount).length());
					throw e2;
				}
			}
		} catch (RecordStoreFullException e) {
			throw e;
		} catch (Exception ie) {
			throw ie;
		}
	}

	// Mode 0 deletes the record, mode 1 overwrites it
	public final void updateRecord(int recordNum, byte[] item, int mode) {
		// Mode 0 first deletes an earlier blanked record once its ID is below recordCount and
		// clears the mark. It then deletes recordNum, or, when recordNum is the last ID, blanks
		// and marks it instead. Example: with recordCount 5, deleting 5 stores "EOF" and mark "5";
		// after an append makes recordCount 6, the next mode-0 call deletes record 5. Mode 1
		// overwrites the record's bytes with item. Errors are printed and not thrown.
		try {
			switch (mode) {
			case 0:
				String mark = new String(disablerStore.getRecord(folderIndex));
				if(!mark.equals("none"))
                {
					deletedIndex = Integer.parseInt(mark);
					if(deletedIndex < this.recordCount)
                    {
						this.store.deleteRecord(deletedIndex);
						disablerStore.setRecord(folderIndex, "none".getBytes(), 0, ("none").getBytes().length);
					}
				}
				if (recordNum == this.recordCount) // The last record is blanked
												// out and marked in the disabler
												// store instead of being deleted
				{
					this.store.setRecord(recordNum, "EOF".getBytes(), 0, ("EOF")
							.getBytes().length);
					this.recordIds.removeElement(new Integer(recordNum));
					disablerStore.setRecord(folderIndex, String.valueOf(recordNum).getBytes(), 0, String.valueOf(recordNum).getBytes().length);
				} else {
					this.store.deleteRecord(recordNum);
					this.recordIds.removeElement(new Integer(recordNum));
				}
				break;
			case 1:
				this.store.setRecord(recordNum, item, 0, item.length);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int count() {
		try {
			return recordIds.size();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Leaves an empty data store with recordCount 1, no IDs and this folder's mark set to "none".
	 */
	public final void reset(String storeName) {
		try {
			store.closeRecordStore();
			recordIds.removeAllElements();
			recordCount = 1;

			RecordStore.deleteRecordStore(storeName);
			// the marked record went with the store; new records reuse its ID
			disablerStore.setRecord(folderIndex, "none".getBytes(), 0, ("none").getBytes().length);
			disablerStore.closeRecordStore(); // open opens it again
			open(storeName);
		} catch (Exception e) {
		}
	}

    /**
     * Chooses the disabler record by name prefix. A name matching none of the prefixes leaves
     * folderIndex unchanged, which is 0 on a new object.
     */
    public final void selectFolder(String storeName) {
        if(storeName.startsWith("Inbox"))
            folderIndex = 1;
        else if(storeName.startsWith("Drafts"))
            folderIndex = 2;
        else if(storeName.startsWith("Outbox"))
            folderIndex = 3;
        else if(storeName.startsWith("Sent"))
            folderIndex = 4;
        else if(storeName.startsWith("Report"))
            folderIndex = 5;
        else if(storeName.startsWith("Contact"))
            folderIndex = 6;
    }
}
