package com.welsanex.logging;

/**
 * The app's log: each line goes to the log file of FileLogger (initialised by the application).
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        FileLogger.writeLog('i', TAG, message);
    }

    public static void logDebug(String message) {
        FileLogger.writeLog('d', TAG, message);
    }
}
