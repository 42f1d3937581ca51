/*
 * Tests the boot ad screen. The act extra names the screen to open next, and banner carries the
 * ad-list JSON. The screen either moves on during onCreate or shows the ads with a five-second
 * skip countdown and auto-scroll. Ads are taken from the backend's reply for pageType 0. Timers
 * run by idling the main looper, while ad records and jumps posted from other threads are waited
 * for with await.
 */
package com.prisavan.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cloudquestionbank_security.R;
import com.prisavan.App;
import com.prisavan.AppTestCase;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectSubjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

public class AdvertisementOneActivityTest extends AppTestCase {

    /** The stand-in's two boot ads: 301 opens page 16, 302 a link; once shown, auto-scroll moves to 302. */
    private String bootAds() {
        return backend.reply("/userInfo/getAdList", Collections.singletonMap("pageType", "0")).toString();
    }

    /**
     * Runs the full setup and also passes the exam JSON that act main hands on to MainActivity.
     */
    private ActivityController<AdvertisementOneActivity> open(String act, String banner) {
        return Robolectric.buildActivity(AdvertisementOneActivity.class, new Intent(app, AdvertisementOneActivity.class)
                .putExtra("act", act).putExtra("banner", banner).putExtra("homeSelectCourse", course(2, BARS))).setup();
    }

    /** Starts the page as Android does when it finishes in onCreate: no start, no window. */
    private AdvertisementOneActivity create(String act, String banner) {
        return Robolectric.buildActivity(AdvertisementOneActivity.class, new Intent(app, AdvertisementOneActivity.class)
                .putExtra("act", act).putExtra("banner", banner)).create().get();
    }

    /**
     * Consumes the next started intent and returns its class name, or null when nothing was
     * started.
     */
    private static String next(AdvertisementOneActivity ads) {
        Intent intent = shadowOf(ads).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idle(int seconds) {
        // Advances the looper clock, firing countdown ticks and auto-scroll steps due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void touch(View view, int action) {
        // Every action uses the same point, so an UP after a DOWN is always a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void countdownOpensTheActPageWithItsCourseAfterFiveTicks() {
        AdvertisementOneActivity ads = open("main", bootAds()).get();
        TextView jump = ads.findViewById(R.id.id_jump);
        // The label counts 跳过5s down to 跳过1s, one second per tick, and the screen stays until the
        // fifth idle.
        for (int left = 5; left >= 1; left--) {
            assertEquals("跳过" + left + "s", jump.getText().toString());
            assertFalse(ads.isFinishing());
            idle(1);
        }
        // act main opens MainActivity with the exam JSON passed in, and the ad screen finishes.
        Intent intent = shadowOf(ads).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("homeSelectCourse").contains("\"categoryId\":\"1183\""));
        assertTrue(ads.isFinishing());
    }

    @Test
    public void withoutAdsOrWithBootAdsOffTheActPageOpensAtOnce() {
        // No banner, an empty list, and ads turned off each move on during onCreate to the screen
        // named by act.
        assertEquals(ChooseLoginModeActivity.class.getName(), next(create("login", null)));
        assertEquals(SelectSubjectActivity.class.getName(), next(create("selectSubject", "{\"list\":[]}")));
        // bootAdEnabled set to false wins even when ads exist.
        App.bootAdEnabled = false;
        assertEquals(SelectExaminActivity.class.getName(), next(create("selectExamin", bootAds())));
    }

    @Test
    public void skipRecordsEventThreeForTheFirstAdAndMovesOn() throws Exception {
        AdvertisementOneActivity ads = open("main", bootAds()).get();
        // Skip records event 3 for ad 301 and moves on at once.
        ads.findViewById(R.id.id_jump).performClick();
        assertEquals(MainActivity.class.getName(), next(ads));
        await(() -> !backend.posted("/userInfo/addAdRecord").isEmpty());
        assertEquals("3", backend.posted("/userInfo/addAdRecord").get(0).get("event"));
        assertEquals("301", backend.posted("/userInfo/addAdRecord").get(0).get("id"));
    }

    @Test
    public void tapOnAPage16AdWhenLoggedInRecordsEventTwoAndMovesOnAtOnce() throws Exception {
        login("10001");
        AdvertisementOneActivity ads = open("main", bootAds()).get();
        ViewPager pager = ads.findViewById(R.id.root_ad_pager);
        // One page forward puts ad 301 under the tap, as the recorded id confirms.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        touch(pager, MotionEvent.ACTION_DOWN);
        // A logged-in tap records event 2, sets pendingTab to 16 for this ad and moves on without
        // waiting.
        touch(pager, MotionEvent.ACTION_UP);
        assertEquals(MainActivity.class.getName(), next(ads));
        await(() -> App.pendingTab == 16 && !backend.posted("/userInfo/addAdRecord").isEmpty());
        assertEquals("2", backend.posted("/userInfo/addAdRecord").get(0).get("event"));
        assertEquals("301", backend.posted("/userInfo/addAdRecord").get(0).get("id"));
    }

    @Test
    public void tapOnALinkAdOpensItAndMovesOnWhenTheUserComesBack() throws Exception {
        login("10001");
        ActivityController<AdvertisementOneActivity> controller = open("main", bootAds());
        View pager = controller.get().findViewById(R.id.root_ad_pager);
        // A tap on the page shown at start opens link ad 302.
        touch(pager, MotionEvent.ACTION_DOWN);
        touch(pager, MotionEvent.ACTION_UP);
        // The jump is posted from its own thread.
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals("http://localhost/ad/302", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        // The screen stays while the link is open. The pause and resume below stand for the user
        // coming back, after which it moves on.
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), next(controller.get()));
    }

    @Test
    public void tapWhenLoggedOutOnlyMovesOn() {
        // Logged out, a tap only moves on, and pendingTab keeps -1.
        AdvertisementOneActivity ads = open("main", bootAds()).get();
        View pager = ads.findViewById(R.id.root_ad_pager);
        touch(pager, MotionEvent.ACTION_DOWN);
        touch(pager, MotionEvent.ACTION_UP);
        assertEquals(MainActivity.class.getName(), next(ads));
        assertEquals(-1, App.pendingTab);
    }

    @Test
    public void adsScrollEveryTwoSecondsUntilTouchedAndTheIndicatorFollows() {
        AdvertisementOneActivity ads = open("main", bootAds()).get();
        ViewPager pager = ads.findViewById(R.id.root_ad_pager);
        LinearLayout dots = ads.findViewById(R.id.root_ad_pager_indicator);
        // One indicator dot per ad.
        assertEquals(2, dots.getChildCount());
        int first = pager.getCurrentItem();
        // After two seconds auto-scroll moves one page on. The page index can exceed the ad count,
        // so the selected dot is the page index modulo 2.
        idle(2);
        assertEquals(first + 1, pager.getCurrentItem());
        // For example, page 3 selects dot 1, and dot 0 shows the normal shape.
        int selected = (first + 1) % 2;
        assertEquals(R.drawable.shape_rootads_point_selected, shadowOf(dots.getChildAt(selected).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_rootads_point_normal, shadowOf(dots.getChildAt(1 - selected).getBackground()).getCreatedFromResId());
        // A DOWN with no UP keeps the pager touched, so four more seconds bring no scroll.
        touch(pager, MotionEvent.ACTION_DOWN);
        idle(4);
        assertEquals(first + 1, pager.getCurrentItem());
    }

    @Test
    public void showsTheCustomAdTextOfThisPackageAndSwallowsBack() {
        AdvertisementOneActivity ads = open("main", bootAds()).get();
        // This package shows the bkw_firecontrol_ad block and hides default_ad.
        assertEquals(View.VISIBLE, ads.findViewById(R.id.bkw_firecontrol_ad).getVisibility());
        assertEquals(View.GONE, ads.findViewById(R.id.default_ad).getVisibility());
        assertEquals(app.getString(R.string.advertisement_title), ((TextView) ads.findViewById(R.id.id_tv_title)).getText().toString());
        // The content text is the current year followed by advertisement_content.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + app.getString(R.string.advertisement_content),
                ((TextView) ads.findViewById(R.id.id_tv_content)).getText().toString());
        // onKeyDown returns true for BACK, consuming it, so the screen neither finishes nor starts
        // another.
        assertTrue(ads.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ads.isFinishing());
        assertNull(shadowOf(ads).getNextStartedActivity());
    }
}
