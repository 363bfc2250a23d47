// Stand-in for the maker's ad manager (lib.bazookastudio.admanager.AdManager): no ad network. The
// banner slot gets a plain "Ad" placeholder, an interstitial has nothing to show and is reported
// closed at once, and the navigate-ad data is kept (getAdvertisement, for the phone's screen).
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.Advertisement;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;

public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager sInstance;

    private boolean mTestAd;
    private volatile Advertisement mAdvertisement;

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    /**
     * Drops the instance; the next getInstance() starts from nothing.
     */
    public static synchronized void clear() {
        sInstance = null;
    }

    public void setTestAd(boolean testAd) {
        mTestAd = testAd;
    }

    public boolean isTestAd() {
        return mTestAd;
    }

    // No ad network: the ad keys and show flags have nothing to set

    public void setAdvanced(boolean advanced) {
    }

    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
    }

    public void setShowFull(boolean showFull) {
    }

    public void setShowAdvanced(boolean showAdvanced) {
    }

    public void setShowBanner(boolean showBanner) {
    }

    public void initInterstitialAd(Activity activity) {
    }

    /**
     * Fills the slot with a TextView reading "Ad", 50 dp high (HEIGHT_50DP is the only size).
     */
    public void createBanner(Activity activity, LinearLayout layout, AdSizeBanner size, String key) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        int heightPx = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        layout.removeAllViews();
        layout.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx));
    }

    /**
     * No ad to show: a listener that is not null hears OnCloseAds at once.
     */
    public void showInterstitialAd(OnAdsListener listener) {
        if (listener != null) {
            listener.OnCloseAds();
        }
    }

    public void setAdvertisement(Advertisement advertisement) {
        Log.i(TAG, "setAdvertisement: " + advertisement);
        mAdvertisement = advertisement;
    }

    public Advertisement getAdvertisement() {
        return mAdvertisement;
    }
}
