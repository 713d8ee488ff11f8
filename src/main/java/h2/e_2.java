/*
 * Loads a composition for a named asset on a worker thread, returning the result of g_2.b for the
 * view's context and the stored name.
 */
package h2;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class e_2 implements Callable {
    public final LottieAnimationView b;
    public final String a;

    public e_2(LottieAnimationView view, String assetName) {
        this.b = view;
        this.a = assetName;
    }

    @Override
    public final Object call() throws Exception {
        LottieAnimationView view = this.b;
        q_2 result;
        if (view.u) {
            // a cache key is only passed when the view caches compositions
            Context context = view.getContext();
            String assetName = this.a;
            HashMap cache = g_2.a;
            // The key is the name prefixed with asset_, so an asset named walk.json is passed the
            // key asset_walk.json.
            result = g_2.b(context, assetName, "asset_" + assetName);
        } else {
            result = g_2.b(view.getContext(), this.a, null);
        }
        return result;
    }
}
