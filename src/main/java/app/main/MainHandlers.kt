/*
 * Builds a Handler on the main looper, making it asynchronous where the platform allows. On API 28
 * and above it reaches the createAsync factory by reflection. Below that it tries the non-public
 * constructor that takes an async flag. The result is wrapped in HandlerContext once, when the
 * object is first used.
 */
package app.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlers {
    /**
     * runCatching turns any reflection failure into a null mainHandler instead of failing
     * initialization of MainHandlers.
     */
    private val mainHandler: BaseJob? =
        runCatching { HandlerContext(createMainHandler(Looper.getMainLooper()), null, false) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Creates an asynchronous handler, falling back to a plain one when the hidden constructor is missing
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
