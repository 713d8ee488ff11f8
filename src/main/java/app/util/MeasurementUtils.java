/*
 * Static helpers with no shared state. They build key strings, test file names and map small ints
 * to fixed suffixes or names.
 */
package app.util;

import com.google.android.gms.measurement.internal.zzge;

import ec.j_2;

import java.io.File;

import uc.v_2;

public final class MeasurementUtils {
    public static StringBuilder buildKey(String prefix, int number, String suffix) {
        // Parts are concatenated in order, so ("ab", 5, "_c") gives ab5_c.
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static void logDebug(zzge service, String message) {
        service.zzay().zzd().zza(message);
    }

    public static boolean fileNameEndsWith(File file, String valueName, String suffix) {
        String name = file.getName();
        // A null name fails here with the Kotlin null-check error, which reports valueName. The
        // suffix test itself is delegated to j_2.e0.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, valueName);
        return j_2.e0(name, suffix);
    }

    public static String suffixForType(int type) {
        if (type == 1)
            return "_fstec";
        if (type == 2)
            return "_fsntc";
        if (type == 3)
            return "_tsns";
        if (type == 4)
            return "_fr_tot";
        if (type == 5)
            return "_fr_slo";
        if (type == 6)
            return "_fr_fzn";
        // Types outside 1 to 6 reach throw null, which raises NullPointerException because the
        // thrown expression is null.
        throw null;
    }

    public static String flexibilityName(int flexibility) {
        if (flexibility == 1)
            return "INFLEXIBLE";
        if (flexibility == 2)
            return "FLEXIBLE_UPPER_BOUND";
        // Values outside 1 to 3 map to the string null, as workRequestFlagName does.
        return flexibility == 3 ? "FLEXIBLE_LOWER_BOUND" : "null";
    }

}
