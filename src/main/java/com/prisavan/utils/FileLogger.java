/*
 * Warn and error lines are appended to one text file per day; all five levels echo to Logcat only
 * when debugEnabled is set. writeToFile builds the line, stores the log subdirectory in the static
 * logSubDir, and appends the line with a writer that it opens and closes on each call. It then
 * calls trimOldLogs, which reads that same logSubDir, so trimming depends on writeToFile running
 * first.
 */
package com.prisavan.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import org.xutils.x;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日志工具类
 */
public class FileLogger {
    public static boolean debugEnabled = false; // true: 同时输出到 Logcat; warn/error 级别日志总会写入文件
    /**
     * trimOldLogs keeps maxLogFiles * 3 files rather than maxLogFiles, which is 15 with the value
     * 5.
     */
    private static int maxLogFiles = 5;
    private static String fileExtension = ".txt"; // 日志文件后缀名
    private static String logSubDir;
    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Names each day's file. The pattern is zero-padded and ordered year, month, day, so sorting
     * the names as strings also sorts them by day, which trimOldLogs relies on.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Verbose, debug and info reach only Logcat and are dropped when debugEnabled is false. An
     * empty or null msg is replaced by a placeholder first.
     */
    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.i(tag, msg);
        }
    }

    /**
     * The placeholder is set only inside the debug branch. With debugEnabled false, the raw msg
     * reaches the file, and a null msg is written as the text null by string concatenation.
     */
    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.w(tag, msg);
        }
        writeToFile("warn的日志", tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.e(tag, msg);
        }
        writeToFile("error的日志", tag, msg);
    }

    private static void writeToFile(String level, String tag, String msg) {
        Date date = new Date();
        String day = dayFormat.format(date);
        String time = timeFormat.format(date);

        // Each field is separated by one space, in this order: time, level label, tag, message.
        String logString = time + " " + level + " " + tag + " " + msg;

        // 按应用包名选择日志目录
        switch ("com.cloudquestionbank_security") {
            case "com.prisavan_fire":
                logSubDir = "/firelog/";
                break;
            case "com.prisavan_junioraccountant":
                logSubDir = "/junioraccountantlog/";
                break;
            case "com.prisavan_security":
                logSubDir = "/securitylog/";
                break;
            case "com.prisavan_abuilding":
                logSubDir = "/abuildinglog/";
                break;
            case "com.prisavan_registaccountant":
                logSubDir = "/registaccountantlog/";
                break;
            case "com.prisavan_erjian":
                logSubDir = "/erjianlog/";
                break;
            case "com.prisavan_teacher":
                logSubDir = "/teacherlog/";
                break;
            case "com.prisavan_institute":
                logSubDir = "/institutelog/";
                break;
            case "com.prisavan_meconomist":
                logSubDir = "/meconomistlog/";
                break;
            case "com.prisavan_maccounting":
                logSubDir = "/maccountinglog/";
                break;
            case "com.prisavan_bank":
                logSubDir = "/banklog/";
                break;
            case "com.prisavan_futures":
                logSubDir = "/futureslog/";
                break;
            case "com.prisavan_bankrecruit":
                logSubDir = "/bankrecruitlog/";
                break;
            case "bcom.prisavan_health":
                logSubDir = "/healthlog/";
                break;
            case "cn.manufacturing_cost":
                logSubDir = "/costlog/";
                break;
            case "bkw_fire_control":
                logSubDir = "/controllog/";
                break;
            case "com.bkquestionbank_abuilding":
                logSubDir = "/bktkabuilding/";
                break;
            case "cn.bkw_cpa":
                logSubDir = "/bktkcpa/";
                break;
            case "cn.bkw_fire_control":
                logSubDir = "/bkcontrol/";
                break;
            case "com.prisavan_abuildingtfw":
                logSubDir = "/abuildingtfw/";
                break;
            case "com.cqwgquestionbank_firetfw":
                logSubDir = "/firetfw/";
                break;
            case "com.prisavan_registaccountanttfw":
                logSubDir = "/registaccountanttfw/";
                break;
            default:
                logSubDir = "/ytklog/";
                break;

        }

        // The switch value is a fixed literal that matches none of its cases, so the default
        // /ytklog/ is chosen on every call. The path is the app's external files directory plus
        // that subdirectory.
        String logDirPath = x.app().getExternalFilesDir("") + logSubDir;
        File logDir = new File(logDirPath);
        // The result of mkdirs is not checked. If the directory is still missing, the FileWriter
        // below throws an IOException, which the catch prints.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // The file name has the form yyyyMMdd.txt. The true flag makes FileWriter append, so lines
        // written earlier the same day are kept.
        File file = new File(logDirPath, day + fileExtension);
        try (FileWriter fw = new FileWriter(file, true);
             BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(logString);
            bw.newLine();

            // Closing the BufferedWriter flushes the line. Both writers are closed even when the
            // write fails; then the line is lost and only a stack trace is printed, but trimming
            // still runs.
        } catch (IOException e) {
            e.printStackTrace();
        }

        trimOldLogs();
    }

    /**
     * Keeps the newest maxLogFiles * 3 .txt files in logSubDir. After an ascending sort the oldest
     * come first, so indexes 0 up to size - 15 are deleted. With 17 files, the first two go; with
     * 15 or fewer, the bound is zero or negative and nothing is deleted.
     */
    private static void trimOldLogs() {
        File logDir = new File(x.app().getExternalFilesDir("") + logSubDir);
        if (logDir.isDirectory()) {
            File[] files = logDir.listFiles(); // 日志目录中的文件列表

            String timeText;
            List<String> timeList = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    timeText = files[i].getName();
                    // Only names ending in .txt are counted or deleted; other files in the
                    // directory are left alone.
                    if (timeText != null && timeText.length() > 0 && timeText.endsWith(".txt")) {
                        timeList.add(timeText);
                    }
                }
            }
            if (timeList.size() > 0) {
                Collections.sort(timeList); // 按照升序排列
                for (int i = 0; i < timeList.size() - maxLogFiles * 3; i++) {
                    timeText = timeList.get(i);
                    File log = new File(logDir, timeText);
                    // The result of delete is ignored. A file that stays is counted again on the
                    // next call.
                    log.delete();
                }
            }
        }
    }
}
