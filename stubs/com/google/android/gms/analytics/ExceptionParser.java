// Stand-in for Google Play Services (not served by any registry here): describes an uncaught
// exception for its hit.
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}
