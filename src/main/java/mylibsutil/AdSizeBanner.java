package mylibsutil;

/**
 * Banner sizes for the ad manager.
 */
public enum AdSizeBanner {
    /**
     * The only size listed, so callers have just this one to pass.
     */
    HEIGHT_50DP
}
