/*
 * Routes view clicks for many unrelated screens through one listener class, choosing a branch by
 * the action code given at construction and casting owner to the type that branch expects. Three
 * branches share one pattern: read a select-all checkbox, flip every item's checked flag the other
 * way, sum the bytes that change state, update the checkbox, report the change to the fragment and
 * push the items to its adapter. Other branches forward to a checkbox by simulating a tap, open a
 * fragment or activity, show a confirmation dialog, launch a browser tab, or animate a custom
 * checkbox. Each click reads the owner's current state, so one listener instance can be reused.
 */
package app.ui.list;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;

import app.junk.ui.ResidualFilesFragment;
import app.junk.ui.BatteryInfoFragment;
import app.junk.ui.BatterySaverModesFragment;
import app.junk.ui.CacheJunkFragment;
import app.junk.ui.DismissDialogListener;
import app.junk.ui.DownloadsJunkFragment;
import app.junk.ui.ObsoleteApkFragment;
import app.junk.ui.PackageListFragment;
import app.junk.ui.LargeFilesFragment;
import app.junk.ui.SimpleCloudScanFragment;

import app.ads.CheckBoxAnimatorListener;
import app.ads.ProgressAnimatorListener;
import app.ads.SmoothCheckBoxUpdater;
import app.ads.UtilsKt;
import app.booster.callbacks.DialogClickListener;
import dialogs.ConfirmDialogs;
import app.model.ThumbnailItem;

import kotlin.jvm.internal.Intrinsics;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SelectLanguage;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SplashActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/**
 * Click handler for many screens. action picks the branch, and owner must be of the matching type:
 * 0 FileViewHolder, 1 BatteryInfoFragment, 2 CacheJunkFragment, 3 DownloadsJunkFragment, 4
 * LargeFilesFragment, 5 ObsoleteApkFragment, 6 PackageListFragment, 7 ResidualFilesFragment, 8
 * SimpleCloudScanFragment, 9 SelectLanguage, 10 SplashActivity, anything else SmoothCheckBox. A
 * mismatch throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector fixed at construction; values 0 to 10 have their own branch and every other
     * value falls through to the checkbox-animation branch.
     */
    public final int action;
    /**
     * Object whose fields and methods the chosen branch uses; it is cast on every click, so a
     * wrong type only fails when the view is clicked, not when the listener is built.
     */
    public final Object owner;

    public ActionClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Byte total used by the select-all branches; it starts at zero on each click, so an empty
        // item list reports 0.
        long total = 0L;
        switch (this.action) {
            case 0: {
                FileViewHolder fileViewHolder = (FileViewHolder) this.owner;
                // Dismisses the full-view dialog that FilePreviewClickListener shows for images;
                // if the holder has no dialog, the click does nothing.
                Dialog dialog = fileViewHolder.fullViewDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                BatteryInfoFragment batteryInfoFragment = (BatteryInfoFragment) this.owner;
                // A new fragment instance is created on every click, even when the checks below
                // stop it from being shown.
                Fragment batterySaverModesFragment = new BatterySaverModesFragment();
                Intent intent = new Intent();
                FragmentActivity activity = batteryInfoFragment.getActivity();
                // Opens the saver-modes screen only while the host activity exists, is not
                // destroyed, and its fragment manager has not saved its state; otherwise the click does nothing.
                if (activity != null && !activity.isDestroyed() && !activity.getSupportFragmentManager().isStateSaved()) {
                    FragmentActivity themedActivity = batteryInfoFragment.getActivity();
                    if (themedActivity != null) {
                        // The status bar color is changed before the transaction is committed, and
                        // only when an activity is still attached.
                        UtilsKt.setStatusBarColorTheme(R.color.standard_blue_background, themedActivity);
                    }
                    // A new Intent carries no extras, so getExtras returns null and the fragment
                    // is given no arguments.
                    batterySaverModesFragment.setArguments(intent.getExtras());
                    FragmentActivity hostActivity = batteryInfoFragment.getActivity();
                    if (hostActivity != null) {
                        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Replacing the drawer layout's content and adding the transaction to
                            // the back stack lets the back button return to the previous screen.
                            transaction.replace(R.id.drawer_layout, batterySaverModesFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }
                }
                return;
            }
            case 2: {
                CacheJunkFragment cacheFilesSorter = (CacheJunkFragment) this.owner;
                // The header checkbox acts as select-all. When it is checked, every item is
                // cleared, and total sums the bytes of only the items that were selected, i.e.
                // what leaves the selection. With sizes 100, 200 and 300 all selected, total is
                // 600.
                if (((SmoothCheckBox) cacheFilesSorter.getBinding().selectAllCheckBox).checked) {
                    for (ThumbnailItem thumbnailItem : cacheFilesSorter.items) {
                        if (thumbnailItem.checked) {
                            total += thumbnailItem.bytes;
                        }
                        thumbnailItem.checked = false;
                    }
                    ((SmoothCheckBox) cacheFilesSorter.getBinding().selectAllCheckBox).setChecked(false);
                    // 1 is passed after clearing every item and 0 after selecting every item,
                    // together with the changed byte total and the whole list.
                    cacheFilesSorter.notifySelection(1, total, cacheFilesSorter.items);
                } else {
                    // Only items that were not already selected add to total, so with sizes 100,
                    // 200 and 300 where only 200 was selected, total is 400.
                    for (ThumbnailItem thumbnailItem : cacheFilesSorter.items) {
                        if (!thumbnailItem.checked) {
                            total += thumbnailItem.bytes;
                        }
                        thumbnailItem.checked = true;
                    }
                    ((SmoothCheckBox) cacheFilesSorter.getBinding().selectAllCheckBox).setChecked(true);
                    cacheFilesSorter.notifySelection(0, total, cacheFilesSorter.items);
                }
                // Refreshes the list from the same mutated items; when the adapter is null the
                // selection state still changes but the list is not redrawn.
                FileAdapter fileAdapter = cacheFilesSorter.adapter;
                if (fileAdapter != null) {
                    fileAdapter.setItems(cacheFilesSorter.items);
                    return;
                }
                return;
            }
            case 3: {
                DownloadsJunkFragment downloadsJunkFragment = (DownloadsJunkFragment) this.owner;
                ((SmoothCheckBox) downloadsJunkFragment.getBinding().selectAllCheckBox).performClick();
                return;
            }
            case 4: {
                LargeFilesFragment packageListFragment2 = (LargeFilesFragment) this.owner;
                // Same select-all toggle and byte counting as the cache branch, reported through
                // reportSelection.
                if (((SmoothCheckBox) packageListFragment2.getBinding().selectAllCheckBox).checked) {
                    for (ThumbnailItem thumbnailItem : packageListFragment2.items) {
                        if (thumbnailItem.checked) {
                            total += thumbnailItem.bytes;
                        }
                        thumbnailItem.checked = false;
                    }
                    ((SmoothCheckBox) packageListFragment2.getBinding().selectAllCheckBox).setChecked(false);
                    packageListFragment2.reportSelection(1, total, packageListFragment2.items);
                } else {
                    for (ThumbnailItem thumbnailItem : packageListFragment2.items) {
                        if (!thumbnailItem.checked) {
                            total += thumbnailItem.bytes;
                        }
                        thumbnailItem.checked = true;
                    }
                    ((SmoothCheckBox) packageListFragment2.getBinding().selectAllCheckBox).setChecked(true);
                    packageListFragment2.reportSelection(0, total, packageListFragment2.items);
                }
                FileAdapter fileAdapter = packageListFragment2.packageViewAdapter;
                if (fileAdapter != null) {
                    fileAdapter.setItems(packageListFragment2.items);
                    return;
                } else {
                    // A null adapter throws Kotlin's UninitializedPropertyAccessException after
                    // the items and checkbox have already changed, so the adapter must be set
                    // before this button can be clicked.
                    Intrinsics.throwUninitializedPropertyAccessException("packageViewAdapter");
                    throw null;
                }
            }
            case 5: {
                ObsoleteApkFragment obsoleteApkFragment = (ObsoleteApkFragment) this.owner;
                if (((SmoothCheckBox) obsoleteApkFragment.getBinding().selectAllCheckBox).checked) {
                    for (ThumbnailItem thumbnailItem : obsoleteApkFragment.items) {
                        if (thumbnailItem.checked) {
                            total += thumbnailItem.bytes;
                        }
                        thumbnailItem.checked = false;
                    }
                    ((SmoothCheckBox) obsoleteApkFragment.getBinding().selectAllCheckBox).setChecked(false);
                    obsoleteApkFragment.reportSelection(1, total, obsoleteApkFragment.items);
                } else {
                    for (ThumbnailItem thumbnailItem : obsoleteApkFragment.items) {
                        if (!thumbnailItem.checked) {
                            total += thumbnailItem.bytes;
                        }
                        thumbnailItem.checked = true;
                    }
                    ((SmoothCheckBox) obsoleteApkFragment.getBinding().selectAllCheckBox).setChecked(true);
                    obsoleteApkFragment.reportSelection(0, total, obsoleteApkFragment.items);
                }
                // Same rule with a FileListAdapter: a null adapter throws after the selection has
                // changed.
                FileListAdapter fileListAdapter = obsoleteApkFragment.packageViewAdapter;
                if (fileListAdapter != null) {
                    fileListAdapter.setItems(obsoleteApkFragment.items);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("packageViewAdapter");
                    throw null;
                }
            }
            case 6: {
                PackageListFragment packageListFragment = (PackageListFragment) this.owner;
                ((SmoothCheckBox) packageListFragment.getBinding().powerfulRadioButton).performClick();
                return;
            }
            case 7: {
                ResidualFilesFragment appManagerFragment = (ResidualFilesFragment) this.owner;
                int count = ResidualFilesFragment.INITIAL_COUNT;
                ((SmoothCheckBox) appManagerFragment.getBinding().selectAllCheckBox).performClick();
                return;
            }
            case 8: {
                SimpleCloudScanFragment simpleCloudScanFragment = (SimpleCloudScanFragment) this.owner;
                // The uninstalling flag is cleared on each click before any check, even when the
                // click ends with the empty-selection toast or a blocked action.
                simpleCloudScanFragment.uninstalling = false;
                if (simpleCloudScanFragment.selectedApps.size() != 0) {
                    // When isActionAllowed returns false the click does nothing, with no message.
                    if (UtilsKt.isActionAllowed()) {
                        Context context = simpleCloudScanFragment.requireContext();
                        String title = simpleCloudScanFragment.getString(R.string.uninstall_selected_questionmark);
                        // The count is joined straight onto the string resource with nothing added
                        // between them, so 3 selected apps gives "3" followed by the resource
                        // text.
                        String message = simpleCloudScanFragment.selectedApps.size() + simpleCloudScanFragment.getString(R.string.selected_items_will_be_removed_from_your_device);
                        String positiveText = simpleCloudScanFragment.getString(R.string.uninstall);
                        String negativeText = simpleCloudScanFragment.getString(R.string.cancel);
                        // The positive choice goes to a DialogClickListener built with the
                        // fragment and code 1; dismissal goes to the shared DismissDialogListener
                        // instance.
                        ConfirmDialogs.showConfirmDialog(context, title, message, positiveText, negativeText, new DialogClickListener(simpleCloudScanFragment, 1), DismissDialogListener.INSTANCE);
                        return;
                    }
                    return;
                }
                // Reached only when no app is selected.
                Toast.makeText(simpleCloudScanFragment.requireContext(), R.string.no_app_selected, 0).show();
                return;
            }
            case 9: {
                SelectLanguage selectLanguage = (SelectLanguage) this.owner;
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(selectLanguage);
                // A missing preference reads as false, so until it is set to true the click starts
                // MainActivity with extra flags; once it is true the click just goes back.
                if (!defaultSharedPreferences.getBoolean("IS_LANGUAGE_SCREEN_SHOW", false)) {
                    selectLanguage.startActivity(new Intent(selectLanguage, MainActivity.class).addFlags(268468224));
                    return;
                } else {
                    selectLanguage.onBackPressed();
                    return;
                }
            }
            case 10: {
                SplashActivity splashActivity = (SplashActivity) this.owner;
                if (UtilsKt.isActionAllowed()) {
                    // Opens the privacy policy link in a custom tab
                    try {
                        // Any exception from reading the link or starting the activity, such as no
                        // app able to handle the intent, is swallowed and the click does nothing.
                        String privacyPolicyLink = splashActivity.getResources().getString(R.string.privacy_policy_link);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // Under the Custom Tabs protocol, the presence of this session key, even
                        // with a null binder, marks the VIEW intent as a custom-tab request.
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle bundle = new Bundle();
                            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(bundle);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        // Merging an empty Bundle leaves the existing extras unchanged.
                        intent.putExtras(new Bundle());
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        intent.setData(Uri.parse(privacyPolicyLink));
                        ContextCompat.startActivity(splashActivity, intent, null);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                // Toggles first, so checked below holds the new state: true means the box has just
                // become checked.
                SmoothCheckBox smoothCheckBox = (SmoothCheckBox) this.owner;
                smoothCheckBox.toggle();
                // Resets tick drawing and progress so both animations start from a known state.
                smoothCheckBox.drawTick = false;
                smoothCheckBox.tickProgress = 0.0f;
                if (smoothCheckBox.checked) {
                    ValueAnimator tickAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    // Runs over two thirds of animDuration, e.g. 200 when animDuration is 300.
                    tickAnimator.setDuration((smoothCheckBox.animDuration / 3) * 2);
                    tickAnimator.setInterpolator(new LinearInterpolator());
                    tickAnimator.addUpdateListener(new CheckBoxAnimatorListener(1, smoothCheckBox));
                    tickAnimator.start();
                    // The scale pulse goes from 1 down to 0.8 and back to 1 over the full duration
                    // in both branches.
                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
                    scaleAnimator.setDuration(smoothCheckBox.animDuration);
                    scaleAnimator.setInterpolator(new LinearInterpolator());
                    scaleAnimator.addUpdateListener(new ProgressAnimatorListener(1, smoothCheckBox));
                    scaleAnimator.start();
                    // Only the checked branch posts a delayed update, timed to run once
                    // animDuration has passed.
                    smoothCheckBox.postDelayed(new SmoothCheckBoxUpdater(smoothCheckBox, 1), smoothCheckBox.animDuration);
                    return;
                }
                // Unchecked branch: the value runs from 0 to 1 over the full duration with
                // listener code 0, and nothing is posted afterward.
                ValueAnimator tickAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                tickAnimator.setDuration(smoothCheckBox.animDuration);
                tickAnimator.setInterpolator(new LinearInterpolator());
                tickAnimator.addUpdateListener(new CheckBoxAnimatorListener(0, smoothCheckBox));
                tickAnimator.start();
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
                scaleAnimator.setDuration(smoothCheckBox.animDuration);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.addUpdateListener(new ProgressAnimatorListener(0, smoothCheckBox));
                scaleAnimator.start();
                return;
            }
        }
    }
}
