/*
 * Application subclass that holds process-wide state: static flags and pending navigation targets
 * that other classes read and write, plus the current user and device id kept in
 * SharedPreferences. onCreate records the singleton, initialises xUtils and tracks every created
 * activity so that exit can finish them all.
 */
package com.prisavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.HomeSelectCourse.CourseListBean;
import com.prisavan.bean.UserInfo;
import com.prisavan.utils.HttpUtil;
import com.prisavan.utils.NetworkChangeReceiver;
import com.prisavan.utils.SharedPrefsHelper;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 应用入口：全局状态、当前用户与主界面的登记
 */
public class App extends Application {
	/**
	 * Set in onCreate, so getInstance returns null before that point.
	 */
	private static App instance;
	/** 打开的页面，exit 时逐个关闭 */
	private static final List<Activity> activities = new ArrayList<>();

	/** 后台地址（设置项），指向提供接口的服务器 */
	public static String baseUrl = "http://localhost:8080";
	/** 渠道 */
	public static String market = "official";
	public static boolean isOffline = false;
	public static boolean isVisitor = false;
	public static boolean isMember = false;
	public static String memberCourseId = "";
	/** 是否做额外的初始化 */
	public static boolean extraInitEnabled = false;
	public static boolean bootAdEnabled = true;
	public static boolean bootAdShown = false;
	public static boolean adChanged = false;
	public static boolean resetAdShowFlags = false;
	public static int currentTab = -1;
	/** 待切换的底栏选项卡，-1 为无 */
	public static int pendingTab = -1;
	/** 待打开的课程，-1 为无 */
	public static int pendingCourseId = -1;
	/** 要查询班级的考试及其班级课程 */
	public static HomeSelectCourse classExam;
	public static CourseListBean classCourse;

	public HomeSelectCourse homeSelectCourse;
	public CourseListBean currentCourse;
	public boolean needReportGio = false;
	public NetworkChangeReceiver networkReceiver;
	private MainActivity mainActivity;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that code run during the later initialisation can already reach the
		// instance.
		instance = this;
		x.Ext.init(this);
		// Activities join the list when created and leave it when destroyed, so the list holds
		// only the live ones.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 当前登录的用户，未登录时为空用户
	 */
	public static UserInfo getUser(Context context) {
		// Read from the default preferences on every call; nothing is cached.
		String json = new SharedPrefsHelper(context, null, MODE_PRIVATE).getString("userInfo", null);
		UserInfo user = new Gson().fromJson(json, UserInfo.class);
		// A missing value makes Gson return null. That becomes a blank UserInfo whose fields are
		// empty strings, so callers never get null.
		return user == null ? new UserInfo() : user;
	}

	/**
	 * 设备标识，第一次生成后保存
	 */
	public static String getPhoneUuid(Context context) {
		SharedPrefsHelper prefs = new SharedPrefsHelper(context, null, MODE_PRIVATE);
		String uuid = prefs.getString("phone_uuid", null);
		// The id is generated once and written to the default preferences, and later calls return
		// the saved value. apply writes asynchronously, but the in-memory value is visible at
		// once.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("phone_uuid", uuid).apply();
		}
		return uuid;
	}

	public void onMainCreate() {
		mainActivity = null;
	}

	public void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}

	public void onMainDestroy() {
		mainActivity = null;
	}

	/**
	 * 取消应用所有未完成的请求
	 */
	public void release() {
		// Cancels everything in HttpUtil's shared queue, whatever tag each request carries.
		HttpUtil.cancelAll();
	}

	/**
	 * 额外的初始化：监听网络变化
	 */
	public void initExtra() {
		// The null check means repeated calls create the receiver only once.
		if (networkReceiver == null) {
			networkReceiver = new NetworkChangeReceiver(this, null);
		}
	}

	/**
	 * 关闭所有打开的页面
	 */
	public static void exit() {
		// The loop runs over a copy so it stays valid even if the list changes while activities
		// finish.
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
	}
}
