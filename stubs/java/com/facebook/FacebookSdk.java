// Stand-in for Facebook's SDK (com.facebook.FacebookSdk): nothing to initialise, no network.
package com.facebook;

public final class FacebookSdk {

    /**
     * Nothing initialises the SDK here, so always false.
     */
    public static boolean isInitialized() {
        // Always false in this stub, while the real SDK returns true once initialised.
        return false;
    }
}
