package app.installation;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.CrossProcessLock;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ads.UtilsKt;
import app.binding.BoostScanBinding;
import app.binding.MainActivityBinding;
import app.binding.NavHeaderBinding;
import app.core.AppInstance;
import app.installation.listener.StateListener;
import app.installation.state.InstallationEntry;
import app.installation.state.InstallationState;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

/**
 * One Runnable with two jobs chosen by kind. For kind 0, target is an InstallationsManager and the
 * boolean means force refresh. For any other kind, target is a MainActivity and the boolean picks
 * the blue or the orange theme.
 */
public final class BackgroundTask implements Runnable{
    public final int kind;
    public final Object target;
    public final boolean blueTheme;
    @Override
    public final void run() {
        int kind = this.kind;
        // kind 0 refreshes the installation state; any other kind recolors MainActivity
        if (kind != 0) {
            MainActivity activity = (MainActivity) this.target;
            boolean blueTheme = this.blueTheme;
            int defaultState = MainActivity.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Recolors only while no fragment is on the back stack and the activity is still
            // alive. Otherwise the task does nothing.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activity.isDestroyed() && activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (blueTheme) {
                    MainActivityBinding binding = activity.binding;
                    // Every binding access throws when the binding is not set yet, so this must
                    // run after the activity has inflated its views.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding.mainContent).adContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding2.mainContent).iconImage.setImageResource(R.drawable.clean_btn_blue);
                    MainActivityBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding3.mainContent).valueText.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding4.mainContent).captionText.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    Window window = activity.getWindow();
                    // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. setStatusBarColor
                    // has no visible effect unless this flag is set first.
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(ContextCompat.getColor(activity, R.color.standard_blue_background_dark));
                    MainActivityBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding5.mainContent).resultLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding6 = activity.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ConstraintLayout) ((MainActivityBinding) binding6.headerDrawer).drawerLayout).setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg));
                    MainActivityBinding binding7 = activity.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((NavHeaderBinding) binding7.menuDrawer).proText.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding8 = activity.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((NavHeaderBinding) binding8.menuDrawer).proIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_get_pro_blue));
                    activity.setTheme(R.style.AppTheme);
                    // With storage permission granted, the scan animation stops and the result
                    // area replaces it. 0 is View.VISIBLE.
                    if (UtilsKt.hasStoragePermission(activity)) {
                        MainActivityBinding binding9 = activity.binding;
                        if (binding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding9.mainContent).radarView.stopAnimation();
                        MainActivityBinding binding10 = activity.binding;
                        if (binding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding10.mainContent).radarView.setVisibility(View.GONE);
                        MainActivityBinding binding11 = activity.binding;
                        if (binding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding11.mainContent).progressLayout.setVisibility(View.GONE);
                        MainActivityBinding binding12 = activity.binding;
                        if (binding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding12.mainContent).adContainer.setVisibility(0);
                    }
                } else {

                    // Mirrors the blue branch with orange resources and ThemePhoneBoost, so keep
                    // both branches in step when adding views.
                    MainActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding.mainContent).adContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding2.mainContent).iconImage.setImageResource(R.drawable.clean_btn);
                    MainActivityBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding3.mainContent).valueText.setTextColor(R.color.standard_orange_background);
                    MainActivityBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding4.mainContent).valueText.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding5.mainContent).captionText.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    Window window = activity.getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(ContextCompat.getColor(activity, R.color.standard_dark_orange_background));
                    MainActivityBinding binding6 = activity.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BoostScanBinding) binding6.mainContent).resultLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding7 = activity.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ConstraintLayout) ((MainActivityBinding) binding7.headerDrawer).drawerLayout).setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_orange));
                    MainActivityBinding binding8 = activity.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((NavHeaderBinding) binding8.menuDrawer).proText.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding9 = activity.binding;
                    if (binding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((NavHeaderBinding) binding9.menuDrawer).proIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_get_pro_orange));
                    activity.setTheme(R.style.ThemePhoneBoost);
                    // Same permission-gated swap from radar to ad container as in the blue branch.
                    if (UtilsKt.hasStoragePermission(activity)) {
                        MainActivityBinding binding10 = activity.binding;
                        if (binding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding10.mainContent).radarView.stopAnimation();
                        MainActivityBinding binding11 = activity.binding;
                        if (binding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding11.mainContent).radarView.setVisibility(View.GONE);
                        MainActivityBinding binding12 = activity.binding;
                        if (binding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding12.mainContent).progressLayout.setVisibility(View.GONE);
                        MainActivityBinding binding13 = activity.binding;
                        if (binding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((BoostScanBinding) binding13.mainContent).adContainer.setVisibility(0);
                    }
                }
            }
            return;
        }
        InstallationsManager manager = (InstallationsManager) this.target;
        boolean isForceRefresh = this.blueTheme;

        InstallationState current;
        // Reads under both the in-process static lock and the cross-process file lock, so no
        // thread or process writes mid-read. acquire may return null, so release is guarded.
        synchronized (InstallationsManager.obj) {
            AppInstance appInstance = manager.appInstance;
            appInstance.ensureInitialized();
            CrossProcessLock lock = CrossProcessLock.acquire(appInstance.context);
            try {
                current = manager.persistence.read();
            } finally {
                if (lock != null) {
                    lock.releaseAndClose();
                }
            }
        }
        InstallationState updated;
        try {
            // Unregistered entries and entries whose registrationStatus is 3 go through full
            // registration. All others only fetch a new auth token.
            if (current.isUnregistered() || ((InstallationEntry) current).registrationStatus == 3) {
                updated = manager.registerInstallation(current);
            } else {
                // When not forced and the validator rejects the state, the task ends here. Nothing
                // is written and no listener, success or error is notified.
                if (!isForceRefresh && !manager.validator.isValid(current)) {
                    return;
                }
                updated = manager.fetchAuthToken(current);
            }
        } catch (InstallationException e) {
            manager.notifyError(e);
            return;
        }

        Object obj2 = InstallationsManager.obj;
        // Writes under the same pair of locks as the read, so a reader in another process never
        // sees a partial write. The network call between read and write runs with no lock held.
        synchronized (obj2) {
            AppInstance appInstance2 = manager.appInstance;
            appInstance2.ensureInitialized();
            CrossProcessLock lock2 = CrossProcessLock.acquire(appInstance2.context);
            try {
                manager.persistence.write(updated);
            } finally {
                if (lock2 != null) {
                    lock2.releaseAndClose();
                }
            }
        }

        Object monitor = manager;
        // Listeners fire only when the installation ID actually changed. A token-only refresh
        // keeps the same fid and notifies no one.
        synchronized (monitor) {
            if (manager.listeners.size() != 0 && !TextUtils.equals(((InstallationEntry) current).fid, ((InstallationEntry) updated).fid)) {
                for (StateListener listener : manager.listeners) {
                    listener.onStateChanged();
                }
            }
        }

        // Caches the fid in memory only for registered states. The manager monitor guards it the
        // same way as the listener list.
        if (updated.isRegistered()) {
            String fid = ((InstallationEntry) updated).fid;
            synchronized (manager) {
                manager.fid = fid;
            }
        }

        // Exactly one outcome is reported per run. Unregistered and registration-error states
        // become failures even though they were already persisted.
        if (updated.isUnregistered()) {
            manager.notifyError(new InstallationException());
        } else if (updated.isRegistrationError()) {
            manager.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        } else  {
            manager.notifySuccess(updated);
        }
    }



    /**
     * Argument order is target, flag, kind. It does not match the field order, so check call sites
     * when adding kinds.
     */
    public BackgroundTask(Object object, boolean z, int i) {
        this.kind = i;
        this.target = object;
        this.blueTheme = z;
    }
}
