// Stand-in for Google Play Services (not served by any registry here): sends an uncaught
// exception as a hit, then hands it on to the handler it wraps.
package com.google.android.gms.analytics;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler previous;
    private ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous) {
        this.tracker = tracker;
        this.previous = previous;
    }

    public ExceptionParser getExceptionParser() {
        return parser;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description = parser != null
                ? parser.getDescription(thread.getName(), throwable)
                : throwable.toString();
        tracker.a(new k.a().a("EXCEPTION").b(description).a());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
