/*
 * Forwards debug and error messages, with their tag, straight to android.util.Log.
 */
package mylibsutil.util;

import android.util.Log;

/**
 * Short names for android.util.Log.
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
