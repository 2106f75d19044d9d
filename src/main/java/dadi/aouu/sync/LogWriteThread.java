package dadi.aouu.sync;

import android.os.Bundle;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;

/**
 * Background step of sync: writes contacts, fetches and attaches photos, writes the sync log, then
 * posts 10. An exception is printed and posts 0 with "同步异常", so the handler reports the
 * failure.
 */
final class LogWriteThread extends Thread
{
	final ContactSyncManager owner;
	LogWriteThread(ContactSyncManager owner)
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
        	// Runs before the photo loop, which reads contact.rawId for each attached photo.
        	owner.progress.phoneChanged = owner.writeContacts();
			if(owner.listener != null)
				owner.listener.onProgress(0, "正在写日志...");
        	
            for(int i = 0; i < owner.contactList.size(); i++)
            {
            	ContactRecord contact = (ContactRecord)owner.contactList.get(i);
            	if(contact.nickname != null && contact.nickname.length() > 0)
            	{
            		// nickname is passed to fetchData as the photo source. A null or empty
            		// nickname skips the contact.
            		contact.photo = DownloadManager.fetchData(contact.nickname);
            		if(contact.photo != null && contact.photo.length > 0)
            			owner.groupWriter.addPhoto(contact.photo, contact.rawId);
            	}
            }
            if(owner.listener != null)
				owner.listener.onProgress(0, "正在写同步日志...");
            
            owner.contactReader.refreshFromContacts(true); //写同步日志
            
            Message msg = new Message();
            msg.what = 10;
            owner.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putString("content", "同步异常");
            Message msg = new Message();
            msg.what = 0;
            msg.setData(bundle);
            owner.handler.sendMessage(msg);
        }
    }
}
