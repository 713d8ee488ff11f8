/*
 * Routes a result from an AntivirusScanActivity load into the matching view, using the kind fixed
 * at construction. Each instance is handed to one load as its callback and writes straight into
 * the activity's public view fields. Kinds not listed, such as 2, do nothing. It always returns
 * Unit.INSTANCE, so Kotlin callers see a completed Function1.
 */
package listeners;

import android.text.Html;
import android.view.View;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.AntivirusScanActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the antivirus screen's loads bring back. 0: a native ad placed in the scanning container,
 * which shows; 1: the apps draining the battery, on the battery card; 3: the count of apps in
 * use, on the app-manager card; 4: the junk estimate, on the junk card.
 */
public class AntivirusResultCallback implements Function1<Object, Unit> {
    private final AntivirusScanActivity activity;
    private final int kind;

    public AntivirusResultCallback(AntivirusScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        // The result becomes text by string concatenation, so a null result is written as "null".
        // Kind 0 never reads it.
        switch (kind) {
            case 0:
                activity.adViewScanning.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.batteryHintText.setText(result + " " + activity.getString(R.string.battery_optimize_suggestion_text));
                break;
            case 3:
                // Example: a result of 42 gives the installed_apps text, a space, then 42.
                activity.appManagerHintText.setText(activity.getString(R.string.installed_apps) + " " + result);
                break;
            case 4:
                // The result is wrapped in a font colour tag and followed by two spaces and the
                // suggestion text, and the whole string is parsed as HTML.
                activity.junkHintText.setText(Html.fromHtml("<font color=#f44c4c>" + result + "  </font>" + activity.getString(R.string.phone_junk_suggestion_text)));
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
