/*
 * Appends timestamped log lines to files under a Logs folder in app storage. init must run first
 * to set the shared static logPath; until then writeLog only reports an error to logcat and drops
 * the message. warn passes level 'w' to writeLog, which builds both the file name and the line
 * prefix from the same second-resolution timestamp format, creates the folder if needed and
 * reopens the file for each line.
 */
package com.welsanex.logging;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    private static String TAG = "LogToFile";

    private static SimpleDateFormat dateFormat;
    private static String logPath = null;


    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    }

    // Uses external app storage unless it is unmounted and removable.
    private static String getBaseDir(Context context) {
        String baseDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            baseDir = context.getExternalFilesDir(null).getPath();
        } else {
            baseDir = context.getFilesDir().getPath();
        }
        return baseDir;
    }

    public static void init(Context context) {

        // Only stores the path; the folder itself is created later by writeLog on first write.
        logPath = getBaseDir(context) + "/Logs";

    }


    public static void warn(String tag, String msg) {
        writeLog('w', tag, msg);
    }


    /**
     * The level character is written as is between the timestamp and the tag.
     */
    static void writeLog(char level, String tag, String msg) {
        if (logPath == null) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }

        // Names have the form /log_yyyy-MM-dd_HH-mm-ss.log, so writes within one second share a
        // file and the next second starts a new one.
        String fileName = "/log_" + dateFormat.format(new java.util.Date()) + ".log";

        String log = dateFormat.format(new Date()) + " " + level + " " + tag + " " + msg + "\n";
        Log.e(TAG, "logPath=" + logPath);
        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        BufferedWriter bw = null;

        String filePath = logPath + fileName;
        try {
            // Append mode keeps earlier lines written within the same second.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true)));
            bw.write(log);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bw stays null when the stream fails to open, so close is skipped; close also flushes
            // the buffered line.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
