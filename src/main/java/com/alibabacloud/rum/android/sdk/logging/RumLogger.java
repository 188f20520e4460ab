/*
 * Filters SDK log messages by level and writes them to Android logcat under one shared tag. Each
 * level method compares the static threshold `level` with its own level and passes the message to
 * print. print picks the matching android.util.Log call and puts the caller's tag in brackets at
 * the start of the message. The format overloads build the message with String.format first, and
 * fall back to the plain overloads when no arguments are given. The threshold is one static field
 * shared by every caller, so a setLevel call affects all later messages in the process.
 */
package com.alibabacloud.rum.android.sdk.logging;

import android.util.Log;

import com.alibabacloud.rum.logger.LoggerLevelEnum;

public class RumLogger {

    /**
     * All output uses this logcat tag; the tag a caller passes only appears inside the message
     * text as a bracketed prefix.
     */
    public static final String TAG = "AlibabaCloudRUM";

    /**
     * Threshold compared by enum ordinal: a message prints only when its level is declared at or
     * after this one in LoggerLevelEnum. Starts at INFO.
     */
    public static LoggerLevelEnum level = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_INFO;

    public static void setLevel(LoggerLevelEnum level) {
        RumLogger.level = level;
    }

    public static void error(String tag, String message) {
        LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_ERROR;
        // Every level method uses this same test; equal ordinals pass, so messages at exactly the
        // threshold level are printed.
        boolean canPrint = level.ordinal() <= logLevel.ordinal();
        print(tag, message, logLevel, canPrint);
    }

    public static void info(String tag, String message) {
        LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_INFO;
        boolean canPrint = level.ordinal() <= logLevel.ordinal();
        print(tag, message, logLevel, canPrint);
    }

    public static void verbose(String tag, String message) {
        LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_VERBOSE;
        boolean canPrint = level.ordinal() <= logLevel.ordinal();
        print(tag, message, logLevel, canPrint);
    }

    public static void warning(String tag, String message) {
        LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_WARNING;
        boolean canPrint = level.ordinal() <= logLevel.ordinal();
        print(tag, message, logLevel, canPrint);
    }

    public static void debug(String tag, String message) {
        LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_DEBUG;
        boolean canPrint = level.ordinal() <= logLevel.ordinal();
        print(tag, message, logLevel, canPrint);
    }

    public static void error(String tag, String format, Object... args) {
        // Without arguments the format string is logged as plain text, so a literal '%' in an
        // already built message never reaches String.format. With arguments, formatting happens
        // before the level check. It therefore runs even for messages that are dropped, and a
        // pattern that does not match its arguments throws IllegalFormatException to the caller.
        if (args != null && args.length != 0) {
            String message = String.format(format, args);
            LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_ERROR;
            boolean canPrint = level.ordinal() <= logLevel.ordinal();
            print(tag, message, logLevel, canPrint);
        } else {
            error(tag, format);
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (args != null && args.length != 0) {
            String message = String.format(format, args);
            LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_INFO;
            boolean canPrint = level.ordinal() <= logLevel.ordinal();
            print(tag, message, logLevel, canPrint);
        } else {
            info(tag, format);
        }
    }

    public static void verbose(String tag, String format, Object... args) {
        if (args != null && args.length != 0) {
            String message = String.format(format, args);
            LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_VERBOSE;
            boolean canPrint = level.ordinal() <= logLevel.ordinal();
            print(tag, message, logLevel, canPrint);
        } else {
            verbose(tag, format);
        }
    }

    public static void warning(String tag, String format, Object... args) {
        if (args != null && args.length != 0) {
            String message = String.format(format, args);
            LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_WARNING;
            boolean canPrint = level.ordinal() <= logLevel.ordinal();
            print(tag, message, logLevel, canPrint);
        } else {
            warning(tag, format);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (args != null && args.length != 0) {
            String message = String.format(format, args);
            LoggerLevelEnum logLevel = LoggerLevelEnum.ALIBABACLOUD_RUM_LEVEL_DEBUG;
            boolean canPrint = level.ordinal() <= logLevel.ordinal();
            print(tag, message, logLevel, canPrint);
        } else {
            debug(tag, format);
        }
    }

    /**
     * Does nothing when canPrint is false. Callers compute that flag themselves, so passing true
     * prints regardless of the threshold.
     */
    public static void print(String tag, String message, LoggerLevelEnum logLevel, boolean canPrint) {
        if (!canPrint) {
            return;
        }
        // A null logLevel makes this enum switch throw NullPointerException.
        switch (logLevel) {
            case ALIBABACLOUD_RUM_LEVEL_VERBOSE:
                Log.v(TAG, "[" + tag + "] " + message);
                break;
            case ALIBABACLOUD_RUM_LEVEL_DEBUG:
                Log.d(TAG, "[" + tag + "] " + message);
                break;
            case ALIBABACLOUD_RUM_LEVEL_INFO:
                Log.i(TAG, "[" + tag + "] " + message);
                break;
            case ALIBABACLOUD_RUM_LEVEL_WARNING:
                Log.w(TAG, "[" + tag + "] " + message);
                break;
            case ALIBABACLOUD_RUM_LEVEL_ERROR:
                Log.e(TAG, "[" + tag + "] " + message);
                break;
            // android.util.Log has no assert-level shorthand, so the priority is passed to println
            // explicitly.
            case ALIBABACLOUD_RUM_LEVEL_ASSERT:
                Log.println(Log.ASSERT, TAG, "[" + tag + "] " + message);
                break;
            // Reached only by enum constants without a case above; the message itself is discarded
            // and a fixed error line is logged instead.
            default:
                Log.e(TAG, "Log level not support!");
        }
    }

}
