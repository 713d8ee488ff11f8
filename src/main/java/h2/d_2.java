/*
 * Loads a composition on a worker thread for the stored resource id, returning whatever g_2.e
 * gives for the view's context and that id.
 */
package h2;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public final class d_2 implements Callable {
    public final LottieAnimationView b;
    public final int a;

    public d_2(LottieAnimationView view, int rawRes) {
        this.b = view;
        this.a = rawRes;
    }

    @Override
    public final Object call() throws Exception {
        LottieAnimationView view = this.b;
        q_2<LottieComposition> result;
        // view.u picks the third argument of g_2.e: the value from g_2.h when set, null otherwise.
        if (view.u) {
            // a cache key is only passed when the view caches compositions
            Context context = view.getContext();
            int rawRes = this.a;
            result = g_2.e(context, rawRes, g_2.h(context, rawRes));
        } else {
            result = g_2.e(view.getContext(), this.a, null);
        }
        return result;
    }
}
