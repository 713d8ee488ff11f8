/*
 * Holds the parsed data of one animation in public fields that the shown methods read, plus a
 * warning set that a() fills after logging each warning through t2.c_2.b. Lookups search f by name
 * and h by id, and toString prints each entry of i with a tab prefix.
 */
package h2;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class LottieComposition {
    public Map<String, List<p2.f_2>> c;
    public Map<String, m_2> d;
    public Map<String, m2.c_2> e;
    public List<m2.h_2> f;
    public p.h_2<m2.d_2> g;
    public p.d_2<p2.f_2> h;
    public List<p2.f_2> i;
    public Rect j;
    public float k;
    public float l;
    public float m;
    public boolean n;
    public final t_2 a = new t_2();
    /**
     * A HashSet, so a warning added twice is kept once.
     */
    public final HashSet<String> b = new HashSet<>();
    public int o = 0;

    public final void a(String warning) {
        t2.c_2.b(warning);
        b.add(warning);
    }

    // duration in milliseconds, truncated to whole milliseconds
    public final float b() {
        // Example: k 0, l 90 and m 30 give 3.0, times 1000 is 3000; the long cast drops any
        // fraction and the result widens back to float.
        return (long) ((l - k) / m * 1000.0F);
    }

    // finds the entry whose name matches, ignoring case and a trailing carriage return
    public final m2.h_2 c(String name) {
        f.size();
        // Linear scan that returns the first match in list order; a miss returns null.
        for (int index = 0; index < f.size(); index++) {
            m2.h_2 entry = f.get(index);
            boolean matches = entry.a.equalsIgnoreCase(name);
            if (!matches && entry.a.endsWith("\r")) {
                String entryName = entry.a;
                matches = entryName.substring(0, entryName.length() - 1).equalsIgnoreCase(name);
            }
            if (matches) {
                return entry;
            }
        }
        return null;
    }

    public final p2.f_2 d(long id) {
        return h.h(id, null);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (p2.f_2 entry : i) {
            sb.append(entry.a("\t"));
        }
        return sb.toString();
    }
}
