/*
 * Each Function1 hands one load's result to BatterySavingActivity's views. The kind chosen at
 * construction picks the branch on every invoke, and the result is read only for kinds 1 and 2.
 */
package listener;

import android.text.Html;
import android.view.View;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.BatterySavingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the battery-saving screen's loads bring back. 0 and 3: a native ad placed in the scanning
 * or optimizing container, which shows; 1: the count of apps in use, on the app-manager card; 2:
 * the junk estimate, on the junk card.
 */
public class BatterySavingResultCallback implements Function1<Object, Unit> {
    private final BatterySavingActivity activity;
    private final int kind;

    public BatterySavingResultCallback(BatterySavingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        switch (kind) {
            case 0:
                activity.findViewById(R.id.ad_view_scanning).setVisibility(View.VISIBLE);
                break;
            case 1:
                // The result is joined as a string, so null shows as "null".
                activity.optimizeCompleteText.setText(activity.getString(R.string.installed_apps) + " " + result);
                break;
            case 2:
                // The estimate is wrapped in a red font tag and placed before the suggestion text.
                activity.junkSizeText.setText(Html.fromHtml("<font color=#f44c4c>" + result + "  </font>" + activity.getString(R.string.phone_junk_suggestion_text)));
                break;
            default:
                // Kind 3 lands here, as does any kind not listed above.
                activity.exBoostingAdContainer.setVisibility(View.VISIBLE);
                break;
        }
        return Unit.INSTANCE;
    }
}
