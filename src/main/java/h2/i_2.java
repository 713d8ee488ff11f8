/*
 * Defers a call to g_2.b with the stored context, asset name and cache key until call() runs, and
 * returns its result unchanged.
 */
package h2;

import android.content.Context;

import java.util.concurrent.Callable;

public final class i_2 implements Callable {
    public final Context a;
    public final String b;
    public final String c;

    public i_2(Context context, String assetName, String cacheKey) {
        this.a = context;
        this.b = assetName;
        this.c = cacheKey;
    }

    @Override
    public final Object call() throws Exception {
        return g_2.b(a, b, c);
    }
}
