/*
 * Drives NetworkChangeReceiver through Robolectric's shadow ConnectivityManager. Each case sets
 * the active network and the per-type infos, sends CONNECTIVITY_ACTION and idles the main looper
 * so the broadcast is delivered. It then reads from heard the values the listener was handed. The
 * listener gets the mobile type, the wifi type, or -1 when nothing is connected, and hears nothing
 * after unregister.
 */
package com.prisavan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowConnectivityManager connectivity =
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    private final List<Integer> heard = new ArrayList<>();

    /**
     * Makes the detailed and coarse states agree with connected; subtype 0 and availability true
     * are fixed for every case.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Sets which of mobile and wifi is connected, broadcasts the change and counts the listener's calls. */
    private int broadcast(boolean mobile, boolean wifi) {
        // Mobile wins when both are up, so the active network is mobile, otherwise wifi, otherwise
        // null for no network at all.
        connectivity.setActiveNetworkInfo(mobile ? network(ConnectivityManager.TYPE_MOBILE, true)
                : wifi ? network(ConnectivityManager.TYPE_WIFI, true) : null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before
        // heard is read.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return heard.size();
    }

    @Test
    public void eachBroadcastReportsMobileWifiOrNoNetworkUntilUnregistered() {
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context, heard::add);
        // Both are up, so there is one call, and it reports TYPE_MOBILE.
        assertEquals(1, broadcast(true, true));
        assertEquals(ConnectivityManager.TYPE_MOBILE, (int) heard.get(0));
        assertEquals(2, broadcast(false, true));
        assertEquals(ConnectivityManager.TYPE_WIFI, (int) heard.get(1));
        // With nothing connected, the listener gets -1 and the receiver's networkState field holds
        // the same value.
        assertEquals(3, broadcast(false, false));
        assertEquals(-1, (int) heard.get(2));
        assertEquals(-1, receiver.networkState);
        receiver.unregister();
        // The second unregister is there to show that a repeated call does not throw.
        receiver.unregister();
        // The count stays at 3, because after unregister the broadcast reaches no listener.
        assertEquals(3, broadcast(true, false));
    }

    @Test
    public void aWifiOnlyDeviceWithoutMobileInfoIsStillReported() {
        new NetworkChangeReceiver(context, heard::add);
        // A null mobile info, as on a device with no mobile radio; wifi must still be reported
        // from the active network, exactly once.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ConnectivityManager.TYPE_WIFI), heard);
    }
}
