/*
 * Routes a load result into SoftwareManageActivity's views, using the kind fixed at construction.
 * Kinds 4 and 5 ignore the result, and unlisted kinds do nothing. It always returns Unit.INSTANCE
 * for Kotlin callers.
 */
package zb;

import android.text.Html;
import android.view.View;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the older app manager's loads bring back. 1: the count of apps in use, on the app-manager
 * card; 3: the junk estimate, on the junk card; 4 and 5: a native ad placed in the scanning or
 * uninstalling container, which shows; 0 and 2: an interstitial closed, nothing to do.
 */
public class SoftwareManageResultCallback implements Function1<Object, Unit> {
    private final SoftwareManageActivity activity;
    private final int kind;

    public SoftwareManageResultCallback(SoftwareManageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        switch (kind) {
            case 1:
                // Example: a result of 42 gives the installed_apps text, a space, then 42. A null
                // result is written as "null".
                activity.tv_optimizecpu_string2.setText(activity.getString(R.string.installed_apps) + " " + result);
                break;
            case 3:
                // The result is wrapped in a font colour tag and followed by two spaces and the
                // suggestion text, and the whole string is parsed as HTML.
                activity.junkTextView.setText(Html.fromHtml("<font color=#f44c4c>" + result + "  </font>" + activity.getString(R.string.phone_junk_suggestion_text)));
                break;
            case 4:
                // Shows the scanning ad container; the result itself is not read.
                activity.ad_container_appmanager_uninstall_scanning.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Shows the uninstalling ad container; the result itself is not read.
                activity.ad_container_appmanager_uninstall.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
