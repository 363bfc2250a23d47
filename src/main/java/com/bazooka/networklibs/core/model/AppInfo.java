package com.bazooka.networklibs.core.model;

/**
 * Gson fills both fields by name from the appInfo object of the update answer.
 */
public class AppInfo {
    /** "yes" forces the update; anything else makes it optional. */
    private String forceUpdate;
    /** Link to open for the update; blank means the app's store page. */
    private String urlSwitch;

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
