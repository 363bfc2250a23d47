// Stand-in for Firebase Remote Config's settings (com.google.firebase.remoteconfig): the developer-mode
// flag is taken and dropped, as the stand-in FirebaseRemoteConfig has no use for it.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
