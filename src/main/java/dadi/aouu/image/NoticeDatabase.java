/*
 * SQLite helper for the "aouudata" database at version 1. It holds a notice table created by
 * onCreate and a systemnotice table that ensureTable creates on demand. Inserting, marking read
 * and querying all target systemnotice, so ensureTable has to run before them. The constructor
 * stores itself in the static instance field.
 */
package dadi.aouu.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NoticeDatabase extends SQLiteOpenHelper {
    public Context context;
    public String createSql = "";
    public static NoticeDatabase instance;
    public static String tableName = "systemnotice";

    public NoticeDatabase(Context ctx) {
        super(ctx, "aouudata", null, 1);

        // createSql must be set before getWritableDatabase below, because opening a new database
        // runs onCreate, which executes it. Opening and closing at once forces that creation
        // during construction.
        createSql = "CREATE TABLE notice (_id INTEGER primary key autoincrement,  mid text)";
        this.context = ctx;

        getWritableDatabase().close();

        instance = this;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade rebuilds only the notice table and leaves systemnotice as it is.
        db.execSQL("DROP TABLE IF EXISTS notice");
        onCreate(db);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    private boolean tableExists(String tbl) {
        boolean has = false;

        if (tbl != null) {
            try {
                SQLiteDatabase db = getReadableDatabase();
                // Counts sqlite_master rows of type table with the trimmed name. The readable
                // database is closed afterwards.
                Cursor cursor = db.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name = ? ", new String[]{tbl.trim()});

                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        has = true;
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }

                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return has;
    }

    public final long insertNotice(String title, String id, String text, String date) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("s_d", text);
        cv.put("s_c", date);
        cv.put("s_t", title);
        cv.put("notice_id", id);
        // New rows start with notice_status 0, which markRead changes to 1. insert returns the new
        // row id, or -1 on failure.
        cv.put("notice_status", 0);

        long rowid = db.insert(tableName, null, cv);

        db.close();

        return rowid;
    }

    public final String ensureTable() {
        String tbl = tableName;

        if (!tableExists(tbl)) {
            SQLiteDatabase db = getWritableDatabase();

            String q = "CREATE TABLE " + tbl + " (_id INTEGER primary key autoincrement,  s_d text,  s_c text,  s_t text,  notice_status INTEGER,  notice_id text)";

            db.execSQL(q);
            db.close();
        }

        return tbl;
    }

    public final void markRead(String id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{id};

        ContentValues values = new ContentValues();
        values.put("notice_status", 1);

        // Every row with the given notice_id is updated, so duplicate ids are all marked.
        db.update(tableName, values, "notice_id = ?", args);
        db.close();
    }

    public final Cursor queryNotices() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns all columns, newest _id first. The cursor and its database stay open, so the
        // caller must close the cursor.
        Cursor cursor = db.query(tableName, null, null, null, null, null, "_id DESC");

        return cursor;
    }
}
