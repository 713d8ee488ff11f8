/*
 * One Runnable has two modes, chosen by the constructor. Given a name, it sets boostingAppsText;
 * given a list, it loads the list's first icon into blinkImage.
 */
package j4;

import com.bumptech.glide.Glide;

import java.util.List;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity;
import model.AppProcessInfo;

/** Posted by the phone-boost scan: the name of the app being scanned, or the next icon of the blink. */
public class DelayedRunnable implements Runnable {
    private final PhoneBoostActivity activity;
    private final String name;
    private final List<AppProcessInfo> apps;

    public DelayedRunnable(PhoneBoostActivity activity, String name) {
        this.activity = activity;
        this.name = name;
        this.apps = null;
    }

    public DelayedRunnable(PhoneBoostActivity activity, List<AppProcessInfo> shuffled) {
        this.activity = activity;
        this.name = null;
        this.apps = shuffled;
    }

    @Override
    public void run() {
        // A null list marks the name mode; the list constructor leaves name null instead.
        if (apps == null) {
            activity.boostingAppsText.setText(name);
        } else if (!apps.isEmpty() && !activity.isDestroyed()) {
            // An empty list shows nothing, and the destroyed check keeps Glide from loading into a
            // gone activity.
            Glide.with(activity).load(apps.get(0).icon).into(activity.blinkImage);
        }
    }
}
