/*
 * Base class for the Robolectric tests. Before each test it starts a backend and points App's base
 * URL at it. It also resets the static fields of App and MainActivity that decide pending tabs, ad
 * display and the current course. After each test, App releases its requests and only then does
 * the backend stop. Helpers build exam JSON and start intents, log a user in through the default
 * preferences, and wait for replies by idling the main looper.
 */
package com.prisavan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import backend.BackendServer;

import com.prisavan.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Runs each test against a fresh backend stand-in, with the app's static state as at a cold start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * A shared bar list of title/type pairs: 首页/1, 精选/4 and 我的/6. The tests use type 4 to select
     * 精选.
     */
    protected static final String BARS = "[{\"title\":\"首页\",\"type\":\"1\"},{\"title\":\"精选\",\"type\":\"4\"},"
            + "{\"title\":\"我的\",\"type\":\"6\"}]";
    protected BackendServer backend;
    protected App app;

    @Before
    public void coldStart() throws Exception {
        backend = BackendServer.start();
        App.baseUrl = backend.url();
        app = App.getInstance();
        // Static fields keep their values from one test to the next, so each is set back to its
        // start value here. -1 means no pending tab or course.
        App.pendingTab = -1;
        App.pendingCourseId = -1;
        App.adChanged = false;
        App.resetAdShowFlags = true;
        App.bootAdEnabled = true;
        App.classExam = null;
        App.classCourse = null;
        MainActivity.homeSelectCourse = null;
        MainActivity.mainBarAdapter = null;
        MainActivity.currentCourse = null;
    }

    @After
    public void stopBackend() {
        // A reply still on its way would otherwise land in the next test.
        app.release();
        backend.stop();
    }

    /** Idles the main looper until done holds (replies arrive on Volley's threads), at most 5 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of a looper idle plus a 20 ms sleep give the 5 s limit. The check comes after
        // each idle, so callbacks posted by replies have run before done is tested.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The default preferences for a null name. */
    protected SharedPreferences prefs(String name) {
        return name == null ? PreferenceManager.getDefaultSharedPreferences(app)
                : app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void login(String uid) {
        // commit() writes at once, so an activity started next already sees the login. The uid is
        // placed into the JSON without escaping.
        prefs(null).edit().putString("userInfo", "{\"uid\":\"" + uid + "\"}").putBoolean("login_state", true).commit();
    }

    /** Category 1183 with three courses, the given template and bar list. */
    protected static String course(int templateId, String bars) {
        // For example, course(2, BARS) gives template 2 with courses 2001 A, 2002 B and 2003 C.
        // Tests expect 2001 when nothing else picks a course.
        return "{\"categoryId\":\"1183\",\"templateId\":" + templateId + ",\"courseList\":[{\"id\":\"2001\",\"name\":\"A\"},"
                + "{\"id\":\"2002\",\"name\":\"B\"},{\"id\":\"2003\",\"name\":\"C\"}],\"appTabbarList\":" + bars + "}";
    }

    protected Intent mainIntent(String homeSelectCourse) {
        // Passing the exam JSON here means the activity does not post /exam/findCourseList, as
        // intentCoursesBuildTheTabs… asserts.
        return new Intent(app, MainActivity.class).putExtra("homeSelectCourse", homeSelectCourse);
    }
}
