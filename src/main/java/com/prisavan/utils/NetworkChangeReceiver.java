/*
 * Turns connectivity broadcasts into one int state and passes it to a listener. The two-argument
 * constructor registers the receiver on the given context, onReceive computes the state, and
 * unregister removes the registration from that same context. The no-argument constructor leaves
 * both fields null, so unregister does nothing and no callback is made.
 */
package com.prisavan.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeListener listener;
    public int networkState;
    private Context context;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context mContext, NetworkChangeListener mlistener) {
        this.context = mContext;
        this.listener = mlistener;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A broadcast carrying this custom action string also runs onReceive, just as the system
        // connectivity action does.
        intentFilter.addAction("com.cloudquestionbank_security");
        context.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        // 注销网络变化的广播
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, for example on a second call. The exception is caught and printed.
            if (context != null) {
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取手机的连接服务管理器，这里是连接管理器类
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A device without a mobile radio (or without Wi-Fi) has no info for it. Only with neither
        // does it return without notifying the listener.
        if (mobNetInfo == null && wifiNetInfo == null) {
            return;
        }
        // 网络连接的判断（这里只监听WIFI以及手机GPRS数据上网）
        if (mobNetInfo != null || wifiNetInfo != null) {
            // 判断当前是否有可用的网络连接
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                // Mobile is checked before Wi-Fi, so mobile wins when both are connected. If the
                // active network is connected but neither of these is, networkState keeps its
                // previous value, and that old value is reported.
                if (mobNetInfo != null && mobNetInfo.isConnected()) {
                    // 手机数据网络连接成功
                    networkState = ConnectivityManager.TYPE_MOBILE;
                } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    // WIFI网络连接成功
                    networkState = ConnectivityManager.TYPE_WIFI;
                }
            } else {
                // 无网络连接
                networkState = -1;
            }
        }
        // The listener receives ConnectivityManager.TYPE_MOBILE, TYPE_WIFI, or -1 when nothing is
        // connected.
        if (listener != null) {
            listener.onNetworkStateChanged(networkState);
        }
    }

    public interface NetworkChangeListener {
        public void onNetworkStateChanged(int networkState);
    }
}
