/*
 * A plain event that carries only the name of the screen that posted it.
 */
package events;

/** Posted when a screen changed the installed apps, for the lists that show them. */
public class UpdateEvent {
    public final String source;

    public UpdateEvent(String source) {
        this.source = source;
    }
}
