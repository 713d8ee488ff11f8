/*
 * Passes the data partition's total size in bytes and a completion observer to freeStorageMethod
 * on packageManager, then waits for the observer. Afterwards it reports totalBytes to cleanupJob
 * on the main thread. The caught exceptions are printed, and the report still goes out.
 */
package app.cleanup

import android.content.pm.IPackageDataObserver
import android.os.Environment
import android.os.StatFs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import jallavan.androidmaster.cleanupspace.phone.booster.services.CleanerService

@Suppress("kotlin:S3776", "kotlin:S6529")
suspend fun CleanerService.taskClean() {
    // With a count of one, the single onRemoveCompleted callback releases the await below.
    val countDownLatch =
        CountDownLatch(1)
    val path: File = Environment.getDataDirectory()
    val statFs = StatFs(path.absolutePath)
    try {
        val freeStorageMethod = freeStorageMethod
        // Without a method, both the call and the wait are skipped.
        if (freeStorageMethod != null) {
            // Widening to Long before multiplying avoids Int overflow: 1,000,000 blocks of 4096
            // bytes give 4,096,000,000.
            freeStorageMethod.invoke(
                packageManager,
                *arrayOf(
                    statFs.blockCount.toLong() * statFs.blockSize,
                    object : IPackageDataObserver.Stub() {
                        override fun onRemoveCompleted(packageName: String, succeeded: Boolean) {
                            countDownLatch.countDown()
                        }
                    })
            )
            countDownLatch.await()
        }
    } catch (e: RuntimeException) {
        e.printStackTrace()
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
    } catch (e: InterruptedException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }

    withContext(Dispatchers.Main) {
        cleanupJob?.onCleanFinished(totalBytes)
    }
}
