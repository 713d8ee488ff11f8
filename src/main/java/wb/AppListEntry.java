/*
 * Immutable entry. Removal and lookup go by position, not name, so positions must match
 * appInfoList.
 */
package wb;

/** A selected row of the phone-boost list: the app's process name and its position in the list. */
public class AppListEntry {
    public final String name;
    public final int position;

    public AppListEntry(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
