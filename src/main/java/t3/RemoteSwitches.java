/*
 * Reads a boolean from the Firebase Remote Config singleton. A key with no value gives the
 * library's default, false.
 */
package t3;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Remote switches for the older screens' features. */
public final class RemoteSwitches {
    private RemoteSwitches() {
    }

    public static boolean isFeatureEnabled(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }
}
