/*
 * Holds the views of a completion screen: a back button, a check tick, two result texts, an ad
 * frame and six suggestion blocks. Each block has a LinearLayout container and a button, and four
 * blocks also have a text. inflate builds the tree unattached, attaches it only when asked, and
 * passes the root to bind. bind finds all 22 children by id and hands them to the constructor
 * along with the cast root. Other code writes into these fields; for example,
 * BatteryAppsTextUpdater fills textView3optimizeCpu2o with the battery suggestion line.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;

/** View binding of software_results_layout. */
public final class SoftwareResultsBinding {
    /**
     * rootView is the inflated root itself, while rootLayout is a child found by the id
     * root_layout, so they are two different views.
     */
    public final FrameLayout rootView;
    public final LinearLayout rootLayout;
    public final ImageView uninstallCompleteBack;
    public final CheckView checkTickCompleteJunk;
    public final TextView tvCleanMemoryCompleteUninstall;
    public final TextView tvPercentOptimizeCompleteUninstall;
    public final FrameLayout adViewUninstallComplete;
    public final LinearLayout clSuggestionBoost;
    /**
     * Each text and button comes right after its container, so the name suffixes match the blocks:
     * none for boost, o for battery, om for app manager and omj for junk. The antivirus and pro
     * blocks have no text.
     */
    public final TextView textView3optimizeCpu2;
    public final Button btnBoost;
    public final LinearLayout clSuggestionAntivirus;
    public final Button btnAntivirus;
    public final LinearLayout clSuggestionBattery;
    /**
     * BatteryAppsTextUpdater overwrites this with HTML that starts with the app count.
     */
    public final TextView textView3optimizeCpu2o;
    public final Button btnBoosto;
    public final LinearLayout clSuggestionAppManager;
    public final TextView textView3optimizeCpu2om;
    public final Button btnBoostom;
    public final LinearLayout clSuggestionJunk;
    public final TextView textView3optimizeCpu2omj;
    public final Button btnBoostomj;
    public final LinearLayout clSuggestionPro;
    public final Button btnPro;

    /**
     * Takes 23 arguments in field order: seven LinearLayouts, six TextViews and six Buttons.
     * Same-typed arguments can be swapped without a compile error, so keep the order in step with
     * bind.
     */
    public SoftwareResultsBinding(FrameLayout rootView, LinearLayout rootLayout, ImageView uninstallCompleteBack, CheckView checkTickCompleteJunk, TextView tvCleanMemoryCompleteUninstall, TextView tvPercentOptimizeCompleteUninstall, FrameLayout adViewUninstallComplete, LinearLayout clSuggestionBoost, TextView textView3optimizeCpu2, Button btnBoost, LinearLayout clSuggestionAntivirus, Button btnAntivirus, LinearLayout clSuggestionBattery, TextView textView3optimizeCpu2o, Button btnBoosto, LinearLayout clSuggestionAppManager, TextView textView3optimizeCpu2om, Button btnBoostom, LinearLayout clSuggestionJunk, TextView textView3optimizeCpu2omj, Button btnBoostomj, LinearLayout clSuggestionPro, Button btnPro) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.uninstallCompleteBack = uninstallCompleteBack;
        this.checkTickCompleteJunk = checkTickCompleteJunk;
        this.tvCleanMemoryCompleteUninstall = tvCleanMemoryCompleteUninstall;
        this.tvPercentOptimizeCompleteUninstall = tvPercentOptimizeCompleteUninstall;
        this.adViewUninstallComplete = adViewUninstallComplete;
        this.clSuggestionBoost = clSuggestionBoost;
        this.textView3optimizeCpu2 = textView3optimizeCpu2;
        this.btnBoost = btnBoost;
        this.clSuggestionAntivirus = clSuggestionAntivirus;
        this.btnAntivirus = btnAntivirus;
        this.clSuggestionBattery = clSuggestionBattery;
        this.textView3optimizeCpu2o = textView3optimizeCpu2o;
        this.btnBoosto = btnBoosto;
        this.clSuggestionAppManager = clSuggestionAppManager;
        this.textView3optimizeCpu2om = textView3optimizeCpu2om;
        this.btnBoostom = btnBoostom;
        this.clSuggestionJunk = clSuggestionJunk;
        this.textView3optimizeCpu2omj = textView3optimizeCpu2omj;
        this.btnBoostomj = btnBoostomj;
        this.clSuggestionPro = clSuggestionPro;
        this.btnPro = btnPro;
    }

    public static SoftwareResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns this layout's own root for the cast in bind, and addView
        // then attaches it only on request.
        View root = inflater.inflate(R.layout.software_results_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Some ids differ from a plain snake-case form of the field name, such as
     * cl_suggestion_appmanager and textView3optimize_cpu2o. When renaming, check the id in this
     * method and not the name.
     */
    public static SoftwareResultsBinding bind(View root) {
        LinearLayout rootLayout = root.findViewById(R.id.root_layout);
        ImageView uninstallCompleteBack = root.findViewById(R.id.uninstall_complete_back);
        CheckView checkTickCompleteJunk = root.findViewById(R.id.check_tick_complete_junk);
        TextView tvCleanMemoryCompleteUninstall = root.findViewById(R.id.tv_clean_memory_complete_uninstall);
        TextView tvPercentOptimizeCompleteUninstall = root.findViewById(R.id.tv_percent_optimize_complete_uninstall);
        FrameLayout adViewUninstallComplete = root.findViewById(R.id.ad_view_uninstall_complete);
        LinearLayout clSuggestionBoost = root.findViewById(R.id.cl_suggestion_boost);
        TextView textView3optimizeCpu2 = root.findViewById(R.id.textView3optimize_cpu2);
        Button btnBoost = root.findViewById(R.id.btn_boost);
        LinearLayout clSuggestionAntivirus = root.findViewById(R.id.cl_suggestion_antivirus);
        Button btnAntivirus = root.findViewById(R.id.btn_antivirus);
        LinearLayout clSuggestionBattery = root.findViewById(R.id.cl_suggestion_battery);
        TextView textView3optimizeCpu2o = root.findViewById(R.id.textView3optimize_cpu2o);
        Button btnBoosto = root.findViewById(R.id.btn_boosto);
        LinearLayout clSuggestionAppManager = root.findViewById(R.id.cl_suggestion_appmanager);
        TextView textView3optimizeCpu2om = root.findViewById(R.id.textView3optimize_cpu2om);
        Button btnBoostom = root.findViewById(R.id.btn_boostom);
        LinearLayout clSuggestionJunk = root.findViewById(R.id.cl_suggestion_junk);
        TextView textView3optimizeCpu2omj = root.findViewById(R.id.textView3optimize_cpu2omj);
        Button btnBoostomj = root.findViewById(R.id.btn_boostomj);
        LinearLayout clSuggestionPro = root.findViewById(R.id.cl_suggestion_pro);
        Button btnPro = root.findViewById(R.id.btn_pro);
        // A root of any type other than FrameLayout makes this cast throw, and a missing id leaves
        // its field null.
        return new SoftwareResultsBinding((FrameLayout) root, rootLayout, uninstallCompleteBack, checkTickCompleteJunk, tvCleanMemoryCompleteUninstall, tvPercentOptimizeCompleteUninstall, adViewUninstallComplete, clSuggestionBoost, textView3optimizeCpu2, btnBoost, clSuggestionAntivirus, btnAntivirus, clSuggestionBattery, textView3optimizeCpu2o, btnBoosto, clSuggestionAppManager, textView3optimizeCpu2om, btnBoostom, clSuggestionJunk, textView3optimizeCpu2omj, btnBoostomj, clSuggestionPro, btnPro);
    }
}
