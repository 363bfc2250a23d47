package mylibsutil.myinterface;

/**
 * Callbacks of a full-screen ad.
 */
public interface OnAdsListener {
    /**
     * Names start with a capital; implementations must spell them the same.
     */
    public void OnLoaded();

    public void OnLoadFail();

    public void OnCloseAds();
}
