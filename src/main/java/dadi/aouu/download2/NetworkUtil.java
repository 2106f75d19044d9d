/*
 * Finds the connected network's type name and reads the preferred APN settings into the shared
 * static apnInfo. getNetworkType sets only apnInfo.name, from the network's extra info.
 * loadApnInfo replaces apnInfo with a fresh instance filled from the preferred APN's columns, so
 * whichever call runs last decides what callers read.
 */
package dadi.aouu.download2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public final class NetworkUtil {
    public static ApnInfo apnInfo;

    static {
        apnInfo = new ApnInfo();
    }

    public static String getNetworkType(Context context) {
        String type = "";

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                NetworkInfo[] infos = manager.getAllNetworkInfo();

                if (infos != null) {
                    type = "";

                    // Every connected entry overwrites both type and apnInfo.name, so when two
                    // networks are connected the later one in the array wins.
                    for (int i = 0; i < infos.length; i++) {
                        if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                            type = infos[i].getTypeName();
                            apnInfo.name = infos[i].getExtraInfo();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the fallback when the scan found nothing or threw. Only the active network
        // counts, and only if it is Wi-Fi or mobile; any other kind leaves the result empty.
        // Unlike the scan, this part is not inside a try.
        if (type.length() <= 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = manager.getActiveNetworkInfo();

            if (active != null) {
                if (active.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = active.getTypeName();
                    apnInfo.name = active.getExtraInfo();
                } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = active.getTypeName();
                    apnInfo.name = active.getExtraInfo();
                }
            }
        }

        return type;
    }

    public static boolean loadApnInfo(Context context) {
        String[] proj = new String[]{"_id,name,apn,type,current,proxy,port"};
        Uri uri = Uri.parse("content://telephony/carriers/preferapn");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, proj, null, null, null);
        boolean value = false;

        try {
        // Only the first row is read. A null or empty cursor leaves the result false and apnInfo
        // unchanged.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            apnInfo = new ApnInfo();
            apnInfo.name = cursor.getString(cursor.getColumnIndex("name"));
            apnInfo.id = cursor.getString(cursor.getColumnIndex("_id"));
            apnInfo.apn = cursor.getString(cursor.getColumnIndex("apn"));
            apnInfo.type = cursor.getString(cursor.getColumnIndex("type"));

            // Proxy and port are read in their own try, so a failure here still keeps the name,
            // id, apn and type already set.
            try {
                apnInfo.proxy = cursor.getString(cursor.getColumnIndex("proxy"));
                apnInfo.port = cursor.getInt(cursor.getColumnIndex("port"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is a substring test: an apn of "xwap" gives true and "xnet" gives false. The
            // method's return value mirrors this flag.
            if (apnInfo.apn.indexOf("wap") >= 0) {
                apnInfo.isWap = true;
            } else {
                apnInfo.isWap = false;
            }

            value = apnInfo.isWap;
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }
}
