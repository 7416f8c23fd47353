/*
 * Builds the exception description for the analytics caller as the thread name followed by the
 * full stack trace. It logs the same text at error level before returning it.
 */
package com.raltarix.common;

import android.util.Log;

import com.google.android.gms.analytics.ExceptionParser;

final class ThreadExceptionParser implements ExceptionParser {
    final AnalyticsApplication application;

    ThreadExceptionParser(AnalyticsApplication application) {
        this.application = application;
    }

    @Override
    public String getDescription(String s, Throwable throwable) {
        String trace = "Thread: " + s
                + ", Exception: " + Log.getStackTraceString(throwable);
        AppLog.error(trace);
        return trace;
    }

}
