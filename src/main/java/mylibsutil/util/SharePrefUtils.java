package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values of the app in one preferences file. init(Context) must run before the getters and
 * setters.
 */
public class SharePrefUtils {
    private static final String PREFS_NAME = "mylibsutil_prefs";
    /**
     * Null until init runs, so any getter or setter called before init throws
     * NullPointerException.
     */
    private static SharedPreferences mSharedPreferences;

    public static void init(Context context) {
        // Keeps the application context, so this static field never holds on to an Activity.
        mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, and a get right after it already sees the new
        // value.
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every value in the file, not only the game's progress.
     */
    public static void clearAll() {
        // clear removes every key in this file, whichever code wrote it.
        mSharedPreferences.edit().clear().apply();
    }
}
