// Stand-in for the maker's AdMob wrapper (dg.admob.AdMobAd): shows nothing, so the show flag has
// nothing to set.
package dg.admob;

public class AdMobAd {
    private static AdMobAd sInstance;

    public static synchronized AdMobAd getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobAd();
        }
        return sInstance;
    }

    public void setIsShow(boolean isShow) {
    }
}
