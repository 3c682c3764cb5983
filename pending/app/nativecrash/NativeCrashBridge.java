/*
 * Contract for a native crash component: per-session file lookup, session-data and availability
 * checks, and opening sessions.
 */
package app.nativecrash;

import hd.SpacerKt;

public interface NativeCrashBridge {
    NativeSessionFiles getSessionFiles(String sessionId);

    boolean hasSessionData(String sessionId);

    boolean isAvailable();

    void openSession(String sessionId, String appId, long startedAtSeconds, SpacerKt analyticsEvents);
}
