/*
 * A short-lived service that shows a long toast and stops itself at once.
 */
package xb;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

/** Started while the user is in the usage-access settings: tells what to switch on there. */
public class ScanService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, R.string.usage_access_prompt, Toast.LENGTH_LONG).show();
        stopSelf();
        // With NOT_STICKY, the system does not restart the service if it is killed, since there is
        // nothing left to do.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started.
        return null;
    }
}
