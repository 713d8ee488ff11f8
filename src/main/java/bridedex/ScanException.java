/*
 * Checked exception whose public errorCode starts at 1 and may be reassigned.
 */
package bridedex;

public final class ScanException extends Exception {

    public int errorCode = 1;
}
