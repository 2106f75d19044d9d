/*
 * Prepares the download manager whenever a connectivity broadcast arrives and a network is active.
 * On a mobile connection whose APN name marks it as WAP, the APN data is reloaded and its proxy
 * host and port are handed to the download manager. In the other cases the manager is initialised
 * without a proxy. With no active network nothing is set up.
 */
package dadi.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ConnectivityReceiver", "ConnectivityReceiver.onReceive()...");
        String action = intent.getAction();
        Log.d("ConnectivityReceiver", "action=" + action);
        boolean success = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when nothing is connected, which skips all setup
        // below.
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null) {
            Log.d("ConnectivityReceiver", "Network Type  = " + info.getTypeName());
            Log.d("ConnectivityReceiver", "Network State  = " + info.getState());
            String strNetworkName = NetworkUtil.getNetworkType(context);
            try {
                // Uppercasing makes the substring match ignore case, so "mobile" and "MOBILE" both
                // take this branch.
                if (strNetworkName.toUpperCase().indexOf("MOBILE") >= 0) {
                    String proxyname = NetworkUtil.apnInfo.name;
                    proxyname = proxyname.toLowerCase();
                    // WAP access points need the carrier's proxy
                    if (proxyname.contains("cmwap") || proxyname.contains("ctwap")) {
                        boolean b = NetworkUtil.loadApnInfo(context);
                        if (b == true) {
                            success = true;
                            DownloadManager.init();
                            DownloadManager.instance.setProxy(NetworkUtil.apnInfo.proxy, NetworkUtil.apnInfo.port);
                        }
                    }
                } else if (strNetworkName.toUpperCase().indexOf("WIFI") >= 0) {
                }
                // Reached for non-mobile networks, for APN names such as cmnet, or when
                // loadApnInfo returns false, so downloads still start, only without a proxy.
                if (success == false) {
                    DownloadManager.init();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
