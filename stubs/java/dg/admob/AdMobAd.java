// Stand-in for the maker's AdMob wrapper (dg.admob.AdMobAd): keeps the show flag, shows nothing.
package dg.admob;

public class AdMobAd {
    private static AdMobAd sInstance;

    private boolean mIsShow;

    public static synchronized AdMobAd getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobAd();
        }
        return sInstance;
    }

    public void setIsShow(boolean isShow) {
        mIsShow = isShow;
    }
}
