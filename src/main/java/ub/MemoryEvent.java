/*
 * Immutable event object. A selectAll of true ticks every row and false clears them all; source
 * names the sender.
 */
package ub;

/** Posted when the phone-boost list is selected or cleared as a whole. */
public class MemoryEvent {
    public final boolean selectAll;
    public final String source;

    public MemoryEvent(boolean selectAll, String source) {
        this.selectAll = selectAll;
        this.source = source;
    }
}
