// Stand-in for the maker's ad manager (lib.bazookastudio.admanager): the Facebook placement ids,
// which no ad network here uses.
package lib.bazookastudio.admanager;

public class KeyFacebookParameter {
    public void setKEY_FACEBOOK_BANNER(String key) {
    }

    public void setKEY_FACEBOOK_FULL(String key) {
    }

    public void setKEY_FACEBOOK_ADVANCED(String key) {
    }
}
