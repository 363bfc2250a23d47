package com.bazooka.networklibs.core.model;

/**
 * The update answer's data: {"appInfo": {...}}.
 */
public class GameUpdateAppInfo {
    private AppInfo appInfo;

    /**
     * Null when the answer's data has no appInfo object.
     */
    public AppInfo getAppInfo() {
        return appInfo;
    }
}
