// Stand-in for the maker's ad manager (lib.bazookastudio.admanager): both networks' ids, only kept.
package lib.bazookastudio.admanager;

public class KeyAdParameter {
    private final KeyAdMobParameter mKeyAdMobParameter;
    private final KeyFacebookParameter mKeyFacebookParameter;

    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        mKeyAdMobParameter = keyAdMobParameter;
        mKeyFacebookParameter = keyFacebookParameter;
    }
}
