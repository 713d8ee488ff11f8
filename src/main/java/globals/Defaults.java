/*
 * defaultInstance reads DefaultsHolder's animator once, at interface initialisation; Matcher2
 * compares two FileWithData values.
 */
package globals;

import filemodel.FileWithData;

public interface Defaults {
    BatteryModeAnimator defaultInstance = DefaultsHolder.defaults.modeAnimator;

    interface Matcher2 {
        boolean matches(FileWithData file, FileWithData dupe);
    }
}
