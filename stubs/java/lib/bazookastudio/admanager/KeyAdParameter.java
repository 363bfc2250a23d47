// Stand-in for the maker's ad manager (lib.bazookastudio.admanager): both networks' ids, which no ad
// network here uses.
package lib.bazookastudio.admanager;

public class KeyAdParameter {
    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
    }
}
