/*
 * Runs as a foreground service whose notification opens MainActivity when tapped. onCreate creates
 * the notification channel on Android O and up, builds the notification on that same channel id,
 * and calls startForeground, so the service is in the foreground before any start command is
 * handled. It does no other work, cannot be bound, and asks the system to restart it after it is
 * killed.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.service;

import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

public class ForegroundService extends Service {

    public Context serviceContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must equal the one given to the builder below; creating a channel whose id
            // already exists does not add a second one, so repeated onCreate calls do not multiply
            // channels.
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT

            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP makes a tap return to an existing MainActivity, finishing the activities above
        // it, rather than stacking another copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras; Android 12 and up also require it to be immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        builder.setContentTitle(serviceContext.getResources().getString(R.string.app_name_new));
        builder.setContentText(getResources().getString(R.string.call_reminder_notif));
        builder.setSmallIcon(R.mipmap.ic_launcher_latest_foreground);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(1);
        // Notification id 2 names this ongoing notification; startForeground does not accept an id
        // of 0.
        startForeground(2, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService clients cannot bind to this service.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the process is killed the system recreates the service, running onCreate and
        // startForeground again, and may pass a null intent here, which this method never reads.
        return START_STICKY;
    }
}
