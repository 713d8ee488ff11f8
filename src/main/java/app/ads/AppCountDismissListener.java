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
        // Every dismissal reports false, whatever caused it.
        callback.invoke(Boolean.FALSE);
    }
}
