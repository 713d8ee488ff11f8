/*
 * Holds a replaceable callback for one load. Clearing it with cancel or setCallback(null) drops
 * any later result.
 */
package ya;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A background load started by a scan screen (an apps count, a junk estimate): its result reaches
 * the callback unless the screen cleared it or cancelled the load first.
 */
public class PendingLoad {
    private Function1<Object, Unit> callback;

    public PendingLoad(Function1<Object, Unit> callback) {
        this.callback = callback;
    }

    public void setCallback(Function1<Object, Unit> callback) {
        this.callback = callback;
    }

    public void cancel(Object cause) {
        callback = null;
    }

    /**
     * A result that arrives after cancel is dropped silently. Otherwise the callback runs on
     * whichever thread calls deliver.
     */
    public void deliver(Object result) {
        if (callback != null) callback.invoke(result);
    }
}
