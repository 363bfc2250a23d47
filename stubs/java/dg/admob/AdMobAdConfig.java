// Stand-in for the maker's AdMob wrapper (dg.admob.AdMobAdConfig): initAdMob does nothing.
package dg.admob;

import android.content.Context;

public class AdMobAdConfig {

    public static void initAdMob(Context context, String appId) {
    }
}
