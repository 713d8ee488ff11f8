/*
 * A single callback that the scan dialog fires when it is closed.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui;

/** The scan dialog closed by going on: the screen resumes (or, for type 2, leaves). */
public interface ScanDialogListener {
    void onClosed();
}
