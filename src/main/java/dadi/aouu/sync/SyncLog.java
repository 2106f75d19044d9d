/*
 * Keeps one sync record per activated user in the table phonenumber_synclogs of the app database
 * aouulogs.db, creating the table on first use. An instance gets its startTime when it is built,
 * and finished and endTime from markFinished. save then updates the user's row with the lowest id,
 * or inserts one if the user has none, and load reads that same row back. toString formats the
 * record for the progress listener.
 */
package dadi.aouu.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dadi.aouu.util.AppSettings;
import dadi.aouu.util.DeviceInfo;

public final class SyncLog
{
	public int operation = 0;
	public int serverChanged = 0;
	public int phoneChanged = 0;
	public boolean finished;
	public long startTime = 0L;
	public long endTime = 0L;
	public String message;
	
	public SyncLog()
	{
		startTime = System.currentTimeMillis();
	}
	
	public final void markFinished()
	{
		finished = true;
		endTime = System.currentTimeMillis();
	}
	
	public final void save(Context context, String activatedName)
	{
		SQLiteDatabase db = null;
		// A null or empty name means no user, so nothing is written.
		if(activatedName == null || activatedName.equals(""))
			return;
		try
		{
			db = context.openOrCreateDatabase("aouulogs.db", SQLiteDatabase.OPEN_READWRITE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS phonenumber_synclogs(id INTEGER PRIMARY KEY,username TEXT,operation INTEGER,serverchanged INTEGER,phonechanged INTEGER,status INTEGER,starttime TEXT,endtime TEXT,msg TEXT );");
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			if(db != null)
			{
				try
				{
					db.close();
				}
				catch(Exception e2)
				{					
				}
			}
			// If the database cannot be opened or the table created, the record is dropped and
			// save returns quietly.
			return;
		}
		
		Cursor cursor = null;
		try
		{
			cursor = db.query("phonenumber_synclogs", new String[]{"id"}, "username=?", new String[]{activatedName}, null, null, "id");
				
			StringBuffer sb = new StringBuffer();
			int status = finished ? 1 : 0;
			
			if(cursor != null && cursor.getCount() > 0)
			{				
				// Rows are ordered by id, so only the user's lowest-id row is updated and the user
				// keeps a single row.
				if(cursor.moveToNext())
				{
					int id = cursor.getInt(0);
					sb.append("update ").append("phonenumber_synclogs").append(" set ");
					sb.append("username=?" + ",operation=" + operation + ",serverchanged=" + serverChanged + ",phonechanged=" + phoneChanged);
					// The update stores the current time as endtime, not the endTime field, and
					// sets msg to an empty string.
					sb.append(",status=" + status + ",starttime=" + startTime + ",endtime=" + System.currentTimeMillis());
					sb.append(",msg='").append("").append("'");					
					sb.append(" where id=" + id);
					System.out.println(sb.toString());
					db.execSQL(sb.toString(), new Object[]{activatedName});
				}
			}
			else
			{
				sb.append("insert into ").append("phonenumber_synclogs");
				sb.append("(username,operation,serverchanged,phonechanged,status,starttime,endtime,msg) values(");
				sb.append("?,").append(operation + ",").append(serverChanged + ",").append(phoneChanged + ",").append(status + ",");
				// endTime is still 0 here unless markFinished ran; message is bound through
				// String.valueOf, so a null message is stored as the text null.
				sb.append(startTime + ",").append(endTime + ",?");
				sb.append(")");
				System.out.println("sb..." + sb.toString());
				db.execSQL(sb.toString(), new Object[]{activatedName, String.valueOf(message)});
			}
		}
		catch(Exception xe)
		{
			xe.printStackTrace();
		}
		finally
		{			
			try
			{
				if(cursor != null)
					cursor.close();
				if(db != null)
					db.close();
			}
			catch(Exception xe2)
			{				
			}
		}
	}
	
	public static SyncLog load(Context context, String activatedName)
	{
		if(activatedName == null || activatedName.equals(""))
			return null;
		SyncLog log = new SyncLog();
		
		SQLiteDatabase db = null;
		try
		{
			db = context.openOrCreateDatabase("aouulogs.db", SQLiteDatabase.OPEN_READWRITE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS phonenumber_synclogs(id INTEGER PRIMARY KEY,username TEXT,operation INTEGER,serverchanged INTEGER,phonechanged INTEGER,status INTEGER,starttime TEXT,endtime TEXT,msg TEXT );");
		} 
		catch (Exception e)
		{
		}
		
		// When opening failed, db is null and the query throws into the empty catch, so the
		// returned log keeps operation 0 and a fresh startTime.
		Cursor cursor = null;
		try
		{
			// A null column list selects all columns in table order, so index 2 is operation and
			// indexes 3 to 7 follow the CREATE TABLE order up to endtime.
			cursor = db.query("phonenumber_synclogs", null, "username=?", new String[]{activatedName}, null, null, "id");
			if(cursor != null && cursor.getCount() > 0)
			{
				if(cursor.moveToNext())
				{
					log.operation = (byte)cursor.getInt(2);
					log.serverChanged = cursor.getInt(3);
					log.phoneChanged = cursor.getInt(4);
					log.finished = cursor.getInt(5) != 0 ? true : false;
					log.startTime = cursor.getLong(6);
					log.endTime = cursor.getLong(7);
				}
			}
			else
			{
				// -1 marks a user with no row; toString shows it as the text -1.
				log.operation = -1;
			}
		}
		catch(Exception xe)
		{
		}
		finally
		{			
			try
			{
				if(cursor != null)
					cursor.close();
				if(db != null)
					db.close();
			}
			catch(Exception xe2)
			{				
			}
		}
		
		return log;
	}
	
	@Override
	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		// An activated user with no row gives -1, an activated user with a row gives the full
		// report, and in every other case only the labels are shown.
		if(AppSettings.getInstance().isActivated() && operation  == -1)
		{
			sb.append("-1");
		}
		else if(AppSettings.getInstance().isActivated() && operation  != -1)
		{
			sb.append(" 操作: ");
			if(operation == ContactSyncManager.STATE_IDLE)
				sb.append("全部备份\n");
			else if(operation == ContactSyncManager.STATE_RUNNING)
				sb.append("仅备份有变化的\n");
			else if(operation == ContactSyncManager.STATE_DONE)
				sb.append("全部还原\n");
			else if(operation == ContactSyncManager.STATE_FAILED)
				sb.append("仅还原有变化的\n");
			else if(operation == ContactSyncManager.STATE_CANCELLED)
				sb.append("双向更新\n");
			sb.append(" 云端更新: ").append(serverChanged).append("条\n");
			sb.append(" 手机更新: ").append(phoneChanged).append("条\n");
			sb.append(" 状态: ");
			if(finished)
				sb.append("完成\n");
			else
				sb.append("失败\n");
			sb.append(" 开始: ").append(DeviceInfo.formatTime(startTime));
			sb.append("\n");
			// Duration is whole seconds: a start of 1,000 ms and an end of 61,500 ms give 60.
			sb.append(" 用时: ").append((endTime - startTime) / 1000L).append("(秒)");
		}
		else
		{
			sb.append(" 操作: \n");
			sb.append(" 云端更新: \n");
			sb.append(" 手机更新: \n");
			sb.append(" 状态: \n");
			sb.append(" 开始: \n");
			sb.append(" 用时: ");
		}
		
		return sb.toString();
	}
}
