/*
 * Routes clicks from many screens through one listener: the constructor stores an integer action
 * and an owner object, and onClick switches on the action, casts the owner to the type that case
 * expects and calls into it. The cases fall into a few kinds: opening a web page through a VIEW
 * intent with custom-tab extras, dismissing a dialog or popping the back stack, toggling
 * select-all on a junk list and reporting the byte total of the items whose state changed, saving
 * a chosen language, and recording consent on the splash screen. Action and owner must be paired
 * to match, because each cast runs only when the click arrives.
 */
package app.ui.clicks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;

import app.prefs.PreferenceStore;

import app.junk.ui.BatteryInfoFragment;
import app.junk.ui.CacheJunkFragment;
import app.junk.ui.DownloadsJunkFragment;
import app.junk.ui.JunkScanFragment;
import app.junk.ui.ObsoleteApkFragment;
import app.junk.ui.PackageListFragment;
import app.junk.ui.LargeFilesFragment;
import app.junk.ui.ResidualFilesFragment;
import app.junk.ui.SimpleCloudScanFragment;
import app.model.ThumbnailItem;
import app.ads.UtilsKt;
import kotlin.jvm.functions.Function2;
import app.ui.list.ResidualJunkAdapter;
import app.ui.list.FileListAdapter;
import app.ui.list.FileViewHolder;
import app.ui.list.FullViewHolder;
import app.binding.SplashBinding;
import app.binding.ButtonLayoutBinding;

import app.links.PrefsHolder;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SelectLanguage;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SplashActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener; {@code action} selects which screen's handler runs on {@code owner}.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the switch case in onClick; values 0 to 13 have their own case and every other value
     * falls to the default branch.
     */
    public final int action;
    /**
     * Object the chosen case acts on; its runtime type must match the cast in that case, or the
     * click throws ClassCastException.
     */
    public final Object owner;

    /**
     * No state is kept between clicks, so each click re-reads the owner's current fields, such as
     * its checkbox state or selected language.
     */
    @Override
    public final void onClick(View view) {
        // Shared by the three select-all toggles, which add up the bytes of items whose checked
        // state flips; it restarts at zero on every click, and a long keeps large byte sums from
        // overflowing.
        long total = 0L;
        switch (action) {
            case 0:
                PrefsHolder target = (PrefsHolder) this.owner;
                Context context = view.getContext();
                // The page address comes from the owner's preferences under "app_url", with an
                // empty string when nothing is stored.
                String url = target.preferences.getString("app_url", "");
                Intent intent = new Intent("android.intent.action.VIEW");
                Integer themeColor;
                if (context != null) {
                    TypedValue value = new TypedValue();
                    // Resolves the theme's colorPrimary with reference following on, so value.data
                    // holds the final color integer rather than a resource id.
                    context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
                    // OR-ing in 0xFF000000 forces the alpha byte to fully opaque, so a resolved
                    // 0x00336699 becomes 0xFF336699 before it is used as the toolbar color.
                    themeColor = value.data | 0xFF000000;
                } else {
                    themeColor = null;
                }
                // A freshly built intent has no extras, so this always adds the session key with a
                // null binder, which marks the intent for a custom tab without tying it to a bound
                // session.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // The toolbar color goes in a second bundle; when the context was null this bundle
                // stays empty and no color is set.
                Bundle bundle = new Bundle();
                if (themeColor != null) {
                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", themeColor);
                }
                intent.putExtras(bundle);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                // With no context there is nothing to start the activity from, so the intent is
                // built but never launched.
                if (context != null) {
                    intent.setData(Uri.parse(url));
                    ContextCompat.startActivity(context, intent, null);
                }
                break;

            case 1:
                FileViewHolder target1 = (FileViewHolder) this.owner;
                // Null means no full-view dialog is open for this holder, so the click does
                // nothing.
                Dialog dialog1 = target1.fullViewDialog;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;

            case 2:
                FullViewHolder target2 = (FullViewHolder) this.owner;
                Dialog dialog2 = target2.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                break;

            case 3:
                Fragment target3 = (BatteryInfoFragment) this.owner;
                // getActivity returns null once the fragment is detached; both checks let a late
                // click end quietly instead of crashing.
                FragmentActivity activity1 = target3.getActivity();
                if (activity1 != null) {
                    FragmentManager fragmentManager = activity1.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
                break;

            case 4:
                CacheJunkFragment target4 = (CacheJunkFragment) this.owner;
                ((SmoothCheckBox) target4.getBinding().selectAllCheckBox).performClick();
                break;

            case 5:
                DownloadsJunkFragment target5 = (DownloadsJunkFragment) this.owner;
                // The checkbox's current state decides the direction: checked means this click
                // clears every item, unchecked means it selects every item.
                if (((SmoothCheckBox) target5.getBinding().selectAllCheckBox).checked) {
                    for (ThumbnailItem item : target5.items) {
                        if (item.checked) {
                            // Only items that were checked count, so the total is the bytes being
                            // deselected; with items of 100 and 50 bytes where only the first is
                            // checked, total ends at 100.
                            total += item.bytes;
                        }
                        item.checked = false;
                    }
                    ((SmoothCheckBox) target5.getBinding().selectAllCheckBox).setChecked(false);
                    // Reports with mode 1 for clearing and the freed-up total; the else branch
                    // reports mode 0 for selecting. An empty list reports a total of zero.
                    target5.reportSelection(1, total, target5.items);
                } else {
                    for (ThumbnailItem item : target5.items) {
                        if (!item.checked) {
                            // Mirror of the clearing loop: only items that were unchecked add
                            // their bytes, so in the same example total ends at 50, the bytes
                            // newly selected.
                            total += item.bytes;
                        }
                        item.checked = true;
                    }
                    ((SmoothCheckBox) target5.getBinding().selectAllCheckBox).setChecked(true);
                    target5.reportSelection(0, total, target5.items);
                }
                FileListAdapter adapter = target5.packageViewAdapter;
                // The adapter is a late-initialized property; if the list was never set up, this
                // throws Kotlin's uninitialized-property exception after the items have already
                // been changed.
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("packageViewAdapter");
                    throw null;
                }
                // Pushes the mutated items back to the adapter so the rows redraw with their new
                // checked state.
                adapter.setItems(target5.items);
                break;

            case 6:
                JunkScanFragment target6 = (JunkScanFragment) this.owner;
                // The callback is a shared global that may be unset; when present it is told the
                // scan step ended with false before the exit dialog opens.
                Function2<? super Boolean, ? super String, kotlin.Unit> permissionCallback = UtilsKt.permissionCallback;
                if (permissionCallback != null) {
                    permissionCallback.invoke(Boolean.FALSE, "SCAN");
                }
                target6.showExitDialog();
                break;

            case 7:
                LargeFilesFragment target7 = (LargeFilesFragment) this.owner;
                ((SmoothCheckBox) target7.getBinding().selectAllCheckBox).performClick();
                break;

            case 8:
                ObsoleteApkFragment target8 = (ObsoleteApkFragment) this.owner;
                ((SmoothCheckBox) target8.getBinding().selectAllCheckBox).performClick();
                break;

            case 9:
                PackageListFragment target9 = (PackageListFragment) this.owner;
                // Same toggle as the downloads list, but the select-all state here lives in a
                // control named powerfulRadioButton, read as a SmoothCheckBox.
                if (((SmoothCheckBox) target9.getBinding().powerfulRadioButton).checked) {
                    for (ThumbnailItem item : target9.packageList) {
                        if (item.checked) {
                            total += item.bytes;
                        }
                        item.checked = false;
                    }
                    ((SmoothCheckBox) target9.getBinding().powerfulRadioButton).setChecked(false);
                    target9.notifyPackageSelection(1, total, target9.packageList);
                } else {
                    for (ThumbnailItem item : target9.packageList) {
                        if (!item.checked) {
                            total += item.bytes;
                        }
                        item.checked = true;
                    }
                    ((SmoothCheckBox) target9.getBinding().powerfulRadioButton).setChecked(true);
                    target9.notifyPackageSelection(0, total, target9.packageList);
                }
                ResidualJunkAdapter packageViewAdapter = target9.packageViewAdapter;
                if (packageViewAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("packageViewAdapter");
                    throw null;
                }
                // submitList hands the same list instance back; the items were changed in place,
                // so any redraw depends on how this adapter handles an unchanged list reference.
                packageViewAdapter.submitList(target9.packageList);
                break;

            case 10:
                ResidualFilesFragment target10 = (ResidualFilesFragment) this.owner;
                // Read into a local but not used later in this case.
                int initialCount = ResidualFilesFragment.INITIAL_COUNT;
                // Same toggle as the other lists, reporting through sendPackageEvent with mode 1
                // for clearing and mode 0 for selecting.
                if (((SmoothCheckBox) target10.getBinding().selectAllCheckBox).checked) {
                    for (ThumbnailItem item : target10.packages) {
                        if (item.checked) {
                            total += item.bytes;
                        }
                        item.checked = false;
                    }
                    ((SmoothCheckBox) target10.getBinding().selectAllCheckBox).setChecked(false);
                    target10.sendPackageEvent(1, total, target10.packages);
                } else {
                    for (ThumbnailItem item : target10.packages) {
                        if (!item.checked) {
                            total += item.bytes;
                        }
                        item.checked = true;
                    }
                    ((SmoothCheckBox) target10.getBinding().selectAllCheckBox).setChecked(true);
                    target10.sendPackageEvent(0, total, target10.packages);
                }
                ResidualJunkAdapter packageAdapter = target10.packageViewAdapter;
                if (packageAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("packageViewAdapter");
                    throw null;
                }
                packageAdapter.submitList(target10.packages);
                break;

            case 11:
                SimpleCloudScanFragment target11 = (SimpleCloudScanFragment) this.owner;
                // All back handling for this screen lives in the fragment's own method.
                target11.handleBack();
                break;

            case 12:
                SelectLanguage target12 = (SelectLanguage) this.owner;
                String selectedLanguage = target12.selectedLanguage;
                // A null selection or a name that matches no case below saves nothing, and the
                // screen stays as it was.
                if (selectedLanguage != null) {
                    // Matches the display name shown in the picker, written in its own script, to
                    // a language code; saveLanguage receives both the code and that display name.
                    switch (selectedLanguage) {
                        case "\u09ac\u09be\u0982\u09b2\u09be":
                            target12.saveLanguage("bn", selectedLanguage);
                            break;
                        case "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430":
                            target12.saveLanguage("uk", selectedLanguage);
                            break;
                        case "Deutsch":
                            target12.saveLanguage("de", selectedLanguage);
                            break;
                        case "English":
                            target12.saveLanguage("en", selectedLanguage);
                            break;
                        case "P\u0443\u0441\u0441\u043a\u0438\u0439":
                            target12.saveLanguage("ru", selectedLanguage);
                            break;
                        case "Espa\u00f1ol":
                            target12.saveLanguage("es", selectedLanguage);
                            break;
                        case "Nederlands":
                            target12.saveLanguage("nl", selectedLanguage);
                            break;
                        case "Italiano":
                            target12.saveLanguage("it", selectedLanguage);
                            break;
                        case "Indonesia":
                            // "in" is the older Java locale code for Indonesian, still what Locale
                            // uses for that language.
                            target12.saveLanguage("in", selectedLanguage);
                            break;
                        case "Melayu":
                            target12.saveLanguage("ms", selectedLanguage);
                            break;
                        case "Portuguese":
                            target12.saveLanguage("pt", selectedLanguage);
                            break;
                        case "T\u00fcrk\u00e7e":
                            target12.saveLanguage("tr", selectedLanguage);
                            break;
                        case "\u0939\u093f\u0902\u0926\u0940":
                            target12.saveLanguage("hi", selectedLanguage);
                            break;
                        case "\u0627\u0644\u0639\u0631\u0628\u064a\u0629":
                            target12.saveLanguage("ar", selectedLanguage);
                            break;
                        case "Fran\u00e7ais":
                            target12.saveLanguage("fr", selectedLanguage);
                            break;
                        case "Vietnam":
                            target12.saveLanguage("vi", selectedLanguage);
                            break;
                        case "\u0e44\u0e17\u0e22":
                            target12.saveLanguage("th", selectedLanguage);
                            break;
                        case "\u65e5\u672c\u8a9e":
                            target12.saveLanguage("ja", selectedLanguage);
                            break;
                        case "\ud55c\uad6d\uc5b4":
                            target12.saveLanguage("ko", selectedLanguage);
                            break;
                        case "\u6c49\u8bed":
                            target12.saveLanguage("zh", selectedLanguage);
                            break;
                    }
                }
                break;

            case 13:
                SplashActivity target13 = (SplashActivity) this.owner;
                // Consent and the automatic main ad flag are both stored in the default shared
                // preferences, each written with apply so the disk write runs in the background.
                SharedPreferences agreedPrefs = PreferenceManager.getDefaultSharedPreferences(target13);
                agreedPrefs.edit().putBoolean("agreed", true).apply();
                SharedPreferences adPrefs = PreferenceManager.getDefaultSharedPreferences(target13);
                adPrefs.edit().putBoolean("show_main_ad_auto", true).apply();
                // apply updates the in-memory preferences at once, so this read sees the value
                // written just above.
                SharedPreferences gatePrefs = PreferenceManager.getDefaultSharedPreferences(target13);
                // Exactly one of the button container and the main content is shown.
                if (!gatePrefs.getBoolean("agreed", false)) {
                    SplashBinding binding = target13.binding;
                    // binding is late-initialized; each access is checked again because the field
                    // is re-read, and a null throws Kotlin's uninitialized-property exception.
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ButtonLayoutBinding) binding.buttonLayout).layoutMain.setVisibility(View.VISIBLE);
                    binding = target13.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.mainContent.setVisibility(View.GONE);
                } else {
                    // Navigation is started before the views swap, so the main content is shown
                    // and the button container hidden while the move to the main screen is under
                    // way.
                    target13.navigateToMain();
                    SplashBinding binding = target13.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.mainContent.setVisibility(View.VISIBLE);
                    binding = target13.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ButtonLayoutBinding) binding.buttonLayout).layoutMain.setVisibility(View.GONE);
                }
                break;

            default:
                // The default branch expects a Context owner and covers every action value outside
                // 0 to 13.
                Context context1 = (Context) this.owner;
                // The store is created on first use and kept in a static field, so later clicks
                // and other screens share one instance.
                PreferenceStore store = PreferenceStore.instance;
                if (store == null) {
                    store = new PreferenceStore(context1);
                    PreferenceStore.instance = store;
                }
                // Set before the launch attempt; a launch that fails clears it again.
                store.putBoolean("isOutside", true);
                try {
                    // Builds the same custom-tab style VIEW intent as case 0, but with no toolbar
                    // color and a fixed privacy policy address.
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    if (!intent2.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle extras = new Bundle();
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent2.putExtras(extras);
                    }
                    intent2.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent2.putExtras(new Bundle());
                    intent2.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                    intent2.setData(Uri.parse("http://www.trustlook.com/privacy-policy"));
                    // ContextCompat.startActivity throws if no activity can handle the intent; the
                    // catch resets the flag so it only stays true when the page actually opened.
                    ContextCompat.startActivity(context1, intent2, null);
                } catch (Exception e) {
                    store.putBoolean("isOutside", false);
                }
                // Logs every click in this branch, whether or not the launch succeeded.
                Log.d("sljkfhsfsfsf", "here link is clicked !!!");
                break;
        }
    }

    /**
     * Parameters come in owner, action order while the fields are assigned action first; nothing
     * is checked here, so a mismatched pair fails only when clicked.
     */
    public ClickHandler(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
