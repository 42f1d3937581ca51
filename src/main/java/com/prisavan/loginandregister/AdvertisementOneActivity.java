/*
 * Shows the launch ad screen and then forwards once to a next screen picked by the "act" intent
 * extra. readIntent parses the "banner" JSON. When MainActivity.isModuleEnabledA() is true, it
 * keeps only one ad, chosen by a rotating position saved in preferences. initViews then fills an
 * endlessly looping pager with dot indicators, starts a five-step countdown on a Handler, and a
 * separate Handler auto-scrolls every two seconds while the pager is not touched. Every exit path
 * (countdown end, skip button, ad click, returning via onResume, missing ads) goes through
 * jumpToNext, which the jumpStarted flag makes run only once.
 */
package com.prisavan.loginandregister;

import adapter.RootAdsPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectExaminTwoActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.utils.JumpHelper;
import com.prisavan.utils.OnViewClickListener;
import com.prisavan.utils.SharedPrefsHelper;
import com.prisavan.view.RootAdsViewPager;
import com.cloudquestionbank_security.R;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 进入APP前的广告引导页面
 * 每次进到该页面时轮换展示的广告
 */
public class AdvertisementOneActivity extends BaseActivity {
    /**
     * Written by the pager's touch listener and read by autoScrollTask, which skips advancing
     * while this is true.
     */
    private boolean touching = false; //页面容器触摸状态（true: 触摸点击，false 触摸松开）
    private int skipSeconds = 5; // 广告显示 5 秒后跳转
    /**
     * Cleared by an ad click or the skip button; the countdown then no longer forwards, and
     * onResume forwards instead.
     */
    private boolean autoJumpEnabled = true; // 用户点击后不再自动跳转
    private boolean jumpStarted = false; // 标记是否已经开始跳转，避免重复跳转
    private TextView jumpButton;//显示几秒后跳过
    private TextView titleText;//标题内容
    private TextView contentText;//正文内容
    /**
     * Only this instance's runtime class is used, as the Intent target in jumpToNext; it is set by
     * readIntent from the "act" extra.
     */
    private Activity nextActivity; // 表示下一个页面的活动

    private View defaultAd;//默认广告图
    private View fireControlAd;//专属广告图
    /**
     * Parsed from the "banner" extra; readIntent may cut its list down to a single entry before
     * the pager sees it.
     */
    private ADMData bannerData = null; // 服务器端广告数据

    private HomeSelectCourse selectedCourse; // 存储选择的课程
    private String courseId = "";
    private boolean loggedIn = false;  //登录状态

    private Context context;
    private SharedPrefsHelper prefs; //SP操作
    private RootAdsViewPager adsPager; //广告滚动容器
    private RootAdsPagerAdapter adsAdapter; //广告数据适配器
    private LinearLayout pagerIndicator; //指示器容器
    /**
     * Index of the ad to show this launch; readIntent wraps it to 0 when it is past the end and
     * saves the incremented value as "CurBootAdPosition".
     */
    private int bootAdPosition;  //当前广点点位位置
    private SharedPrefsHelper.SharedPrefsEditor prefsEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        context = activityContext;
        // 初始化数据并设置广告
        initViews();
    }

    private void initViews() {
        // prefs, bootAdPosition and prefsEditor must be ready before readIntent, which reads and
        // writes the rotation position through them.
        prefs = new SharedPrefsHelper(activityContext, null, Context.MODE_PRIVATE);
        loggedIn = prefs.getBoolean("login_state", false);
        bootAdPosition = prefs.getInt("CurBootAdPosition", 0); //当前广点点位位置
        prefsEditor = prefs.edit();
        adsAdapter = new RootAdsPagerAdapter();

        // 获取指示器容器
        pagerIndicator = findViewById(R.id.root_ad_pager_indicator);
        adsPager = findViewById(R.id.root_ad_pager);

        // Runs after the pager and indicator are looked up, because the single-ad branch hides the
        // indicator and disables scrolling on the pager.
        readIntent();
        if (App.bootAdEnabled){
            if (bannerData != null && bannerData.getList().size() > 0) {
                App.bootAdShown = true;
                adsPager.setAdapter(adsAdapter);
                adsAdapter.setData(bannerData.getList());
                buildIndicators();

                // 无限循环，轮播最大数的一半为开头
                if (bannerData != null && bannerData.getList().size() > 1) {
                    // Starts near Integer.MAX_VALUE / 2 and walks down to the nearest multiple of
                    // the ad count, so the first page maps to ad 0 with plenty of room to scroll
                    // both ways. With 4 ads: 1073741823, 822 and 821 leave remainders 3, 2 and 1,
                    // so the pager starts at 1073741820.
                    for (int i = 1073741823; i > bannerData.getList().size(); i--) {
                        if (i % bannerData.getList().size() == 0) {
                            adsPager.setCurrentItem(i);
                            break;
                        }
                    }
                } else {
                    adsPager.setCurrentItem(0);
                }
            } else {
                // No ads to show, so the screen forwards at once; the rest of initViews still
                // runs, and the jumpStarted flag stops a second forward.
                jumpToNext();
            }
        }else {
            jumpToNext();
        }
        adsPager.setOnRootAdsPagerItemClickListener(new RootAdsViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Maps the virtual page position back to a real ad index; for example, with 4 ads
                // position 1073741821 gives index 1.
                int i = position % bannerData.getList().size();
                // Stops the countdown from forwarding; if this screen is returned to after the
                // ad's target opens, onResume does the forward.
                autoJumpEnabled = false;
                if (!loggedIn) {
                    jumpToNext();
                } else {
                    if (bannerData != null && bannerData.getList().size() > 0) {
                        ADMData.ListBean listBean = bannerData.getList().get(i);
                        if (listBean != null){
                            // Records the click with event code "2"; the skip button records code
                            // "3" for the first ad.
                            MainActivity.recordAdEvent(listBean.getId(), "2", "", context, AdvertisementOneActivity.this.getClass().getSimpleName());
                            ViewPagerBanner vpb = converter.BannerConverter.toViewPagerBanner(listBean);
                            final JumpParam jumpParam = new JumpParam(vpb);
                            // JumpHelper.jump runs on a new background thread, not on the UI
                            // thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    JumpHelper.getInstance().jump(activityContext, jumpParam);
                                }
                            }).start();
                            // Only page id "16" forwards right away; any other target leaves this
                            // screen open beneath it until onResume.
                            if (TextUtils.equals(jumpParam.getPageId(), "16")) {
                                jumpToNext();
                            }
                        }
                    }
                }
            }
        });

        adsPager.setOnRootAdsViewPagerTouchListener(new RootAdsViewPager.OnTouchStateListener() {
            @Override
            public void onTouchChanged(boolean touched) {
                touching = touched;
            }
        });

        adsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The size check avoids a modulo by zero; the result picks which dot is
                // highlighted.
                int pagePosition = (bannerData.getList().size() == 0) ? 0 : position % bannerData.getList().size();
                updateIndicator(pagePosition);
            }
        });

        defaultAd =  findViewById(R.id.default_ad);
        fireControlAd =  findViewById(R.id.bkw_firecontrol_ad);
        jumpButton = findViewById(R.id.id_jump);
        jumpButton.setOnClickListener(jumpClickListener);
        titleText = findViewById(R.id.id_tv_title);
        contentText = findViewById(R.id.id_tv_content);
        updateSkipText();
        // showAdContent switches on a fixed string that matches one of its cases, so this branch
        // always shows the exclusive ad and hides the default one.
        boolean showContent = showAdContent();
        if (showContent){  //加载专属广告图
            defaultAd.setVisibility(View.GONE);
            fireControlAd.setVisibility(View.VISIBLE);
        }else {  //加载默认广告图
            fireControlAd.setVisibility(View.GONE);
            defaultAd.setVisibility(View.VISIBLE);
        }
    }

    // 按包名决定是否显示专属广告内容
    private boolean showAdContent() {
        // The current year is put in front of the content string resource, and the title resource
        // is set on the same path.
        switch ("com.cloudquestionbank_security"){
            case "cn.bkw_middle_accounts"://中级会计
            case "cn.bkw_middle_economists"://中级经济师
            case "cn.bkw_futures"://期货从业资格
            case "com.prisavan_registaccountanttfw"://注册会计师
            case "cn.bkw_cpa"://注册会计师
            case "cn.bkw_bank"://银行招聘
            case "cn.bkw_fund"://基金
            case "cn.bkw_builderstw"://建造师
            case "cn.bkw_Junior_accountant":// 初级会计
            case "cn.bkw_fire_control":// 消防工程师
            case "cn.bkw_securities":// 证券从业
            case "cn.yutk_fire":// 消防工程师
            case "com.cloudquestionbank_junioraccountant":// 初级会计
            case "com.bkquestionbank_institute":// 银行从业
            case "com.cloudquestionbank_futures":// 期货从业资格
            case "com.cloudquestionbank_security":// 证券从业
            case "com.cloudquestionbank_health":// 健康管理师
            case "com.cloudquestionbank_meconomist":// 中级经济师
            case "com.cloudquestionbank_maccounting":// 中级会计
            case "com.cloudquestionbank_registaccountant":// 注册会计师
            case "com.cloudquestionbank_bank":// 银行从业
            case "com.cloudquestionbank_bankrecruit":// 银行招聘
            case "com.bkquestionbank_bankrecruit":// 银行招聘
            case "com.cloudquestionbank_institute":// 银行从业
            case "com.cloudquestionbank_teacher":// 教师资格证
            case "com.bkquestionbank_teacher":// 教师资格证
            case "com.cloudquestionbank_erjian":// 二建
            case "com.cloudquestionbank_abuilding":// 一建
            case "com.bkquestionbank_abuilding":// 一建
            case "com.cloudquestionbank_fund":// 基金
            case "com.tfking_securities":// 证券从业
            case "com.tfking_junioraccountant":// 初级会计
            case "com.tfking_meconomist":// 中级经济师
            case "com.tfking_health":// 健康管理师
            case "com.tfking_institute":// 银行从业
            case "com.tfking_maccounting":// 中级会计
            case "com.tfking_teacher":// 教师资格证
            case "com.tfking_erjian":// 二建
            case "com.tfking_bank":// 银行从业
            case "com.tfking_bankrecruit":// 银行招聘
            case "com.tfking_fund":// 基金
            case "com.tfking_futures":// 期货
                // 显示后续内容
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                String message = currentYear + getResources().getString(R.string.advertisement_content);
                titleText.setText(getResources().getString(R.string.advertisement_title));
                contentText.setText(message);
                return true;
            default:
                // 显示默认内容
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only true after the user clicked an ad or skip, so coming back to this screen forwards
        // immediately instead of restarting the ad.
        if (!autoJumpEnabled) {
            jumpToNext();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String activityType = intent.getStringExtra("act");
            // act参数
            switch (activityType) {
                case "main":
                    nextActivity = new MainActivity(); // 主页面
                    // 获取传入的课程
                    if (intent.getStringExtra("homeSelectCourse") != null && !intent.getStringExtra("homeSelectCourse").isEmpty()) {
                        Gson gson = new Gson();
                        String json = intent.getStringExtra("homeSelectCourse");
                        selectedCourse = gson.fromJson(json, HomeSelectCourse.class);
                    }
                    break;
                case "login":
                    nextActivity = new ChooseLoginModeActivity(); // 登录页面
                    break;
                case "selectSubject": // 选择考试科目页面
                    nextActivity = new SelectSubjectActivity();
                    break;
                case "selectExamin": // 选择考试页面
                    nextActivity = new SelectExaminActivity();
                    // Compares two different literals, so this is never true and
                    // SelectExaminActivity is kept.
                    if ("com.bkquestionbank".equals("com.cloudquestionbank_security")) {
                        nextActivity = new SelectExaminTwoActivity();
                    }
                    break;
            }
        }

        // 用于存储广告信息
        if (intent != null) {
            Gson gson = new Gson();
            // A missing banner extra parses to null, and an empty list is treated the same way:
            // both forward straight away.
            bannerData = gson.fromJson(intent.getStringExtra("banner"), ADMData.class);
            if  (bannerData == null || bannerData.getList().size() == 0) {
                jumpToNext();
            } else {
                if (MainActivity.isModuleEnabledA()) {
                    if (bannerData != null && bannerData.getList() != null && bannerData.getList().size() > 0) {
                        // 每次启动程序 按照bootAdPosition获广点
                        if (bootAdPosition > (bannerData.getList().size() - 1)) bootAdPosition = 0; //从第一个广点位置开始
                        // 只保留当前点位的广告
                        ADMData.ListBean listBean = bannerData.getList().get(bootAdPosition);
                        // The list is changed in place, so initViews later sees one ad. That means
                        // no indicator dots, start item 0, and autoScrollTask does not repost.
                        bannerData.getList().clear();
                        bannerData.getList().add(listBean);
                        ++bootAdPosition;
                        prefsEditor.putInt("CurBootAdPosition", bootAdPosition);
                        prefsEditor.apply();
                        pagerIndicator.setVisibility(View.GONE);
                        if (bannerData.getList().size() == 1) {
                            adsPager.setNoScroll(true);
                        }
                    }
                }
            }
        }

        // 获取默认课程的key
        String defaultCourseValue = new SharedPrefsHelper(activityContext, "user_" + App.getUser(activityContext).getUid(), Context.MODE_PRIVATE).getString("default_course", "");
        // 获取课程列表
        HomeSelectCourse cloudQT = null;
        String json = prefs.getString("App_category", null);
        if (!TextUtils.isEmpty(json))
            cloudQT = new Gson().fromJson(json, HomeSelectCourse.class);

        if (!TextUtils.isEmpty(defaultCourseValue)) {
            // 根据当前选中的数据
            courseId = new Gson().fromJson(defaultCourseValue, HomeSelectCourse.CourseListBean.class).getId();
        } else if (cloudQT != null && cloudQT.getCourseList() != null && cloudQT.getCourseList().size() > 0) {
            // 用户没有选中都进入第一个数据
            courseId = cloudQT.getCourseList().get(0).getId();
        }
    }

    private void jumpToNext() {

        // Countdown, skip, ad click, onResume and readIntent can all reach this method, so the
        // flag is set before starting the next screen to make the later calls return early.
        if (jumpStarted) return;
        Intent intent = new Intent(this, nextActivity.getClass());

        // 如果有选中的课程，将其传递给下一个页面
        if (selectedCourse != null) {
            intent.putExtra("homeSelectCourse", new Gson().toJson(selectedCourse));
        }
        jumpStarted = true;

        startActivity(intent);
        // Finishing removes the ad screen, so back from the next screen does not return here.
        finish();  //销毁
    }

    private OnViewClickListener jumpClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.id_jump:
                    // The event is logged against the first ad in the list, whichever page is
                    // showing.
                    MainActivity.recordAdEvent(bannerData.getList().get(0).getId(), "3", "", context, AdvertisementOneActivity.this.getClass().getSimpleName());
                    autoJumpEnabled = false;
                    jumpToNext();
                    break;
            }
        }
    };

    /**
     * Each 1001 message lowers skipSeconds and, through updateSkipText, schedules the next one a
     * second later. From 5 the button shows 5, 4, 3, 2, 1, and the message that arrives at 1
     * forwards without rescheduling, about five seconds in total.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (skipSeconds == 1) {
                    // After a click or skip this is false, so the countdown just stops and leaves
                    // forwarding to those paths.
                    if (autoJumpEnabled) {
                        jumpToNext();

                    }
                } else {
                    skipSeconds--;
                    updateSkipText();
                }
            }
            return false;
        }
    });

    /**
     * Starts the countdown from initViews and continues it after each tick; it checks for null
     * because onDestroy clears the handler.
     */
    private void updateSkipText() {
        String text = "跳过" + skipSeconds + "s";
        jumpButton.setText(text);
        if (countdownHandler != null){
            countdownHandler.sendEmptyMessageDelayed(1001, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user from leaving the ad screen except through
            // skip, an ad click or the countdown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            // Dropping pending ticks and the handler stops a queued tick from calling jumpToNext
            // after the activity is destroyed.
            countdownHandler.removeMessages(1001);
            countdownHandler = null;
        }

    }

    //指示器
    private void updateIndicator(int cur) {
        // Highlights the dot whose index equals cur and resets all the others. With no dots built
        // (one ad) the loop does nothing.
        for (int i = 0; i < pagerIndicator.getChildCount(); i++) {
            View childrenView = pagerIndicator.getChildAt(i);

            if (i == cur) {
                childrenView.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_selected));
            } else {
                childrenView.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            }
        }
    }

    private void buildIndicators() {
        // A single ad gets no dots, matching the single-ad path that also hides the indicator
        // container.
        if (bannerData == null || bannerData.getList().size() <= 1) {
            return;
        }
        for (int i = 0; i < bannerData.getList().size(); i++) {
            View view = new View(this);
            view.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            // One 20×20 pixel dot per ad, with 10 pixels of horizontal margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            view.setLayoutParams(params);
            pagerIndicator.addView(view);
        }
    }

    //定时无限滚动偏移量
    private Handler scrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Advances one page every two seconds, but only while there is more than one ad. With one ad
     * the first run does not repost, so the chain ends.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // 检查是否有触摸事件
            if (bannerData.getList().size() > 1) {
                if (!touching) {
                    int currentItem = adsPager.getCurrentItem();
                    adsPager.setCurrentItem(currentItem + 1, true); // 滚动到下一个页面
                }
                // While the pager is touched the tick only waits for the next one.
                scrollHandler.postDelayed(this, 2000); // 2秒后再次执行
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // post runs the task without delay, so with several ads and no touch the pager moves one
        // page as soon as the window attaches.
        if (autoScrollTask != null && scrollHandler != null) {
            // 启动自动滚动任务
            scrollHandler.post(autoScrollTask);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 停止自动滚动任务
        if (autoScrollTask != null && scrollHandler != null) {
            // Removing the pending run ends the two-second repost chain when the window goes away.
            scrollHandler.removeCallbacks(autoScrollTask);
        }
    }
}
