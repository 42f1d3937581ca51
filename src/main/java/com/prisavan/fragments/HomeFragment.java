/*
 * Page fragment on the shared layout that also reports the notification-permission switch to the
 * server and keeps a local copy of it.
 */
package com.prisavan.fragments;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;
import com.prisavan.App;
import com.prisavan.utils.HttpUtil;
import com.prisavan.utils.SharedPrefsHelper;
import com.prisavan.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
	public HomeFragment() {
		super(R.layout.fragment_page);
	}

	/**
	 * 把通知权限的开关状态报给服务器，成功后记入默认配置
	 *
	 * @param isOpen "1" 已开启，"0" 未开启
	 */
	public void updateNoticeAuthority(final String isOpen) {
		// The application context is used so that the request and its callbacks do not need the
		// fragment to be attached.
		final Context context = App.getInstance();
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", App.getUser(context).getUid());
		params.put("sessionid", App.getUser(context).getSessionid());
		params.put("isOpenNoticeAuthority", isOpen);
		HttpUtil.request(context, "HomeFragment", App.baseUrl + "/userInfo/updateNoticeAuthority",
				"【首页】更新通知权限状态", params, response -> {
					try {
						// The value is stored only when errcode is 0, or absent, since optInt
						// defaults to 0. Other codes and non-JSON bodies leave the stored value
						// unchanged.
						if (new JSONObject(response).optInt("errcode") == 0) {
							new SharedPrefsHelper(context, null, Context.MODE_PRIVATE).edit()
									.putString("isOpenNoticeAuthority", isOpen).apply();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}, error -> CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show());
	}
}
