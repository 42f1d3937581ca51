/*
 * Drives MainActivity under Robolectric. Each test starts it from an intent, which either carries
 * exam JSON in homeSelectCourse or carries nothing so the course list is fetched. It then idles
 * the main looper and checks the fragment in main_content_fl, the bar's RecyclerView children,
 * toasts, dialogs, started intents and the requests the backend recorded. Static fields on App and
 * MainActivity are set before a call or read after it, so the order of steps inside each test
 * matters. Replies arrive asynchronously and are waited for with await; everything done in
 * onCreate and onResume is already finished when setup() returns.
 */
package com.prisavan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloudquestionbank_security.R;
import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.AppTestCase;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.view.MyScrollView;

import dialog.AdMainDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MainActivityTest extends AppTestCase {

    /**
     * setup() runs create, start, resume and visible, so work done synchronously in those
     * callbacks has happened on return.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Idles first so pending fragment transactions commit. It returns null until the first page is
     * attached, which the online-start await depends on.
     */
    private static Fragment page(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    /**
     * Position is the index of the laid-out child, not the adapter position. Idling first lets a
     * rebuilt bar lay out.
     */
    private static View barItem(MainActivity main, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) main.findViewById(R.id.mainbar_rv)).getChildAt(position);
    }

    /**
     * Reaches the bar through the first entry's parent, so at least one entry must be laid out. It
     * then reads bar_title from every child.
     */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        ViewGroup bar = (ViewGroup) barItem(main, 0).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.bar_title)).getText().toString());
        }
        return titles;
    }

    /**
     * DOWN and UP at the same point (10,10), 50 ms apart. Both deltas are 0, below any touch slop,
     * so RootAdsViewPager reports a click. The events go straight to the view without hit testing.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void onlineStartLoadsCategory1183AndShowsTheFirstBarPage() throws Exception {
        MainActivity main = start(new Intent(app, MainActivity.class));
        // Without exam JSON the page appears only after the course-list reply, hence the wait.
        await(() -> page(main) != null);
        assertEquals("1183", backend.posted("/exam/findCourseList").get(0).get("categoryId"));
        // These four titles come from the server's reply, not from BARS, which has no 直播 entry.
        assertEquals(Arrays.asList("首页", "精选", "直播", "我的"), titles(main));
        assertTrue(page(main) instanceof HomeFragment);
        assertEquals("2001", MainActivity.currentCourse.getId());
        // The fetched exam is cached in the user_ preferences under App_category.
        assertTrue(prefs("user_").getString("App_category", "").contains("金融市场基础知识"));
    }

    @Test
    public void intentCoursesBuildTheTabsAndShowTagPicksOneOnlyIfTheBarHasIt() {
        // showtag 4 matches the 精选 entry of type 4 in BARS. 7 matches no entry, so the first
        // entry's page stays.
        assertTrue(page(start(mainIntent(course(2, BARS)).putExtra("showtag", 4))) instanceof FeaturedCourseFragment);
        assertTrue(page(start(mainIntent(course(2, BARS)).putExtra("showtag", 7))) instanceof HomeFragment);
        assertTrue(backend.posted("/exam/findCourseList").isEmpty());
    }

    @Test
    public void templatesOneThreeAndFourUseTheirFixedBars() {
        // Templates 1, 3 and 4 ignore the bar list passed in; each gives its own fixed titles and
        // first page.
        MainActivity main = start(mainIntent(course(1, BARS)));
        assertEquals(Arrays.asList("练习", "0元课", "我的"), titles(main));
        assertTrue(page(main) instanceof ModuleHomeFragment1);
        main = start(mainIntent(course(3, BARS)));
        assertEquals(Arrays.asList("首页", "学习", "热卖", "我的"), titles(main));
        assertTrue(page(main) instanceof FindFragment);
        main = start(mainIntent(course(4, BARS)));
        assertEquals(Arrays.asList("首页", "上课", "题库", "发现", "我的"), titles(main));
        assertTrue(page(main) instanceof HomeFragmentTwo);
    }

    @Test
    public void offlineStartShowsMyPageAndTheFixedBarSwitchesPages() {
        // offlineTag shows offline_ll with a fixed bar of plain views and starts on the My page.
        MainActivity main = start(new Intent(app, MainActivity.class).putExtra("offlineTag", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.offline_ll).getVisibility());
        assertTrue(page(main) instanceof MyFragment);
        assertTrue(main.findViewById(R.id.main_mybar_tv).isSelected());
        // Clicking the home item switches the page and moves the selected state from the My views
        // to the home views.
        main.findViewById(R.id.main_homebar_ll).performClick();
        assertTrue(page(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_homebar_iv).isSelected());
        assertFalse(main.findViewById(R.id.main_mybar_tv).isSelected());
    }

    @Test
    public void savedDefaultCourseWinsAndAnIntentCourseIdSwitchesTheCourse() {
        // A saved default_course of 2002 beats the first course, 2001. commit() puts it on disk
        // before onCreate reads it.
        prefs("user_").edit().putString("default_course", "{\"id\":\"2002\",\"name\":\"B\"}").commit();
        start(mainIntent(course(2, BARS)));
        assertEquals("2002", MainActivity.currentCourse.getId());
        // A categoryId matching the exam, plus a courseId, overrides the saved default.
        start(mainIntent(course(2, BARS)).putExtra("categoryId", "1183").putExtra("courseId", "2003"));
        assertEquals("2003", MainActivity.currentCourse.getId());
    }

    @Test
    public void anIntentCategoryIdWithoutCoursesCurrentCourseOrCourseIdStillStarts() throws Exception {
        // First case: ids but no exam JSON, so the course list is fetched and waited for.
        MainActivity main = start(new Intent(app, MainActivity.class).putExtra("categoryId", "1183").putExtra("courseId", "2003"));
        await(() -> page(main) != null);
        // Second case: an exam with an empty bar list. This only has to start without throwing.
        start(mainIntent(course(2, "[]")).putExtra("categoryId", "1183").putExtra("courseId", "2003"));
        // Third case: categoryId without a courseId falls back to the first course, 2001.
        start(mainIntent(course(2, BARS)).putExtra("categoryId", "1183"));
        assertEquals("2001", MainActivity.currentCourse.getId());
    }

    @Test
    public void tappingAnotherBarEntrySwitchesThePageAndTheCurrentOneScrollsItUp() {
        MainActivity main = start(mainIntent(course(2, BARS)));
        // Tapping another entry switches the page and moves the selection to it.
        barItem(main, 1).performClick();
        assertTrue(page(main) instanceof FeaturedCourseFragment);
        assertTrue(barItem(main, 1).isSelected());
        assertFalse(barItem(main, 0).isSelected());
        // home_scrollview sits inside the 精选 page. A 5000 px child gives it room to scroll, and
        // the 100 ms idle lets layout run.
        MyScrollView scroll = page(main).getView().findViewById(R.id.home_scrollview);
        View content = new View(main);
        content.setMinimumHeight(5000);
        scroll.addView(content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With smooth scrolling off, ScrollView's smooth-scroll calls jump at once, so the reset
        // to the top is visible without running an animation.
        scroll.setSmoothScrollingEnabled(false);
        scroll.scrollTo(0, 1000);
        assertEquals(1000, scroll.getScrollY());
        // A second tap on the entry already selected scrolls its page back to 0.
        barItem(main, 1).performClick();
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void redDotFollowsTheServerOnEveryRebuild() throws Exception {
        // The red-dot request is only expected for a logged-in user.
        login("10001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent(course(2, BARS))).setup();
        MainActivity main = controller.get();
        // The dot on entry 2 follows the /exam/findClassTabbar reply, and the request is posted
        // with type 8.
        await(() -> barItem(main, 2).findViewById(R.id.bar_red_dot).getVisibility() == View.VISIBLE);
        assertEquals("8", backend.posted("/exam/findClassTabbar").get(0).get("type"));
        // Changing the user and delivering a new intent rebuilds the bar and asks again. This time
        // entry 3's dot ends up GONE.
        login("10002");
        controller.newIntent(new Intent(app, MainActivity.class));
        await(() -> backend.posted("/exam/findClassTabbar").size() == 2
                && barItem(main, 3).findViewById(R.id.bar_red_dot).getVisibility() == View.GONE);
    }

    @Test
    public void newIntentReloadsTheCoursesAndPendingTab9528OpensMyClass() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent(course(2, BARS))).setup();
        // Set after setup so the first start cannot consume it. newIntent then fetches courses
        // once, since the first start had exam JSON, opens MyClassFragment for 9528 and resets
        // pendingTab to -1.
        App.pendingTab = 9528;
        controller.newIntent(new Intent(app, MainActivity.class));
        await(() -> page(controller.get()) instanceof MyClassFragment);
        assertEquals(1, backend.posted("/exam/findCourseList").size());
        assertEquals(-1, App.pendingTab);
    }

    @Test
    public void pendingClassTabOpensSubjectSelectionWhenTheExamHasClasses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent(course(2, BARS))).setup();
        // classExam is category 1183 with three courses, and classCourse is its second course,
        // 2002.
        App.classExam = new Gson().fromJson(course(2, BARS), HomeSelectCourse.class);
        App.classCourse = App.classExam.getCourseList().get(1);
        App.pendingTab = 9527;
        // pause then resume makes onResume act on pendingTab 9527.
        controller.pause().resume();
        // classCourse becoming null marks the check as handled. The SelectSubjectActivity intent
        // started by then is reused below.
        await(() -> App.classCourse == null);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("1183", backend.posted("/exam/findClassTabbar").get(1).get("categoryId"));
        // the subject screen lists the class course, keeps the pick and returns to the main screen
        SelectSubjectActivity subjects = Robolectric.buildActivity(SelectSubjectActivity.class, next).setup().get();
        // The list is the content root's first child. Clicking item 0 stores course 2002 as
        // default_course, so row 0 is the class course.
        ListView list = (ListView) ((ViewGroup) subjects.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(0);
        assertTrue(prefs("user_").getString("default_course", "").contains("2002"));
        assertEquals(MainActivity.class.getName(), shadowOf(subjects).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingClassTabWithoutClassesOffersTheCustomerServiceChat() throws Exception {
        login("10001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent(course(2, BARS))).setup();
        // The exam is moved to category 1190 and no classCourse is set, so the reply leads to the
        // no-classes dialog.
        App.classExam = new Gson().fromJson(course(2, BARS).replace("1183", "1190"), HomeSelectCourse.class);
        App.pendingTab = 9527;
        controller.pause().resume();
        // pendingTab going back to -1 marks the check as done.
        await(() -> App.pendingTab == -1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("暂无班级学习功能模块，如有疑问请联系客服", shadowOf(dialog).getMessage());
        // The positive button closes the dialog and opens the customer-service chat for the
        // logged-in uid 10001. The test sees that only as a log line.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("UdeskSDKManager").get(0).msg.contains("entryChat 10001"));
    }

    @Test
    public void anyOtherPendingTabOpensOnceOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent(course(2, BARS))).setup();
        // Any other number selects the bar entry of that type on resume; 4 is 精选 here. The value
        // is then consumed.
        App.pendingTab = 4;
        controller.pause().resume();
        assertTrue(page(controller.get()) instanceof FeaturedCourseFragment);
        assertEquals(-1, App.pendingTab);
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() throws Exception {
        MainActivity main = start(mainIntent(course(2, BARS)));
        // A pending jump is set so that exiting can be seen to clear it.
        prefs("app_state").edit().putBoolean("jump_pending", true).commit();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Thread.sleep moves wall-clock time past two seconds, which looper idling would not. The
        // next press therefore counts as a first press again and only shows the toast, and the
        // third press finishes the activity.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Finishing also clears jump_pending.
        assertFalse(prefs("app_state").getBoolean("jump_pending", true));
    }

    @Test
    public void isTabEnabledGivesEachPageOneTurnUntilAReset() {
        // The first call for a page title returns true and repeats return false. Unknown titles
        // return false. Setting resetAdShowFlags re-arms every title and is cleared by the next
        // call.
        assertTrue(MainActivity.isTabEnabled("首页"));
        assertFalse(MainActivity.isTabEnabled("首页"));
        assertTrue(MainActivity.isTabEnabled("我的"));
        assertFalse(MainActivity.isTabEnabled("没有的页面"));
        App.resetAdShowFlags = true;
        assertTrue(MainActivity.isTabEnabled("首页"));
        assertFalse(App.resetAdShowFlags);
    }

    @Test
    public void fetchAdsAsksOncePerPageUnlessAdsChangedAndItsDialogOpensTheTappedAd() throws Exception {
        MainActivity main = start(mainIntent(course(2, BARS)));
        // The first call for page 1 asks the server and shows AdMainDialog. The second is skipped.
        // The third goes out only because adChanged is set, so it carries isChange 1 and clears
        // the flag.
        MainActivity.fetchAds("1", "1183", "2001", "1.0", "1", main);
        await(() -> ShadowDialog.getLatestDialog() instanceof AdMainDialog);
        MainActivity.fetchAds("1", "1183", "2001", "1.0", "1", main);
        App.adChanged = true;
        MainActivity.fetchAds("1", "1183", "2001", "1.0", "1", main);
        await(() -> backend.posted("/userInfo/getAdList").size() == 2);
        assertEquals("1", backend.posted("/userInfo/getAdList").get(1).get("isChange"));
        assertFalse(App.adChanged);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the pager opens the tapped ad, which here sets pendingTab to 4, and the dialog
        // dismisses itself.
        tap(dialog.findViewById(R.id.ad_pager));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, App.pendingTab);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeDialogSyncsTheServerFlagAndItsButtonsCloseOrOpenSettings() throws Exception {
        MainActivity main = start(mainIntent(course(2, BARS)));
        // The stored flag is 0, and showNoticeDialog replaces it with the server's value, 1.
        prefs(null).edit().putString("isOpenNoticeAuthority", "0").commit();
        main.showNoticeDialog();
        await(() -> "1".equals(prefs(null).getString("isOpenNoticeAuthority", "")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_go opens this app's notification settings, passing its package, and closes the
        // dialog.
        dialog.findViewById(R.id.btn_go).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(dialog.isShowing());
        main.showNoticeDialog();
        // close_iv closes the dialog and stores the closing time as notice_dialog_closed in
        // app_state.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(prefs("app_state").getLong("notice_dialog_closed", 0) > 0);
    }

    @Test
    public void gioBindingIsReportedAndAStoredJumpFiresOnceForALoggedInUser() throws Exception {
        login("10001");
        // needReportGio makes the start post /index/addGIOMsg with the user id and phone uuid.
        app.needReportGio = true;
        // A stored jump with a link. A logged-in start opens it as an activity with that data URI
        // and clears the pending flag.
        prefs("app_state").edit().putBoolean("jump_pending", true)
                .putString("jump_param", "{\"banner\":{\"link\":\"http://localhost/jump\"}}").commit();
        MainActivity main = start(mainIntent(course(2, BARS)));
        assertEquals("http://localhost/jump", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(prefs("app_state").getBoolean("jump_pending", true));
        await(() -> !backend.posted("/index/addGIOMsg").isEmpty());
        Map<String, String> gio = backend.posted("/index/addGIOMsg").get(0);
        assertEquals("10001", gio.get("userid"));
        // phone_uuid must match a later App.getPhoneUuid call, so it has to stay the same between
        // calls.
        assertEquals(App.getPhoneUuid(app), gio.get("phone_uuid"));
    }

    @Test
    public void storedJumpWaitsWhileNobodyIsLoggedIn() {
        // Without a login the jump is neither started nor cleared, so it waits for a later start.
        prefs("app_state").edit().putBoolean("jump_pending", true)
                .putString("jump_param", "{\"banner\":{\"link\":\"http://localhost/jump\"}}").commit();
        MainActivity main = start(mainIntent(course(2, BARS)));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(prefs("app_state").getBoolean("jump_pending", false));
    }

    @Test
    public void everyRequestShowsTheNetworkErrorToastWhenTheServerIsDown() throws Exception {
        // Stopping the backend before anything starts makes every request fail.
        backend.stop();
        start(new Intent(app, MainActivity.class));
        // The first start's course-list failure gives one toast.
        await(() -> ShadowToast.shownToastCount() == 1);
        app.needReportGio = true;
        MainActivity main = start(mainIntent(course(2, BARS)));
        MainActivity.fetchAds("1", "1183", "2001", "1.0", "1", main);
        MainActivity.recordAdEvent("311", "2", "1", main, "test");
        main.checkClassTabbar("1183");
        // ShadowToast counts every toast since the test began, so 7 means one from the first start
        // plus six more from this start and these calls. homeFragment is a static field filled
        // during start.
        MainActivity.homeFragment.updateNoticeAuthority("1");
        // course list, red dot, GIO binding, ads, ad record, class check, notice flag
        await(() -> ShadowToast.shownToastCount() == 7);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyBarListShowsTheUnknownErrorToast() {
        // An exam with an empty bar list is cached in the default preferences. Started with no
        // exam in the intent, the activity uses it and shows unknown_error.
        prefs(null).edit().putString("App_category", course(2, "[]")).commit();
        start(new Intent(app, MainActivity.class));
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
    }
}
