/*
 * Hosts the app's main screen: a bottom tab bar plus one content area whose fragment is swapped
 * per tab. onCreate stores screen metrics in static fields and restores the saved default course.
 * It then either shows the offline "mine" page or gets the exam and course selection (from the
 * intent, a cache or the server via loadInterestCourses) and hands it to buildTabBars.
 * buildTabBars picks the bar entries for the template, chooses the course, builds the bar through
 * setupTabBar and calls switchFragment for the starting tab. Much state is static and shared with
 * other screens: homeSelectCourse, currentCourse, the bar adapter and several fragments, plus App
 * fields such as pendingTab, currentTab and pendingCourseId that redirect which tab switchFragment
 * shows. Static helpers fetch ad lists and record ad events, and tabEnabledMap lets each ad page
 * load only once until App.resetAdShowFlags is set.
 */
package com.prisavan.activities;

import adapter.MainBarAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.HomeSelectCourse.CourseListBean;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.fragments.BkktMyFragment;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.HomeLiveModuleFragment;
import com.prisavan.fragments.HomeMicroClassFragment;
import com.prisavan.fragments.HomeVideoModuleFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.QuestionBankCourseFragment;
import com.prisavan.fragments.bktk_module.AttendClassFragment;
import com.prisavan.fragments.bktk_module.DiscoverFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.utils.AdPageUtil;
import com.prisavan.utils.CollectionUtil;
import com.prisavan.utils.FileLogger;
import com.prisavan.utils.HttpUtil;
import com.prisavan.utils.JumpHelper;
import com.prisavan.utils.NetworkUtil;
import com.prisavan.utils.SharedPrefsHelper;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyScrollView;
import com.cloudquestionbank_security.R;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.beta.Beta;

import dialog.AdMainDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import manager.AppStateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能模块的主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Pixel size of the default display, filled in onCreate; static so other screens can read it,
	 * and 0 until the first onCreate has run.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private int lastTab = Integer.MIN_VALUE;
	/**
	 * Time in milliseconds of the back press that showed the exit toast; onBackPressed exits only
	 * on a second press within 2000 ms of it.
	 */
	private long lastBackPressTime = 0;

	// 首页
	public static HomeFragment homeFragment;
	// 我的
	private MyFragment myFragment;

	// 班级
	public static ClassFragment classFragment;

	// 我的班级
	public static MyClassFragment myClassFragment;

	// 精选
	private FeaturedCourseFragment featuredCourseFragment;

	// 精选
	private FeaturedCourseOneFragment featuredCourseOneFragment;

	private BkktMyFragment bkktMyFragment;

	private MineFragment mineFragment;

	/**
	 * Assigned in bindViews and cleared in onDestroy; made visible only when the activity starts
	 * in offline mode.
	 */
	public static LinearLayout offlineLayout;
	public static LinearLayout menuLayout;

	public static int pendingTag;
	/**
	 * Display density factor from onCreate, used there to turn pixels into dp.
	 */
	public static float density;
	private FrameLayout contentLayout;
	/**
	 * 底栏列表
	 */
	public List<MainBarList> tabBars = new ArrayList<>();
	/**
	 * The offline bar's item layout, icon and label that are marked selected; selectBarItem
	 * unmarks them before it marks the new ones.
	 */
	private LinearLayout homeBarSelected;
	private ImageView barIcon;
	private TextView barLabel;

	// 课程列表获取完成的消息
	private final static int COURSE_LIST_MSG_GET_INTEREST_COURSES = 0x720;
	/**
	 * Current exam selection with its course list, template id and bar list. It is replaced from
	 * the intent, the cache, the server reply or the course-list message, and getTemplateId
	 * creates an empty one when it is null.
	 */
	public static HomeSelectCourse homeSelectCourse;
	/**
	 * 当前选择的科目
	 */
	public static CourseListBean currentCourse;
	/**
	 * 底栏适配器
	 */
	public static MainBarAdapter mainBarAdapter;
	/**
	 * Hosts the bottom bar; setupTabBar gives it a grid layout with one column per tab.
	 */
	private RecyclerView barRecycler;
	public ModuleHomeFragment1 moduleHomeFragment;
	/**
	 * Values are pixels divided by density and truncated to int; for example 1080 px at density
	 * 3.0 gives 360 dp.
	 */
	public static int screenWidthDp = 0;
	public static int screenHeightDp = 0;
	public static int screenDensityDpi = 0;
	/**
	 * Keys are ad page names as returned by AdPageUtil.getPageName. Each starts true, and
	 * isTabEnabled returns the stored value once and then stores false, so a page's ads are
	 * requested at most once until App.resetAdShowFlags sets every key back to true.
	 */
	public static Map<String, Boolean> tabEnabledMap = new HashMap<String, Boolean>() {
		{
			put("首页", true);
			put("考点练习", true);
			put("历年真题", true);
			put("模拟测试", true);
			put("每日一练", true);
			put("考前押题", true);
			put("高频题库", true);
			put("章节课", true);
			put("精选", true);
			put("我的", true);
			put("推广中心", true);
			put("题库", true);
			put("热卖", true);
			put("学习", true);
			put("发现", true);
			put("0元课", true);
			put("干货", true);
			put("上课", true);
			put("练习", true);
		}
	};
	/**
	 * 课程列表
	 */
	private List<CourseListBean> courseList;
	/**
	 * 配置文件
	 */
	public SharedPrefsHelper appPrefs;
	/**
	 * 启动来源标记
	 */
	public int entryTag;
	public LiveFragmentNew liveFragment;
	/**
	 * setupTabBar takes parameters with these same names that hide these fields, and initTabBar
	 * always passes false for both.
	 */
	public static boolean showCourseTabs = true;
	public static boolean showMainTabs = true;

	/**
	 * Per-user preferences file named "user_" plus the uid; it holds the saved default course and
	 * receives the course-list cache written in onCourseListMessage.
	 */
	private SharedPrefsHelper userPrefs;

	/** 页面是否处于活跃状态 */
	public static boolean isResumed = false;
	/** 通知消息红点 */
	private boolean hasRedDot = false;
	// 底栏加载重试次数
	private int retryCount = 0;
	/**
	 * When not -1, onCourseListMessage uses it as the tab to show when building the bar and passes
	 * the courseId field along, then resets it to -1.
	 */
	private int pendingCategory = -1;
	private String categoryId;//默认 考试的id
	private String courseId;//默认 科目id
	/**
	 *  是否创建了
	 */
	public static boolean isCreated = false;

	/**
	 * Startup order matters: the views must be bound before any tab building, because setupTabBar
	 * and switchFragment use the bar and content views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Analytics user id is bound to the logged-in uid before anything else runs.
		GrowingIO.getInstance().setUserId(App.getUser(context).getUid());
		this.setContentView(R.layout.com_main_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MainActivity.screenWidth = dm.widthPixels;
		MainActivity.screenHeight = dm.heightPixels;
		MainActivity.screenDensityDpi = dm.densityDpi;
		MainActivity.density = dm.density;
		// Truncating division; see the example on screenWidthDp.
		MainActivity.screenWidthDp = (int) (MainActivity.screenWidth / dm.density);
		MainActivity.screenHeightDp = (int) (MainActivity.screenHeight / dm.density);

		userPrefs = new SharedPrefsHelper(context, "user_" + App.getUser(context).getUid(), MODE_PRIVATE);
		// Saved default course as JSON; when nothing is stored, Gson yields null and currentCourse
		// stays null until buildTabBars chooses one.
		String currentCourseStr = userPrefs.getString("default_course", "");
		currentCourse = new Gson().fromJson(currentCourseStr, CourseListBean.class);

		Intent intent = getIntent();
		// A missing "showtag" extra becomes 1, which buildTabBars reads as "show the first bar
		// entry".
		entryTag = intent.getIntExtra("tag", 2);
		int showTag = intent.getIntExtra("showtag", 1);
		isCreated = true;
		// 离线模式
		App.isOffline = intent.getBooleanExtra("offlineTag", false);
		// Offline start skips every network call: the selection comes from App and the "mine" page
		// (type 6) is shown directly, with the offline bar highlighted by switchFragment.
		if (App.isOffline) {
			bindViews();

			offlineLayout.setVisibility(View.VISIBLE);
			homeSelectCourse = App.getInstance().homeSelectCourse;
			switchFragment(6);
		} else {
			appPrefs = new SharedPrefsHelper(context, null, MODE_PRIVATE);

			// Selection passed by the launching screen as JSON; when it is absent, Gson yields
			// null and the check below requests it again.
			homeSelectCourse = new Gson().fromJson(intent.getStringExtra("homeSelectCourse"), HomeSelectCourse.class);
			bindViews();

			App.getInstance().onMainCreate();
			if (App.extraInitEnabled) {
				App.getInstance().initExtra();
			}
			// Registers this activity with App so other code can reach it.
			App.getInstance().setMainActivity(this);
			// A missing selection, an empty course list or an empty bar list means the data must
			// be loaded before the bar can be built; otherwise the bar is built right away from
			// the intent data.
			if (homeSelectCourse == null
					|| (CollectionUtil.isEmpty(homeSelectCourse.getCourseList()))
					|| homeSelectCourse.isEmptyBarList()
			) {
				loadInterestCourses(showTag);
			} else {
				loadTabs(showTag);
			}
			if (App.getInstance().needReportGio) {
				reportGioBinding();
			}
		}
		// These extras are read after the selection was handled above, so when loadTabs ran
		// synchronously, the fragments created there got their arguments before the course switch
		// below.
		categoryId = intent.getStringExtra("categoryId");
		courseId = intent.getStringExtra("courseId");
		// An intent with categoryId and a courseId other than the current course (or none yet)
		// switches currentCourse to that course once the course list is here. The loop does not
		// stop at the first match, so the last matching entry wins.
		if (!TextUtils.isEmpty(categoryId) && homeSelectCourse != null &&
			homeSelectCourse.getCourseList() != null &&
			(currentCourse == null || !TextUtils.equals(currentCourse.getId(), courseId))) {
			for (int i = 0, len = homeSelectCourse.getCourseList().size(); i < len; i++) {
				CourseListBean course = homeSelectCourse.getCourseList().get(i);
				if (TextUtils.equals(courseId, course.getId())) {
					currentCourse = course;
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A missing "showtag" extra again means the first bar entry.
		int showTag = intent.getIntExtra("showtag", 1);
		// menuLayout is static and was set by bindViews in onCreate, so onNewIntent depends on
		// onCreate having run first.
		menuLayout.setVisibility(View.VISIBLE);
		homeSelectCourse = new Gson().fromJson(intent.getStringExtra("homeSelectCourse"), HomeSelectCourse.class);
		categoryId = intent.getStringExtra("categoryId");
		courseId = intent.getStringExtra("courseId");
		// A pending 9528 is forwarded as the tab to show, which switches buildTabBars away from
		// the saved default course and toward type 5.
		if (App.pendingTab == 9528) {
			showTag = 9528;
		}
		// A new intent always reloads the selection, so the homeSelectCourse parsed from its
		// extras can be replaced by the cached or server copy before the bar is rebuilt.
		loadInterestCourses(showTag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isResumed = false;
		// App-level hooks are told that the main screen is gone, and the update-download listener
		// is removed, before the static references are cleared.
		App.getInstance().onMainDestroy();
		App.getInstance().release();
		Beta.unregisterDownloadListener();
		// The static views, adapter and fragments hold this activity, so they go with it.
		homeFragment = null;
		classFragment = null;
		myClassFragment = null;
		offlineLayout = null;
		menuLayout = null;
		mainBarAdapter = null;
	}

	/**
	 * Chooses the source of the selection by whether the configured id string holds several
	 * comma-separated ids. With one id, it reads a cached JSON copy from the default preferences
	 * or, if none is stored, asks SelectSubjectActivity to load the course list; that result comes
	 * back through the handler to onCourseListMessage. With several ids, it queries the server and
	 * parses the reply in parseInterestCourses. Both callbacks dismiss the loading view shown
	 * here.
	 */
	public void loadInterestCourses(final int showTag) {
		// The literal holds a single id, so the cached or local-load path below is the one taken.
		if (!"1183".contains(",")) {
			SharedPrefsHelper config = new SharedPrefsHelper(context, null, MODE_PRIVATE);
			String json = config.getString("App_category", null);
			if (TextUtils.isEmpty(json)) {
				SelectSubjectActivity.loadCourseList(context, handler, "1183");
			} else {
				homeSelectCourse = new Gson().fromJson(json, HomeSelectCourse.class);
				loadTabs(showTag);
			}
		} else {
			// Session id, uid and market identify the user to the interest-course request.
			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("sessionid", App.getUser(context).getSessionid());
			params.put("uid", App.getUser(context).getUid());
			params.put("market", App.market);
			showLoading(false);
			Response.Listener<String> listener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					parseInterestCourses(showTag, response);
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					onLoadError(error);
				}
			};
			HttpUtil.request(context, requestTag, App.baseUrl + "/exam/findUserInterestCourse",
					"【首页】第四步_获取首页顶部选择的考试及科目",
					params, listener, errorListener);
		}
	}

	/**
	 * Parses the interest-course reply in four steps. It updates the membership flags for the
	 * current course, replaces homeSelectCourse with the "interestExam" object, swaps in the
	 * server's bar list when one is sent, and checks the category against the configured ids. It
	 * then builds the tabs. A reply whose errcode is not 0, or JSON that fails to parse, builds
	 * nothing, and the loading view is dismissed first in every case.
	 */
	private void parseInterestCourses(int showTag, String response) {
		dismissLoading();
		try {
			JSONObject obj = new JSONObject(response);
			int errcode = obj.optInt("errcode");
			if (errcode == 0) {
				// Local variable that hides the courseId field; it only holds each entry's id
				// during the loop.
				String courseId = "";

				JSONArray courseArr = obj.optJSONArray("courseList");
				if (courseArr.length() > 0) {
					for (int i = 0; i < courseArr.length(); i++) {
						JSONObject courseObj = courseArr.getJSONObject(i);
						courseId = courseObj.optString("id");
						// Only the entry whose id equals App's current course can change
						// membership: "isMember" equal to "1" sets the flag and the member course
						// id, any other value clears both, and a missing key leaves them as they
						// were.
						if (App.getInstance().currentCourse != null // 如果当前不为空且和此有相同的
							&& !TextUtils.isEmpty(App.getInstance().currentCourse.getId())
							&& courseId.equals(App.getInstance().currentCourse.getId())) {
							if (courseObj.has("isMember")) {
								if (courseObj.optString("isMember").equals("1")) {
									App.isMember = true;
									App.memberCourseId = courseId;
								} else {
									App.isMember = false;
									App.memberCourseId = "";
								}
							}
						}
					}
				}
				JSONArray tabArr;
				JSONObject jsonObject = obj.optJSONObject("interestExam");
				// The exam object replaces the whole selection; isShowUnit lives at the top level
				// of the reply and is copied over, with 0 when it is absent.
				homeSelectCourse = new Gson().fromJson(jsonObject.toString(), HomeSelectCourse.class);
				homeSelectCourse.setIsShowUnit(obj.optInt("isShowUnit"));
				// 自定义底栏
				tabArr = obj.optJSONArray("appTabbarList");
				// tabBars is replaced only when the server sends a non-empty list; otherwise it
				// keeps its previous entries and the selection keeps the bar list it was
				// deserialized with.
				if (tabArr != null && tabArr.length() > 0) {
					tabBars.clear();
					for (int i = 0, len = tabArr.length(); i < len; i++) {
						MainBarList barList = new Gson().fromJson(tabArr.opt(i).toString(), MainBarList.class);
						tabBars.add(barList);
					}
					homeSelectCourse.setAppTabbarList(tabBars);
				}
				boolean categoryListed = true;
				// When the configured id string holds several comma-separated ids, the returned
				// category must be one of them. With a single id, categoryListed stays true.
				// Example: "12,34" passes category 34 and fails 56.
				if ("1183".contains(",")) {
					String cid = String.valueOf(homeSelectCourse.getCategoryId());
					String[] categoryIdArr = "1183".split(",");
					categoryListed = false;
					for (int i = 0, len = categoryIdArr.length; i < len; i++) {
						String s = categoryIdArr[i];
						if (s.equals(cid)) {
							categoryListed = true;
							break;
						}
					}
				}
				// A category outside the configured list sends the user to exam selection and
				// returns without building any tabs; the package comparison picks which selection
				// screen opens.
				if ((!categoryListed) && "1183".contains(",")) {
					Intent intent = new Intent(context, SelectExaminActivity.class);
					if ("com.bkquestionbank".equals("com.cloudquestionbank_security")) {
						intent = new Intent(context, SelectExaminTwoActivity.class);
					}
					startActivity(intent);
					return;
				}
				// Posting defers the tab building to a later pass of the handler's message loop
				// instead of running it inside the network callback.
				handler.post(() -> loadTabs(showTag));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only dismisses the loading view and shows a network-error toast; no tabs are built and the
	 * request is not retried.
	 */
	private void onLoadError(VolleyError error) {
		dismissLoading();
		showToast(R.string.network_error);
	}

	/**
	 * Asks the server whether the given exam category has a class module. onResume calls it when
	 * App.pendingTab is 9527 and App.classExam has a category id.
	 */
	public void checkClassTabbar(final String categoryId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("market", App.market);
		map.put("categoryId", categoryId);
		showLoading(false);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseClassTabbar(categoryId, response);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onClassTabbarError(error);
			}
		};
		HttpUtil.request(context, requestTag, App.baseUrl + "/exam/findClassTabbar",
				"【首页】获取该考试是否有班级", map, listener, errorListener);
	}

	private void onClassTabbarError(VolleyError error) {
		dismissLoading();
		showToast(R.string.network_error);
	}

	/**
	 * Acts on the class-module reply. When "isShow" is "1" and App.classCourse is set, it opens
	 * subject selection with that single course and clears App.classCourse; without a class
	 * course, it only clears App.pendingTab. Any other "isShow" value shows a dialog that offers
	 * customer-service chat and clears App.pendingTab. A missing "isShow", or the first case,
	 * leaves App.pendingTab unchanged, so the next onResume asks again.
	 */
	private void parseClassTabbar(String categoryId, String response) {
		dismissLoading();
		try {
			JSONObject obj = new JSONObject(response);
			int errcode = obj.optInt("errcode");
			if (errcode == 0) {
				if (obj.has("isShow")) {
					if (obj.optString("isShow").equals("1")) {
						List<CourseListBean> courseList = new ArrayList<CourseListBean>();
						if (App.classCourse != null) {
							courseList.add(App.classCourse);
							SelectSubjectActivity.start(context, courseList, categoryId,
									0, -2);
							App.classCourse = null;
						} else {
							App.pendingTab = -1;
						}
					} else {
						showMessageDialog(null, "暂无班级学习功能模块，如有疑问请联系客服",
								"联系客服", new CommonDialog.OnButtonClickListener() {
									@Override
									public void onButtonClick(int id,
											View checkbox) {
										// Chat opens only with a network connection; the user's
										// uid doubles as the chat token, and nickname and username
										// are sent as profile fields.
										if (NetworkUtil
												.isConnected(MainActivity.this)) {
											String uid = App.getUser(
													MainActivity.this.context).getUid();
											Map<String, String> info = new HashMap<>();
											info.put("sdk_token", uid);
											info.put("nick_name", App.getUser(MainActivity.this.context)
													.getNickname());
											info.put("cellphone", App.getUser(MainActivity.this.context)
													.getUsername());
											info.put("description", "用户");
											UdeskConfig.Builder builder = new UdeskConfig.Builder();
											builder.setdefaultUserInfo(info);
											UdeskSDKManager.getInstance().entryChat(
													MainActivity.this.context, builder.build(), uid);
										} else {
											MainActivity.this.dismissLoading();
											MainActivity.this.showToast(R.string.network_error);
										}
									}
								},
								"我知道了", new CommonDialog.OnButtonClickListener() {
									@Override
									public void onButtonClick(int id,
											View checkbox) {
										// The dismiss button only hides the loading view; the
										// dialog closes through CommonDialog itself.
										MainActivity.this.dismissLoading();
									}
								});
						App.pendingTab = -1;
						return;
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求底栏红点状态
	 *
	 * @param categoryId 考试id
	 * @param type 请求类型
	 */
	public void loadTabbarForCategory(String categoryId, final String type) {

		// Uses the same endpoint as checkClassTabbar but adds the type, uid and session; the reply
		// is read only for its red-dot flag. setupTabBar calls this with type "8" each time it
		// rebuilds the bar.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("market", App.market);
		map.put("categoryId", categoryId);
		map.put("type", type);
		map.put("uid", App.getUser(context).getUid());
		map.put("sessionid", App.getUser(context).getSessionid());
		showLoading(false);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseRedDot(response);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onRedDotError(error);
			}
		};
		HttpUtil.request(context, requestTag, App.baseUrl + "/exam/findClassTabbar",
				"【首页】获取该考试是否有班级", map, listener, errorListener);
	}

	/**
	 * "redDot" equal to "1" turns the dot on, and any other value or a missing key turns it off.
	 * The adapter is updated only if it exists, and a reply whose errcode is not 0 leaves the dot
	 * unchanged.
	 */
	private void parseRedDot(String response) {
		dismissLoading();
		try {
			JSONObject obj = new JSONObject(response);
			int errcode = obj.optInt("errcode");
			if (errcode == 0) {
				if (obj.has("redDot")
						&& "1".equals( obj.optString("redDot"))) {
						hasRedDot = true;
				} else {
					hasRedDot = false;
				}

				if (mainBarAdapter != null) {
					mainBarAdapter.setRedDot(hasRedDot);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onRedDotError(VolleyError error) {
		dismissLoading();
		showToast(R.string.network_error);
	}

	/**
	 * Rebuilds the bottom bar from tabBars. An empty or null list shows an error toast and leaves
	 * the old bar in place. A grid with as many columns as tabs keeps every tab in one row; four
	 * tabs give span count 4. A new adapter replaces the static one on every call, and the red-dot
	 * request is sent again.
	 */
	public void setupTabBar(int currentTag, boolean showCourseTabs, boolean showMainTabs) {
		if (tabBars == null || tabBars.size() <= 0) {
			showToast(R.string.unknown_error);
			return;
		}
		GridLayoutManager gm = new GridLayoutManager(this, tabBars.size());
		barRecycler.setLayoutManager(gm);
		RecyclerView.RecycledViewPool rp = barRecycler.getRecycledViewPool();
		// Lets the pool keep up to 10 recycled views of view type 0.
		rp.setMaxRecycledViews(0, 10);
		barRecycler.setRecycledViewPool(rp);
		mainBarAdapter = new MainBarAdapter(currentTag, context, tabBars, getTemplateId(), showCourseTabs, showMainTabs);
		barRecycler.setAdapter(mainBarAdapter);
		loadTabbarForCategory(homeSelectCourse.getCategoryId() + "", "8");
		mainBarAdapter.setOnItemClickListener(new MainBarAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// 如果点击的不是当前选项卡
				if (App.currentTab != Integer.valueOf(tabBars.get(position).getType())) {
					mainBarAdapter.setSelectedType(Integer.valueOf(tabBars.get(position).getType()));
					switchFragment(Integer.valueOf(tabBars.get(position).getType()));
				}
			}

			@Override
			public void onScrollToTop(View view) {
				// Looks up the home scroll view inside whatever fragment currently fills the
				// content area; fragments without that view are not scrolled.
				MyScrollView sv = getSupportFragmentManager().findFragmentById(R.id.main_content_fl).getView().findViewById(R.id.home_scrollview);
				if (null != sv) {
					sv.fullScroll(View.FOCUS_UP);
				}
			}
		});
	}

	/**
	 * 设置底栏长度及切换底栏选项卡
	 *
	 * @param currentTag
	 *            当前选中的底栏选项类型
	 */
	public void initTabBar(int currentTag) {
		// Always builds the bar with both showCourseTabs and showMainTabs off.
		setupTabBar(currentTag, false, false);
	}

	public MainBarAdapter getTabAdapter() {
		return mainBarAdapter;
	}

	/**
	 * Builds the bar and opens the starting tab. It first needs a selection with at least one
	 * course, or it logs the problem and opens exam selection. Templates 1, 3 and 4 use fixed bar
	 * entries, and any other template uses the server's bar list, which tabBars then shares as the
	 * same list object. After the bar is built, it picks the current course, lets a saved default
	 * course override it, switches to the chosen tab and runs any pending jump.
	 */
	private void buildTabBars(int showTag, String categoryid) {
		if (homeSelectCourse == null || CollectionUtil.isEmpty(homeSelectCourse.getCourseList())) {
			FileLogger.error("VolleyHttpUtil", "-----------homeSelectCourse is null " + "or homeSelectCourse.getCourseList() is null");
			Intent intent = new Intent(context, SelectExaminActivity.class);
			startActivity(intent);
			return;
		}
		int templateId = getTemplateId();
		switch (templateId) {
			case 1:
				tabBars.clear();
				tabBars.add(new MainBarList(R.drawable.main_homebar_selector1, "练习", 1));
				tabBars.add(new MainBarList(R.drawable.main_icon_micro_class_selector, "0元课", 14));
				tabBars.add(new MainBarList(R.drawable.main_mybar_selector1, "我的", 6));
				break;
			case 3:
				tabBars.clear();
				tabBars.add(new MainBarList(R.drawable.main_icon_find_selector, "首页", 1));
				tabBars.add(new MainBarList(R.drawable.main_icon_study_selector, "学习", 15));
				tabBars.add(new MainBarList(R.drawable.main_icon_hot_sale_selector, "热卖", 4));
				tabBars.add(new MainBarList(R.drawable.main_icon_my_selector, "我的", 6));
				break;
			case 4:
				tabBars.clear();
				tabBars.add(new MainBarList(R.drawable.main_homebar_selector3, "首页", 1));
				tabBars.add(new MainBarList(R.drawable.main_icon_attend_class_selector, "上课", 20));
				tabBars.add(new MainBarList(R.drawable.main_icon_tiku_selector, "题库", 19));
				tabBars.add(new MainBarList(R.drawable.main_icon_gan_huo_selector, "发现", 16));
				tabBars.add(new MainBarList(R.drawable.main_mybar_selector3, "我的", 6));
				break;
			default:
				tabBars = homeSelectCourse.getAppTabbarList();
				break;
		}

		// With no bar list, the selection is reloaded up to two times (retryCount 0 and 1), with
		// showTag reset to 1 for each retry. The third time only shows a toast. Either way,
		// nothing further is built on this call.
		if (tabBars == null) {
			if (retryCount < 2) {
				loadInterestCourses(1);
				retryCount++;
			} else {
				showToast(R.string.unknown_error);
				return;
			}
			return;
		}

		if (tabBars.size() > 0) {
			// A requested tab is kept only if some bar entry has that type; otherwise the first
			// entry's type is used. Example: entries of types 1, 15, 4 and 6 with showTag 7 find
			// no match, hasTab is set false at the last index, and showTag becomes 1. A showTag of
			// 9528 is replaced here too unless an entry carries that type.
			if (showTag != 1) {
				boolean hasTab = true;
				for (int i = 0, len = tabBars.size(); i < len; i++) {
					if (showTag == Integer.parseInt(tabBars.get(i).getType())) {
						break;
					} else if (i == tabBars.size() - 1) {
						hasTab = false;
					}
				}
				if (!hasTab) {
					showTag = Integer.parseInt(tabBars.get(0).getType());
				}
			} else { // 默认显示底栏的第一个
				showTag = Integer.parseInt(tabBars.get(0).getType());
			}
			initTabBar(showTag);
		} else {
			showToast(R.string.unknown_error);
		}

		App.getInstance().homeSelectCourse = homeSelectCourse;
		// Non-empty, as checked at the start of this method, so index 0 below always exists.
		courseList = homeSelectCourse.getCourseList();

		int courseIndex = 0;
		// The argument is compared with course ids, not category ids: loadTabs passes "0", which
		// keeps index 0, while onCourseListMessage passes the courseId field. Example: "B" with
		// courses A, B and C selects index 1, and an id with no match falls back to index 0.
		if (!"0".equals(categoryid) && !TextUtils.isEmpty(categoryid)) {
			for (int i = 0; i < courseList.size(); i++) {
				CourseListBean courseListBean = courseList.get(i);
				if (categoryid.equals(courseListBean.getId())) {
					courseIndex = i;
					break;
				}
			}
		}

		App.getInstance().currentCourse = courseList.get(courseIndex);
		currentCourse = courseList.get(courseIndex);

		SharedPrefsHelper config = new SharedPrefsHelper(context, "user_"
				+ App.getUser(context).getUid(), MODE_PRIVATE);
		// Read from the per-user file; the saved bean itself becomes current when its id appears
		// in the list, unless showTag is 9528.
		String defaultCourse = config.getString("default_course", null);
		// 如果已设置默认科目且在课程列表中，则使用默认科目
		if (!TextUtils.isEmpty(defaultCourse) && showTag != 9528) {
			CourseListBean courseBean = new Gson().fromJson(defaultCourse, CourseListBean.class);
			for (CourseListBean courseListBean : homeSelectCourse.getCourseList()) {
				if (courseListBean.getId().equals(courseBean.getId())) {
					App.getInstance().currentCourse = courseBean;
					MainActivity.currentCourse = courseBean;
					break;
				}
			}
		}

		// Each listed type is forwarded unchanged. Any other value, including 1 and 3, falls to
		// the default branch, which shows type 5 for 9528 and the home tab otherwise.
		switch (showTag) {
			case 2: // 班级选项卡
				switchFragment(2);
				break;

			case 4: // 精选选项卡
				switchFragment(4);
				break;

			case 6: // 我的选项卡
				switchFragment(6);
				break;

			case 7: // 直播选项卡
				switchFragment(7);
				break;

			case 9: // 公开班选项卡
				switchFragment(9);
				break;

			case 10: // 购买选项卡
				switchFragment(10);
				break;

			case 5: // 我的班级选项卡
				switchFragment(5);
				break;

			case 8: // 我的题目
				switchFragment(8);
				break;

			case 11: // 章节课选项卡
				switchFragment(11);
				break;

			case 12: // 高频题库选项卡
				switchFragment(12);
				break;

			case 13: // 直播模块
				switchFragment(13);
				break;

			case 14: // 微课
				switchFragment(14);
				break;

			case 15:
				switchFragment(15);
				break;

			case 16:
				switchFragment(16);
				break;
			case 20:
				switchFragment(20);
				break;
			case 19:
				switchFragment(19);
				break;

			default:
				if (showTag == 9528) {
					switchFragment(5);
				} else {
					// 默认显示首页
					switchFragment(1);
				}
				break;
		}

		// Runs after the first fragment transaction is committed, so a pending jump opens on top
		// of the main screen.
		checkPendingJump();
	}

	/**
	 * Performs a deep-link jump saved earlier, only when the default preferences say the user is
	 * logged in and the user is not a visitor. The pending flag is cleared before the jump so it
	 * is not repeated, and a null jump parameter leaves the flag set for a later try.
	 */
	private void checkPendingJump() {
        if (AppStateManager.getInstance().hasPendingJump(this)) {
            boolean isLogin = new SharedPrefsHelper(context, null, MODE_PRIVATE).getBoolean("login_state", false);
            if (isLogin && !App.isVisitor) {
                JumpParam jumpParam = AppStateManager.getInstance().getJumpParam(context);
                if (jumpParam != null) {
                    AppStateManager.getInstance().setJumpPending(context, false);
                    JumpHelper.getInstance().jump(context, jumpParam);
                }
            }
        }
    }

	/**
	 * Passing "0" means no preselected course, so buildTabBars starts from the first course.
	 */
	private void loadTabs(int showTag) {
		buildTabBars(showTag, "0");
	}

	@Override
	protected void onCourseListMessage(Message msg) {
		switch (msg.what) {
			// Reply posted by SelectSubjectActivity.loadCourseList. A null payload is ignored;
			// otherwise the selection is cached as JSON under "App_category" in the per-user file
			// and the bar is rebuilt.
			case COURSE_LIST_MSG_GET_INTEREST_COURSES:
				if (msg.obj != null) {
					homeSelectCourse = (HomeSelectCourse) msg.obj;
					// 更新课程缓存
					SharedPrefsHelper.SharedPrefsEditor edit = userPrefs.edit();
					edit.putString("App_category", new Gson().toJson(homeSelectCourse));
					edit.apply();
					if (pendingCategory != -1) {
						buildTabBars(pendingCategory, courseId);
						pendingCategory = -1;
					} else {
						loadTabs(1);
					}
				}
				break;

			default:
				super.onCourseListMessage(msg);
				break;
		}
	}

	/**
	 * One-shot check per ad page. Example: the first call for "首页" returns true and stores false,
	 * and later calls return false until App.resetAdShowFlags is set, which first resets every key
	 * to true. A key not in the map returns false and leaves the reset flag alone. Putting a value
	 * under an existing key is not a structural change to a HashMap, so writing during these loops
	 * does not disturb iteration.
	 */
	public static boolean isTabEnabled(String key) {
		if (tabEnabledMap.containsKey(key)) {
			if (App.resetAdShowFlags) {
				Set<String> set = tabEnabledMap.keySet();
				for (String name : set) {
					tabEnabledMap.put(name, true);
				}
				App.resetAdShowFlags = false;
			}
			Set<String> set = tabEnabledMap.keySet();
			for (String name : set) {
				if (name.equals(key)) {
					boolean enabled = tabEnabledMap.get(name);
					tabEnabledMap.put(name, false);
					return enabled;
				}
			}
		}
		return false;
	}

	/**
	 * Requests the ad list for one page and shows the ad dialog when it is non-empty. The page
	 * name from AdPageUtil serves both as the request tag and as the tabEnabledMap key.
	 */
	public static void fetchAds(final String type, String categoryid, String courseid, String version,
			final String pageType, final Context context) {
		String loadTag = AdPageUtil.getPageName(pageType);
		HashMap<String, String> map = new HashMap<>(16);
		map.put("type", type);
		map.put("market", App.market);
		map.put("categoryid", categoryid);
		map.put("courseid", courseid);
		map.put("uid", App.getUser(context).getUid());
		map.put("version", version);
		map.put("pageType", pageType);

		// When App.adChanged is set, the request is forced with isChange "1" and the flag is
		// cleared, and the once-per-page check is skipped, so that page's entry in tabEnabledMap
		// stays as it was.
		if (App.adChanged) {
			map.put("isChange", "1");
			App.adChanged = false;
		} else {
			if (!MainActivity.isTabEnabled(loadTag)) {
				return;
			}
			map.put("isChange", "0");
		}
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					int errcode = obj.optInt("errcode");
					if (errcode == 0) {
						ADMData admData = new Gson().fromJson(response, ADMData.class);
						// Only a successful reply with at least one ad opens the dialog; the
						// context passed in must still be able to host one.
						if (admData != null && admData.getList().size() > 0) {
							showAdDialog(admData.getList(), context);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast toast = CustomToast.makeText(context,
						R.string.network_error,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		};
		HttpUtil.request(context, loadTag, App.baseUrl + "/userInfo/getAdList",
				"【首页】获取广告列表", map, listener, errorListener);

	}

	/**
	 * Reports one ad event (such as a view or click) for a page; the request is tagged with the
	 * caller's loadTag. A successful reply is parsed, but nothing is done with it, and a failure
	 * only shows a toast.
	 */
	public static void recordAdEvent(String id, String event, String pageType, final Context context,
			String loadTag) {
		HashMap<String, String> map = new HashMap<>(16);
		map.put("market", App.market);
		map.put("uid", App.getUser(context).getUid());
		map.put("id", id);
		map.put("event", event);
		map.put("pageType", pageType);

		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseAddRecordResult(response);
			}

			public void parseAddRecordResult(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					int errcode = obj.optInt("errcode");
					if (errcode == 0) {

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast toast = CustomToast.makeText(context,
						R.string.network_error,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		};
		HttpUtil.request(context, loadTag, App.baseUrl + "/userInfo/addAdRecord",
				"添加广告记录",
				map, listener, errorListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		// Tab redirects set by other screens are applied on return. For 9527, the class module is
		// checked first and App.pendingTab stays set until that reply is handled. For 9528,
		// nothing happens here, because onNewIntent and switchFragment handle it. Any other value
		// switches to that tab and clears it.
		if (App.pendingTab != -1) {
			if (App.pendingTab == 9527) {
				if (App.classExam != null && App.classExam.getCategoryId() != null) {
					checkClassTabbar(App.classExam.getCategoryId());
				}
			} else if (App.pendingTab == 9528) {
				return;
			} else {
				// switchFragment itself rebuilds the bar with this tab selected and clears
				// App.pendingTab, so clearing it again here changes nothing further.
				switchFragment(App.pendingTab);
				App.pendingTab = -1;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Must run before tab building. The two offline bar items route clicks to onClick, and the
	 * static layouts are cleared in onDestroy.
	 */
	private void bindViews() {
		menuLayout = findViewById(R.id.main_menu);
		barRecycler = this.findViewById(R.id.mainbar_rv);
		contentLayout = this.findViewById(R.id.main_content_fl);
		offlineLayout = findViewById(R.id.offline_ll);
		homeBarLayout = findViewById(R.id.main_homebar_ll);
		myBarLayout = findViewById(R.id.main_mybar_ll);
		homeBarLayout.setOnClickListener(this);
		myBarLayout.setOnClickListener(this);
	}

	private LinearLayout homeBarLayout;
	private LinearLayout myBarLayout;

	/**
	 * Replaces the content fragment with a new instance for the given tab type and records it in
	 * App.currentTab. A set App.pendingTab overrides the argument, and 9528 maps to type 5.
	 * Example: a call with tag 1 while pendingTab is 4 shows type 4, then rebuilds the bar with 4
	 * selected and clears pendingTab. The transaction is not added to the back stack, so Back
	 * reaches the exit logic in onBackPressed.
	 */
	public void switchFragment(int tag) {
		int type = tag;
		if (App.pendingTab != -1) { // 有待切换的选项卡时优先切换
			type = App.pendingTab;
		}
		if (App.pendingTab == 9528) { // 跳转到我的班级
			type = 5;
		}

		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch (type) {
			case 1: // 首页
				App.currentTab = 1;
				Bundle bundle = new Bundle();
				// The home page receives the current course as JSON, so currentCourse must be
				// chosen before this call.
				bundle.putString("courseListBean", new Gson().toJson(currentCourse));

				if (getTemplateId() == 1) {
					moduleHomeFragment = new ModuleHomeFragment1();
					moduleHomeFragment.setArguments(bundle);
					ft.replace(R.id.main_content_fl, moduleHomeFragment);
				} else if (getTemplateId() == 3) {
					FindFragment homeFragmentOther = new FindFragment();
					ft.replace(R.id.main_content_fl, homeFragmentOther);
				} else if (getTemplateId() == 4) {
					HomeFragmentTwo homeFragmentOther = new HomeFragmentTwo();
					ft.replace(R.id.main_content_fl, homeFragmentOther);
				} else {
					homeFragment = new HomeFragment();
					homeFragment.setArguments(bundle);
					ft.replace(R.id.main_content_fl, homeFragment);
				}
				// Only the offline bar is highlighted manually; the online bar's selection is kept
				// by its adapter.
				if (App.isOffline) {
					selectBarItem(R.id.main_homebar_ll, R.id.main_homebar_iv, R.id.main_homebar_tv);
				}
				break;
			case 2: // 班级
				App.currentTab = 2;
				classFragment = new ClassFragment();
				bundle = new Bundle();
				// Read from the intent that launched the activity, with 0 when absent.
				bundle.putInt("isClass", getIntent().getIntExtra("isClass", 0));
				classFragment.setArguments(bundle);
                ft.replace(R.id.main_content_fl, classFragment);
				break;
			case 3: // 免费领取
				// Opens a separate screen instead of a fragment; App.currentTab is not changed,
				// and the transaction commits with no change.
				startActivity(new Intent(this, FreeCollarActivity.class).putExtra("categoryId", homeSelectCourse.getCategoryId()));
				break;
			case 4: // 精选
				App.currentTab = 4;
				bundle = new Bundle();
				// A course id left by another screen is passed once and then consumed.
				if (App.pendingCourseId != -1) {
					bundle.putInt("courseId", App.pendingCourseId);
					App.pendingCourseId = -1;
				}
				// 使用底栏中精选选项卡的标题
				String title = "购买";
				if (tabBars != null && tabBars.size()>0) {
					for (int i = 0; i < tabBars.size(); i++) {
						if (String.valueOf(4).equals(tabBars.get(i).getType())) {
							title = tabBars.get(i).getTitle();
							break;
						}
					}
				}
				bundle.putString("title", title);
				if (getTemplateId() == 1) {
					featuredCourseOneFragment = new FeaturedCourseOneFragment();
					featuredCourseOneFragment.setArguments(bundle);
                    ft.replace(R.id.main_content_fl, featuredCourseOneFragment);

				} else if (getTemplateId() == 3) {
					FeaturedCourseTowFragment featuredCourseOtherFragment = new FeaturedCourseTowFragment();
					featuredCourseOtherFragment.setArguments(bundle);
					ft.replace(R.id.main_content_fl, featuredCourseOtherFragment);
				} else {
					featuredCourseFragment = new FeaturedCourseFragment();
					featuredCourseFragment.setArguments(bundle);
                    ft.replace(R.id.main_content_fl, featuredCourseFragment);
				}
				break;

			case 5: // 我的班级
				App.currentTab = 5;
				myClassFragment = new MyClassFragment();
                ft.replace(R.id.main_content_fl, myClassFragment);
				break;

			case 6: // 我的

				App.currentTab = 6;
				if (getTemplateId() == 1) {
					mineFragment = new MineFragment();
                    ft.replace(R.id.main_content_fl, mineFragment);
				} else if (getTemplateId() == 3) {
					MTowMineFragment mTowMineFragment = new MTowMineFragment();
					ft.replace(R.id.main_content_fl, mTowMineFragment);
				} else if (getTemplateId() == 4) {
					MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
					ft.replace(R.id.main_content_fl, myBKTKFragment);
				} else if (isBkClassroom()) {
					bkktMyFragment = new BkktMyFragment();
                    ft.replace(R.id.main_content_fl, bkktMyFragment);
				} else {
					myFragment = new MyFragment();
                    ft.replace(R.id.main_content_fl, myFragment);
				}
				if (App.isOffline) {
					selectBarItem(R.id.main_mybar_ll, R.id.main_mybar_iv, R.id.main_mybar_tv);
				}
				break;
			case 7: // 直播
				App.currentTab = 7;
				LiveFragmentNew lfn = new LiveFragmentNew();
                ft.replace(R.id.main_content_fl, lfn);
				break;
			case 8: // 我的题目
				App.currentTab = 8;
				MyQuestionsFragment myQuestionsFragment = MyQuestionsFragment.newInstance(false);
				ft.replace(R.id.main_content_fl, myQuestionsFragment);
				break;

			case 9: // 公开班
				App.currentTab = 9;
				PublicClassFragment publicClassFragment = new PublicClassFragment();
                ft.replace(R.id.main_content_fl, publicClassFragment);
				break;

			case 10: // 购买
				App.currentTab = 10;
				// Same arguments and fragment choice as type 4, including the title taken from the
				// type-4 bar entry.
				bundle = new Bundle();
				if (App.pendingCourseId != -1) {
					bundle.putInt("courseId", App.pendingCourseId);
					App.pendingCourseId = -1;
				}
				// 使用底栏中精选选项卡的标题
				String tabTitle = "购买";
				if (tabBars != null && tabBars.size()>0) {
					for (int i = 0; i < tabBars.size(); i++) {
						if (String.valueOf(4).equals(tabBars.get(i).getType())) {
							tabTitle = tabBars.get(i).getTitle();
							break;
						}
					}
				}
				bundle.putString("title", tabTitle);
				if (getTemplateId() == 1) {
					featuredCourseOneFragment = new FeaturedCourseOneFragment();
					featuredCourseOneFragment.setArguments(bundle);
                    ft.replace(R.id.main_content_fl, featuredCourseOneFragment);

				} else if (getTemplateId() == 3) {
					FeaturedCourseTowFragment featuredCourseOtherFragment = new FeaturedCourseTowFragment();
					featuredCourseOtherFragment.setArguments(bundle);
					ft.replace(R.id.main_content_fl, featuredCourseOtherFragment);
				} else {
					featuredCourseFragment = new FeaturedCourseFragment();
					featuredCourseFragment.setArguments(bundle);
                    ft.replace(R.id.main_content_fl, featuredCourseFragment);
				}
				break;
			case 11: // 章节课
				App.currentTab = 11;

				bundle = new Bundle();
				// Passes App.pendingCourseId as it stands (-1 when none) without consuming it, and
				// reads the category from App's selection, which buildTabBars sets.
				bundle.putInt("courseId", App.pendingCourseId);
				bundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));

				HomeVideoModuleFragment videoFragment = new HomeVideoModuleFragment();
				videoFragment.setArguments(bundle);
				ft.replace(R.id.main_content_fl, videoFragment);
				break;
			case 12: // 高频题库
				App.currentTab = 12;

				bundle = new Bundle();
				bundle.putInt("courseId", App.pendingCourseId);
				bundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));

				QuestionBankCourseFragment questionBankCourseFragment = new QuestionBankCourseFragment();
				questionBankCourseFragment.setArguments(bundle);
				ft.replace(R.id.main_content_fl, questionBankCourseFragment);
				break;
			case 13: // 直播模块
				App.currentTab = 13;
				bundle = new Bundle();
				bundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));

				HomeLiveModuleFragment homeLiveModuleFragment = new HomeLiveModuleFragment();
				homeLiveModuleFragment.setArguments(bundle);
				ft.replace(R.id.main_content_fl, homeLiveModuleFragment);
				break;
			case 14: // 微课程
				App.currentTab = 14;
				bundle = new Bundle();
				bundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));

				HomeMicroClassFragment homeMicroClassFragment = new HomeMicroClassFragment();
				homeMicroClassFragment.setArguments(bundle);
				ft.replace(R.id.main_content_fl, homeMicroClassFragment);
				break;
			case 15: // 学习
			App.currentTab = 15;

				StudyFragment studyFragment = new StudyFragment();
				ft.replace(R.id.main_content_fl, studyFragment);
				break;

			case 16:
				App.currentTab = 16;

				DiscoverFragment discoverFragment = new DiscoverFragment();
				ft.replace(R.id.main_content_fl, discoverFragment);
				break;
			case 20:
				App.currentTab = 20;
				AttendClassFragment attendClassFragment = new AttendClassFragment();
				ft.replace(R.id.main_content_fl, attendClassFragment);
				break;
			case 19:
				App.currentTab = 19;
				QuestionBankFragment questionBankFragment = new QuestionBankFragment();
				ft.replace(R.id.main_content_fl, questionBankFragment);
				break;
			default:
				break;
		}
		// Every path commits, including type 3 and unknown types, whose transactions are empty.
		ft.commit();

		// Rebuilding the bar here keeps its selected item in step with the tab that App.pendingTab
		// forced.
		if (App.pendingTab != -1) {
			initTabBar(App.pendingTab);
			App.pendingTab = -1;
		}
	}

	/**
	 * 点击底栏导航选项时，更换选中样式
	 *
	 * @param layoutId
	 *            选中的底栏项布局
	 * @param iconRes
	 *            选中的底栏项图标
	 * @param labelRes
	 *            选中的底栏项文字
	 */
	public void selectBarItem(int layoutId, int iconRes, int labelRes) {
		// Despite their names, all three arguments are view ids resolved with findViewById, and
		// the views must exist in the current layout.
		if (homeBarSelected != null) {
			homeBarSelected.setSelected(false);
		}
		if (barIcon != null) {
			barIcon.setSelected(false);
		}
		if (barLabel != null) {
			barLabel.setSelected(false);
		}

		homeBarSelected = findViewById(layoutId);
		barIcon = findViewById(iconRes);
		barLabel = findViewById(labelRes);
		homeBarSelected.setSelected(true);
		barIcon.setSelected(true);
		barLabel.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		// Only the two offline bar items register this listener.
		int id = v.getId();
		if (id == R.id.main_homebar_ll) {
			switchFragment(1);
		} else if (id == R.id.main_mybar_ll) {
			switchFragment(6);
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms shows the toast; a second press at 11500 ms is within 2000
		// ms and exits, while one at 12500 ms shows the toast again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			CustomToast toast = CustomToast.make(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT);
			toast.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// Exit order: the app state is saved, the activity's own back handling runs, the VOD
			// player resources are released, App-wide cleanup runs and the activity finishes.
			AppStateManager.getInstance().onExit(context);
			super.onBackPressed();
			VodSite.release();
			App.exit();
			finish();
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
	}

	/**
	 * 弹出广告弹窗
	 */
	public static void showAdDialog(List<ADMData.ListBean> lb, Context mContext) {
		// Nothing is shown for a null or empty list or a null context.
		if (lb != null && lb.size() > 0 && mContext != null) {
			AdMainDialog adMainDialog = new AdMainDialog(mContext, lb);
			adMainDialog.show();
		}
	}

	/**
	 * 通知权限提示弹窗
	 */
	public void showNoticeDialog() {
		// Shows a dialog that can be closed only by its close button or its settings button. The
		// close button records that the dialog was closed, and the settings button opens the
		// system notification settings for this app. Before showing, it reconciles the stored
		// "isOpenNoticeAuthority" value with the real setting through homeFragment, which must not
		// be null here.
		Dialog courseNoticeDialog = new Dialog(context, R.style.dialog_style);
		Window window = courseNoticeDialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.CENTER);
			courseNoticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			window.getDecorView().setBackgroundColor(Color.TRANSPARENT);// 使得圆角透明
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(wl);
		}
		courseNoticeDialog.setCancelable(false);
		courseNoticeDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_notification_msg, null);
		view.findViewById(R.id.close_iv).setOnClickListener(v -> {
			courseNoticeDialog.dismiss();
			AppStateManager.getInstance().recordNoticeDialogClosed(context);
		});
		View btnView = view.findViewById(R.id.btn_go);
		btnView.setSelected(true);
		btnView.setOnClickListener(v -> {
			courseNoticeDialog.dismiss();
			Intent settingsIntent = new Intent();
			// Android 8.0 and later use the official package extra, Lollipop through Android 7
			// take package and uid extras, and older versions open the app details page.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				settingsIntent.putExtra("app_package", this.getPackageName());
				settingsIntent.putExtra("app_uid", this.getApplicationInfo().uid);
			} else {
				settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				settingsIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
			}
			// A new task flag is set so the settings screen can start from the dialog's click
			// handler.
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(settingsIntent);
		});
		String isOpenNoticeAuthority = new SharedPrefsHelper(context, null, MODE_PRIVATE).getString("isOpenNoticeAuthority", "");
		// Example: notifications on with a stored "0" reports "1"; notifications off with a stored
		// "1" reports "0". An empty stored value with notifications on goes to the second branch,
		// which reports nothing.
		if (isNotificationEnabled(this) && !TextUtils.isEmpty(isOpenNoticeAuthority)) {
			if ("0".equals(isOpenNoticeAuthority)) {
				homeFragment.updateNoticeAuthority("1");
			}
		} else {
			if ("1".equals(isOpenNoticeAuthority)) {
				homeFragment.updateNoticeAuthority("0");
			}
		}
		courseNoticeDialog.setContentView(view);
		courseNoticeDialog.show();
	}

	/**
	 * Any exception from the compat check is printed and treated as notifications off.
	 */
	public boolean isNotificationEnabled(Context context) {
		boolean isOpened = false;
		try {
			isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpened;
	}

	/**
	 * A null selection is replaced by an empty one with template 0, so homeSelectCourse is
	 * non-null after this call. Template 0 selects the server bar list and the default fragments.
	 */
	public static int getTemplateId() {
		if (homeSelectCourse == null) {
			homeSelectCourse = new HomeSelectCourse();
			homeSelectCourse.setTemplateId(0);
		}
		return homeSelectCourse.getTemplateId();
	}

	/**
	 * 是否为课堂版本
	 */
	public static boolean isBkClassroom() {
		// Compares two fixed strings, so the answer is the same on every call.
		return  "com.bkclassroom".equals("com.cloudquestionbank_security");
	}

	/**
	 * 是否启用模块A
	 *
	 * @return
	 */
	public static boolean isModuleEnabledA() {
		// Switches on the fixed package string, so the answer is the same on every call; that
		// string is not among these cases, so this returns false.
		switch ("com.cloudquestionbank_security") {
			case "cn.bkw_builderstw":
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_cpa":
            case "cn.bkw_fund":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_bank":
			case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_securities":
			case "cn.bkw_middle_accounts":
			case "cn.bkw_middle_economists":
			case "cn.bkw_Junior_accountant":
			case "cn.bkw_fire_control":
			case "cn.manufacturing_cost":
			case "com.prisavan_health":
			case "com.bkquestionbank_secondfire":
				return true;
			default:
				return false;
		}
	}

	/**
	 * 是否启用模块B
	 *
	 * @return
	 */
	public static boolean isModuleEnabledB() {
		// The switched package string appears among these cases, so this returns true on every
		// call.
		switch ("com.cloudquestionbank_security") {
			case "com.cloudquestionbank_junioraccountant":
			case "com.cloudquestionbank_erjian":
			case "com.cloudquestionbank_fund":
			case "com.cloudquestionbank_health":
			case "com.cloudquestionbank_teacher":
			case "com.cloudquestionbank_meconomist":
			case "com.cloudquestionbank_futures":
			case "com.cloudquestionbank_institute":
			case "com.cloudquestionbank_abuilding":
			case "com.cloudquestionbank_bank":
			case "com.cloudquestionbank_bankrecruit":
			case "com.cloudquestionbank_security":
			case "com.cloudquestionbank_maccounting":
			case "com.cloudquestionbank_registaccountant":
			case "cn.yutk_fire":
				return true;
			default:
				return false;
		}
	}

	/**
	 * 是否启用模块C
	 *
	 * @return
	 */
	public static boolean isModuleEnabledC() {
		switch ("com.cloudquestionbank_security") {
			case "com.cqwgquestionbank_firetfw":
			case "com.prisavan_abuildingtfw":
			case "com.prisavan_registaccountanttfw":
			case "com.tfking_junioraccountant":
			case "com.tfking_teacher":
			case "com.tfking_fund":
			case "com.tfking_securities":
			case "com.tfking_erjian":
			case "com.tfking_meconomist":
			case "com.tfking_maccounting":
			case "com.tfking_health":
			case "com.tfking_bank":
			case "com.tfking_institute":
			case "com.tfking_futures":
			case "com.tfking_bankrecruit":
				return true;
			default:
				return false;
		}
	}

	/**
	 * 是否启用模块D
	 *
	 * @return
	 */
	public static boolean isModuleEnabledD() {
		// Only the default branch exists, so this always returns false.
		switch ("com.cloudquestionbank_security") {
			default:
				return false;
		}
	}

	/**
	 * 上报GIO绑定信息
	 */
	private void reportGioBinding() {
		// Reports the device uuid, user id, package, market, visitor flag and platform "2" to the
		// analytics binding endpoint. onCreate calls it only when App.needReportGio is set.
		HashMap<String, String> map = new HashMap<>(8);
		map.put("phone_uuid", App.getPhoneUuid(context));
		map.put("userid", App.getUser(context).getUid());
		map.put("package_name", "com.cloudquestionbank_security");
		map.put("market", App.market);
		map.put("is_visitor", App.isVisitor?"1":"0");
		map.put("platform", "2");
		HttpUtil.request(context, requestTag, App.baseUrl + "/index/addGIOMsg",
				"添加gio绑定信息", map, response -> onGioSuccess(response), error -> onGioError(error));
	}

	/**
	 * Failures go to the base activity's shared request-error handling.
	 */
	private void onGioError(VolleyError error) {
		onRequestError();
	}

	/**
	 * A successful reply needs no handling.
	 */
	private static void onGioSuccess(String response) {

	}
}
