/*
 * Runnable that defers a call to InstallationsManager.startTask, always passing false for force.
 */
package app.installation;

public final class ForwardingTask implements Runnable {
    public final InstallationsManager owner;
    public final boolean force;

    public ForwardingTask(InstallationsManager owner) {
        this.owner = owner;
        this.force = false;
    }

    @Override
    public final void run() {
        owner.startTask(force);
    }
}
