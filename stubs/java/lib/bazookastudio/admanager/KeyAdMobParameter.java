// Stand-in for the maker's ad manager (lib.bazookastudio.admanager): the AdMob unit ids, only kept.
package lib.bazookastudio.admanager;

public class KeyAdMobParameter {
    private String mKeyAdMobBanner;
    private String mKeyAdMobFull;
    private String mKeyAdMobAdvanced;

    public void setKEY_ADMOB_BANNER(String key) {
        mKeyAdMobBanner = key;
    }

    public void setKEY_ADMOB_FULL(String key) {
        mKeyAdMobFull = key;
    }

    public void setKEY_ADMOB_ADVANCED(String key) {
        mKeyAdMobAdvanced = key;
    }
}
