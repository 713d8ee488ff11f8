package app.ads;

import android.content.DialogInterface;

/**
 * AppCountDismissListener - Invokes the callback with 'false' when the dialog is dismissed.
 */
public final class AppCountDismissListener implements DialogInterface.OnDismissListener {

    public final kotlin.jvm.functions.Function1 callback;

    public AppCountDismissListener(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        kotlin.jvm.functions.Function1 appCnt = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appCnt, "$appCnt");
        // Every dismissal reports false, whatever caused it.
        appCnt.invoke(Boolean.FALSE);
    }
}
