/*
 * Record of the last SMS backup or restore for the activated user. loadFromDatabase reads it from
 * table sms_synclogs in the private aouu.db database, and toString renders it for display.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dadi.aouu.util.AppSettings;
import dadi.aouu.util.DeviceInfo;

public final class SyncLog {

	/**
	 * 备份／还原完成后记录同步班记录的状态信息
	 */
	public int operation = 0; // 0表示备份操作，1表示还原操作,-1表示暂无记录
	public int serverChanged = 0; // 服务器更新的条数
	public int phoneChanged = 0; // 手机更新的条数
	public boolean success; // 同步是否成功
	public long startTime = 0;
	public long endTime = 0;
	public String message;


	/**
	 * startTime defaults to construction time; loadFromDatabase overwrites it when a row is found.
	 */
	public SyncLog() {
		this.startTime = System.currentTimeMillis();
	}

	public static SyncLog loadFromDatabase(Context context) {
		SyncLog log = null;
		String name = AppSettings.getInstance().getActivatedName();
		if (((name == null) || (name.equals("")))) {
			log = null; // 用户名为空时返回null
		} else {
			log = new SyncLog();
			SQLiteDatabase p = null;
			Cursor c = null;
			try {
				// The table is created on demand, so a first query on a fresh install finds an
				// empty table instead of failing.
				p = context.openOrCreateDatabase("aouu.db", Context.MODE_PRIVATE, null);
				String createSql = "CREATE TABLE IF NOT EXISTS sms_synclogs(" + "id INTEGER PRIMARY KEY," + "username TEXT," + "operation INTEGER," + "serverchanged INTEGER," + "phonechanged INTEGER,"
						+ "status INTEGER," + "starttime TEXT," + "endtime TEXT," + "msg TEXT " + ");";
				p.execSQL(createSql);

				// Rows are ordered by ascending id and only the first is read, so with several
				// rows for the user, the lowest id is used.
				c = p.query("sms_synclogs", null, "username=?", new String[]{name}, null, null, "id");
				if (c.moveToNext()) {
					log.operation = (byte) c.getInt(2);
					log.serverChanged = c.getInt(3);
					log.phoneChanged = c.getInt(4);
					log.success = (c.getInt(5) == 0) ? false : true;
					// Both time columns are declared TEXT but read with getLong, so they must hold
					// numeric millisecond values.
					log.startTime = c.getLong(6);
					log.endTime = c.getLong(7);
					log.message = c.getString(8);
				} else if ((c == null) || (c.getCount() == 0)) { // 未同步
					log.operation = -1;
				}
			} catch (Exception e) {
				// On a database error the partly filled log is returned with operation still 0,
				// and the finally block still closes cursor and database.
				return log;
			} finally {
				try {
					if (c != null)
						c.close();
					if (p != null)
						p.close();
				} catch (Exception e) {
				}
			}
		}
		return log;
	}

	public final String toString() {

		StringBuffer buffer = new StringBuffer();
		String logStr;
		// Three outputs: "-1" for an activated user with no record, a detailed block for an
		// activated user with a record, and an empty template when the account is not activated.
		if ((AppSettings.getInstance().isActivated()) && (this.operation == -1)) {
			logStr = "-1";
		} else if ((AppSettings.getInstance().isActivated()) && (this.operation != -1)) {
			buffer.append(" 操作: ");
			if (this.operation == 0) {
				buffer.append("备份\n");
			} else if (this.operation == 1) {
				buffer.append("还原\n");
			}
			buffer.append(" 服务器更新: ").append(this.serverChanged).append("条\n");
			buffer.append(" 手机更新: ").append(this.phoneChanged).append("条\n");
			buffer.append(" 状态: ");
			if (this.success) {
				buffer.append("完成\n");
			} else {
				buffer.append("失败\n");
			}
			buffer.append(" 开始: ").append(DeviceInfo.formatTime(this.startTime));
			buffer.append("\n");
			// Duration is whole seconds by integer division, for example 2500 ms between start and
			// end shows 2.
			buffer.append(" 用时: ").append((this.endTime - this.startTime) / 1000).append("(秒)");
			buffer.append("\n");
			logStr = buffer.toString();

		} else {
			buffer.append("最后一次操作记录：\n");
			buffer.append(" 操作: \n").append(" 服务器更新: \n").append(" 手机更新: \n").append(" 状态: \n");
			buffer.append(" 开始: \n");
			buffer.append(" 结束: \n");
			buffer.append(" 用时: \n");
			logStr = buffer.toString();
		}
		return logStr;
	}
}
