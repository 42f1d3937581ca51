/*
 * Stand-in for Udesk's customer-service chat SDK, which no registry serves here.
 * The chat itself is not rebuilt: entryChat logs the chat it would open.
 */
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
	private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

	public static UdeskSDKManager getInstance() {
		return INSTANCE;
	}

	public void entryChat(Context context, UdeskConfig config, String sdkToken) {
		Log.i("UdeskSDKManager", "entryChat " + sdkToken + " " + config.defaultUserInfo);
	}
}
