package com.bazooka.firebasetrackerlib;

/**
 * Holds remote-config constants only; 3600 seconds is one hour.
 */
public class RemoteConfigUtils {
    /** Seconds that fetched remote values count as fresh. */
    public static final long DEFAULT_CACHING_EXPIRED = 3600;
}
