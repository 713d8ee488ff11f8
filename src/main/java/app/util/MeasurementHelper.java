/*
 * Static helpers with no shared state. Each method stands alone, turning a small int or char into
 * a string, a builder or a check.
 */
package app.util;

import com.google.android.gms.measurement.internal.zzge;

import uc.v_2;

public final class MeasurementHelper {
    public static StringBuilder charToBuilder(char c) {
        return new StringBuilder().append(c);
    }

    public static void requireNonZero(int value, String paramName) {
        // Any non-zero value passes; only 0 reaches the NullPointerException built from paramName.
        if (value != 0)
            return;
        NullPointerException exception =  new NullPointerException(v_2.m(paramName));
        v_2.q(exception, v_2.class.getName());
        throw exception;
    }

    public static void logInfo(zzge service, String message) {
        service.zzay().zzj().zza(message);
    }

    public static String workRequestFlagName(int flag) {
        if (flag == 1)
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        // Flags other than 1 and 2, for example 0 or 3, give the four-letter string null, not a
        // null reference.
        return flag == 2 ? "DROP_WORK_REQUEST" : "null";
    }

}
