/*
 * Sends messages and throwables to Android's Log under one fixed tag. String overloads log a null
 * message as "null", and throwable overloads log an empty message with the stack trace.
 */
package com.raltarix.common;

import android.util.Log;

public final class AppLog {
    public static void info(String msg) {
        Log.i("raltarix-java", msg==null ? "null":msg);
    }

    public static void warn(String msg) {
        Log.w("raltarix-java", msg==null ? "null":msg);
    }

    public static void error(String msg) {
        Log.e("raltarix-java", msg==null ? "null":msg);
    }

    public static void info(Throwable e) {
        Log.i("raltarix-java", "", e);
    }

    public static void warn(Throwable e) {
        Log.w("raltarix-java", "", e);
    }

    public static void error(Throwable e) {
        Log.e("raltarix-java", "", e);
    }

}
