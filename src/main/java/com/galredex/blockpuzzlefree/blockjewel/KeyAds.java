/*
 * Identifiers for banner, full-screen, native and advanced ads, kept as constants for the ad code
 * to read.
 */
package com.galredex.blockpuzzlefree.blockjewel;

public class KeyAds {

    public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_NATIVE ="";
    //admob ads.
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String ID_ADMOB = "";
    public static final String KEY_ADMOB_ADVANCED = "";

}
