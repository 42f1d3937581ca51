/*
 * Stores a pending-jump flag, its JumpParam JSON and the time the notice dialog was closed, all in
 * the private "app_state" preferences. Access goes through one process-wide instance that holds no
 * state, and each call wraps the given context in a new SharedPrefsHelper.
 */
package manager;

import android.content.Context;

import com.google.gson.Gson;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.SharedPrefsHelper;

/**
 * 应用状态：待执行的跳转、通知提示的关闭记录
 */
public class AppStateManager {
	private static final AppStateManager INSTANCE = new AppStateManager();
	private static final String PREFS_NAME = "app_state";

	public static AppStateManager getInstance() {
		return INSTANCE;
	}

	private SharedPrefsHelper prefs(Context context) {
		return new SharedPrefsHelper(context, PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The flag is read apart from jump_param, so a stored param only counts while this flag is
	 * true.
	 */
	public boolean hasPendingJump(Context context) {
		return prefs(context).getBoolean("jump_pending", false);
	}

	public JumpParam getJumpParam(Context context) {
		return new Gson().fromJson(prefs(context).getString("jump_param", null), JumpParam.class);
	}

	public void setJumpPending(Context context, boolean pending) {
		prefs(context).edit().putBoolean("jump_pending", pending).apply();
	}

	/**
	 * 记下通知提示框被关闭的时间
	 */
	public void recordNoticeDialogClosed(Context context) {
		prefs(context).edit().putLong("notice_dialog_closed", System.currentTimeMillis()).apply();
	}

	/**
	 * 退出时丢弃还未执行的跳转
	 */
	public void onExit(Context context) {
		// Only the flag is cleared; jump_param stays in the file.
		setJumpPending(context, false);
	}
}
