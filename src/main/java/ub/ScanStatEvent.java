/*
 * Immutable event data. size is in bytes and count is the item total, both set once by the sender
 * named in source.
 */
package ub;

/** Posted when a scan screen finishes: what it freed (bytes) and how many items it took. */
public class ScanStatEvent {
    public final String source;
    public final long size;
    public final int count;

    public ScanStatEvent(String source, long size, int count) {
        this.source = source;
        this.size = size;
        this.count = count;
    }
}
