/*
 * A static holder for the callback that AppSizeTask gives its list adapter. It stays null until
 * something assigns it.
 */
package qb;

import app.ads.AppCallback;

/** The older app manager's list settings: where a row's selection goes. */
public final class ScanConfig {
    public static AppCallback callback;

    private ScanConfig() {
    }
}
