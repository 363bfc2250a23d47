// Stand-in for the maker's ad manager (lib.bazookastudio.admanager): the Facebook placement ids,
// only kept.
package lib.bazookastudio.admanager;

public class KeyFacebookParameter {
    private String mKeyFacebookBanner;
    private String mKeyFacebookFull;
    private String mKeyFacebookAdvanced;

    public void setKEY_FACEBOOK_BANNER(String key) {
        mKeyFacebookBanner = key;
    }

    public void setKEY_FACEBOOK_FULL(String key) {
        mKeyFacebookFull = key;
    }

    public void setKEY_FACEBOOK_ADVANCED(String key) {
        mKeyFacebookAdvanced = key;
    }
}
