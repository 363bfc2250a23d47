// Stand-in for the maker's ad manager (lib.bazookastudio.admanager): the AdMob unit ids, which no
// ad network here uses.
package lib.bazookastudio.admanager;

public class KeyAdMobParameter {
    public void setKEY_ADMOB_BANNER(String key) {
    }

    public void setKEY_ADMOB_FULL(String key) {
    }

    public void setKEY_ADMOB_ADVANCED(String key) {
    }
}
