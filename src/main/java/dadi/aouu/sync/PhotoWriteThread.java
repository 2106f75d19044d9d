/*
 * Uploads contact photos: for each record in owner.mappingStore.contactsById with a positive
 * photoLength and a non-empty lookupKey, posts the record's photo to owner.uploadUrl under that
 * lookupKey. A failed upload is printed and the walk moves on to the next record.
 */
package dadi.aouu.sync;

import java.util.Iterator;
import java.util.Map;

import dadi.aouu.download2.DownloadManager;

final class PhotoWriteThread extends Thread
{
	final ContactSyncManager owner;
	PhotoWriteThread(ContactSyncManager owner)
	{
		super();
		this.owner = owner;
	}
    
    @Override
    public final void run()
    {
        super.run();
        Iterator iter = owner.mappingStore.contactsById.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			ContactRecord contact = (ContactRecord)entry.getValue();
			if(contact.photoLength > 0 && contact.lookupKey != null && contact.lookupKey.length() > 0)
			{
				try
				{					
					DownloadManager.postData(owner.uploadUrl, contact.lookupKey, contact.photo);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
    }
    
}
