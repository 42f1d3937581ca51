/*
 * Checks FileLogger against Robolectric's captured logcat and the app's external files directory.
 * With debugEnabled off, nothing reaches logcat, yet warn and error lines are still appended to a
 * file named after the current day. Older day files are trimmed so that fifteen remain. Both tests
 * share the static debugEnabled flag, so quiet() clears it after each one.
 */
package com.prisavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {
    private static File logDir() {
        // The tests read the logger's files from this folder, ytklog under the external files
        // directory of the xUtils application.
        return new File(x.app().getExternalFilesDir("") + "/ytklog/");
    }

    @After
    public void quiet() {
        // The flag is static, so a test that turns it on would otherwise send logcat output in
        // every later test.
        FileLogger.debugEnabled = false;
    }

    @Test
    public void warnAndErrorAlwaysGoToTheDaysFileAndLogcatOnlyWhenDebugging() throws Exception {
        FileLogger.info("T", "info off");
        FileLogger.warn("T", "warn off");
        // Neither call reached logcat while debugging was off, but the warn still went to the
        // file, as the first file line shows.
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
        FileLogger.debugEnabled = true;
        FileLogger.verbose("T", "v");
        FileLogger.debug("T", "d");
        FileLogger.info("T", "i");
        FileLogger.error("T", "e");
        // The four entries are v, d, i and e; the earlier warn came while debugging was off, so it
        // is not among them.
        assertEquals(4, ShadowLog.getLogsForTag("T").size());
        // The name is the date as yyyyMMdd plus .txt, e.g. 20190104.txt, the same pattern the
        // trimming test creates.
        File today = new File(logDir(), new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        List<String> lines = Files.readAllLines(today.toPath());
        // Only warn and error reach the file, whatever the flag: "warn off" from before debugging
        // was on, then "e".
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith(" warn的日志 T warn off"));
        assertTrue(lines.get(1).endsWith(" error的日志 T e"));
    }

    @Test
    public void onlyTheNewestFifteenLogFilesStay() throws Exception {
        // Seventeen files for 20190101 to 20190117, plus today's file from the warn, make
        // eighteen; keeping fifteen drops the three oldest, 01 to 03, which is why 03 is gone and
        // 04 stays.
        logDir().mkdirs();
        for (int day = 1; day <= 17; day++) {
            new File(logDir(), String.format("201901%02d.txt", day)).createNewFile();
        }
        File other = new File(logDir(), "notes.log");
        other.createNewFile();
        FileLogger.warn("T", "trim");
        assertEquals(15, logDir().list((dir, name) -> name.endsWith(".txt")).length);
        assertFalse(new File(logDir(), "20190103.txt").exists());
        assertTrue(new File(logDir(), "20190104.txt").exists());
        // Only .txt files are counted and trimmed; a file with another name survives.
        assertTrue(other.exists());
    }
}
