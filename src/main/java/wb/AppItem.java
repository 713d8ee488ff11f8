/*
 * Immutable entry. size is the APK length in bytes, and index is the row position used to find and
 * remove the entry.
 */
package wb;

/** An app chosen for uninstalling in the older app manager: its package, size and row. */
public class AppItem {
    public final String packageName;
    public final long size;
    public final int index;

    public AppItem(String packageName, long size, int index) {
        this.packageName = packageName;
        this.size = size;
        this.index = index;
    }
}
