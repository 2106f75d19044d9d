/*
 * Runs the restore comparison off the UI thread, using the owner's shared contactList, reader and
 * writer, and reports only by messages to owner.handler. Contacts are written before photos are
 * attached, because attaching needs each record's rawId. When message 3 arrives, the handler
 * starts mapping if contactList is non-empty, or finishes the restore if it is empty.
 */
package dadi.aouu.sync;

import android.os.Bundle;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;

/**
 * Restore step: marks status, writes contacts, attaches photos, writes the sync log, deletes
 * merged records, then posts 3. An exception posts 0 with "还原异常".
 */
final class CompareThread extends Thread
{
	final ContactSyncManager owner;
	CompareThread(ContactSyncManager owner)
	{
		super();
		this.owner = owner;
	}
    
	@Override
	public final void run()
    {
        super.run();
        try
        {
        	if(owner.listener != null)
				owner.listener.onProgress(0, "正在比较...");
        	//比较服务端联系人和本地联系人
            owner.contactReader.markStatus(1, owner.contactList);
            owner.progress.phoneChanged = owner.writeContacts(); //写联系人到系统             
            
           
			if(owner.listener != null)
				owner.listener.onProgress(0, "正在写日志...");
        	
            // A contact with a null or empty nickname gets no photo fetch, and a null or empty
            // download is not attached.
            for(int i = 0; i < owner.contactList.size(); i++)
            {
            	ContactRecord contact = (ContactRecord)owner.contactList.get(i);
            	if(contact.nickname != null && contact.nickname.length() > 0)
            	{
            		contact.photo = DownloadManager.fetchData(contact.nickname);
            		if(contact.photo != null && contact.photo.length > 0)
            			owner.groupWriter.addPhoto(contact.photo, contact.rawId);
            	}
            }
            if(owner.listener != null)
				owner.listener.onProgress(0, "正在写同步日志...");
            
            owner.contactReader.refreshFromContacts(false); //写同步日志
            
            // Removals are queued between clearStatements and executeStatements, so the loop only
            // collects them; each record with syncState 4 queues the removal of its mergedFromId,
            // turned into text by the empty-string concatenation.
            owner.contactReader.clearStatements();
            for(int j = 0; j < owner.contactList.size(); j++)
            {
                if(((ContactRecord)owner.contactList.get(j)).syncState == 4)
                    owner.contactReader.removeByUid(((ContactRecord)owner.contactList.get(j)).mergedFromId + "");
            } 
            owner.contactReader.executeStatements();
            
            Message msg = new Message();
            msg.what = 3;
            owner.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putString("content", "还原异常");
            Message msg = new Message();
            msg.what = 0;
            msg.setData(bundle);
            owner.handler.sendMessage(msg);
        }
    }
}
