/*
 * A process-wide singleton keeps a list of listeners. register ties each listener to a lifecycle
 * so it is removed on destroy, and post hands every event to every listener in the order they
 * registered.
 */
package e;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/** The app's event bus: screens post events, and the views that registered a listener receive them. */
public final class EventBus {
    public interface Listener {
        void onEvent(Object event);
    }

    private static final EventBus INSTANCE = new EventBus();
    private final List<Listener> listeners = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public EventBus getDispatcher() {
        return this;
    }

    /** The listener hears posts until its owner screen is destroyed. */
    public void register(LifecycleOwner owner, Listener listener) {
        // Registering the same listener twice adds it twice, so it hears each post twice;
        // unregister removes one entry.
        listeners.add(listener);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                unregister(listener);
            }
        });
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        // Iterating a copy lets a listener unregister during delivery without a
        // ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
