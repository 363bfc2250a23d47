/*
 * Key names for remotely supplied settings, each built on the FBASE_ROOT prefix, plus the default
 * values for them.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import java.util.HashMap;

public class FirebaseConstants {
    public static final String FBASE_ROOT = "BLOCKPUZZLEFREE_";
    public static final String FBASE_LEVEL_DEFINE =FBASE_ROOT+ "REQUEST_LEVEL_DEFINE";
    public static final String FIREBASE_KEY_GAME_LEVEL = "GAME_LEVEL_";
    public static final String FBASE_GAME_UPDATE = FBASE_ROOT + "REQUEST_UPDATE_GAME";
    public static final String FBASE_NAVIGATE_AD = FBASE_ROOT + "REQUEST_NAVIGATE_AD";

    /**
     * Returns a new map on each call, so callers may change it freely; FIREBASE_KEY_GAME_LEVEL
     * gets no default here.
     */
    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put(FBASE_LEVEL_DEFINE, 1);
        data.put(FBASE_GAME_UPDATE, -1);
        data.put(FBASE_NAVIGATE_AD, 1);
        return data;
    }
}
