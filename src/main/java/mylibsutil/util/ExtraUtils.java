package mylibsutil.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExtraUtils {

    /**
     * True for null, empty or only white space.
     */
    public static boolean isBlank(String text) {
        // trim drops every character up to the space, so tabs and newlines alone count as blank.
        return text == null || text.trim().length() == 0;
    }

    /**
     * Opens the store page of the package, in the web store when no app takes the market: link.
     */
    public static void openMarket(Context context, String packageName) {
        openStore(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens the market: link, or the web store's link when no app takes it.
     */
    static void openStore(Context context, String marketUrl, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            // Only a missing market app falls back; other failures reach the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public static void openBrowser(Context context, String url) {
        // No fallback: with no app for the URL, ActivityNotFoundException reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
