/*
 * Routes row clicks three ways, chosen by kind. Kind 0 opens the system app-details screen for an
 * installed category 1 item, from a fragment that receives the result. The default kind opens the
 * same screen from the row's own context, without an install check. Kind 1 restores the navigation
 * bar colour and dismisses the holder's dialog. payload and host are untyped so one class serves
 * every row, and their casts only run when a click arrives.
 */
package app.ui.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import app.model.ThumbnailItem;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

/**
 * One click listener shared by three row types. kind picks the branch and fixes the runtime types
 * of payload and host, so a mismatched pair fails with ClassCastException at the cast.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The constructor's last parameter, i, becomes kind and picks the branch.
     */
    public RowClickListener(Object payload, Object host, int i) {
        this.kind = i;
        this.payload = payload;
        this.host = host;
    }

    public final Object payload;
    public final Object host;

    @Override
    public final void onClick(android.view.View view) {
        // kind 0 expects (ThumbnailItem, Fragment) and kind 1 expects (Activity, FullViewHolder).
        // Any other value takes the default branch with (ThumbnailItem, SelectableViewHolder).
        switch (this.kind) {
            case 0: {
                ThumbnailItem item = (ThumbnailItem) payload;
                Fragment fragment = (Fragment) host;

                // Only items of category 1 with a non-null url are handled. url is used as a package
                // name.
                if (item.category == 1 && item.url != null) {
                    PackageManager packageManager = null;
                    boolean isAppInstalled;
                    Context context = fragment.getActivity();
                    if (context != null) {
                        packageManager = context.getPackageManager();
                    }
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so reaching the next line means it is installed.
                    try {
                        // The flags argument 0 asks for no extra package details. Only whether the
                        // call succeeds matters.
                        packageManager.getPackageInfo(item.url, 0);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isAppInstalled = false;
                    }

                    if (isAppInstalled) {
                        // A null title contains no log files.
                        Boolean containsLogFiles = false;
                        String title = item.title;
                        if (title != null) {
                            // Example: the title "System Log Files" lower-cases to "system log
                            // files", which contains the phrase, so no screen opens. "Cache" opens
                            // the details screen.
                            containsLogFiles = title.toLowerCase().contains("log files");
                        }
                        // Items whose lower-cased title contains "log files" never open the app
                        // details screen.
                        if (!containsLogFiles) {
                            final Intent intent = new Intent();
                            // FLAG_ACTIVITY_CLEAR_TOP is set with setFlags, which replaces any
                            // flags already on the Intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // url is used as the package name, so url "a.b.c" gives the data URI
                            // "package:a.b.c".
                            intent.setData(Uri.parse("package:" + item.url));
                            // Request code 9 is what the fragment sees in onActivityResult when
                            // the settings screen returns.
                            fragment.startActivityForResult(intent, 9);
                        }

                    } else {
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when the click arrives.
                        Toast.makeText(fragment.requireContext(), "This app is not installed", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            }
            case 1: {
                // In this branch payload is an Activity, not an item, and host is the
                // FullViewHolder that owns the dialog.
                Activity activity = (Activity) payload;
                FullViewHolder fullViewHolder = (FullViewHolder) host;

                // Sets the navigation bar back to white before closing the dialog.
                // OpenFileClickListener turns it black when it opens the dialog.
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.white));
                    }
                }

                Dialog dialog = fullViewHolder.dialog;
                if (dialog != null) {
                    // The null check makes a click with no dialog shown only reset the navigation
                    // bar.
                    dialog.dismiss();
                }
                break;
            }
            default: {
                ThumbnailItem item = (ThumbnailItem) payload;
                SelectableViewHolder selectableViewHolder = (SelectableViewHolder) host;

                // Only size is tested here, and url goes into the URI as it is, so a null url
                // gives "package:null".
                if (item.category != 1) {
                    // Returning here ends onClick just as break would, because nothing follows the
                    // switch.
                    return;
                }

                // Same "log files" title rule as kind 0. For example, "App log files" skips the
                // details screen.
                Boolean containsLogFiles = false;
                String title = item.title;
                if (title != null) {
                    containsLogFiles = title.toLowerCase().contains("log files");
                }
                if (!containsLogFiles) {
                    final Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + item.url));

                    // Started from the item view's context rather than the fragment, so no result
                    // comes back.
                    selectableViewHolder.itemView.getContext().startActivity(intent);
                }

                break;
            }
        }
    }
}
