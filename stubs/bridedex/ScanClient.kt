// Replacement for the cloud antivirus scan service's client (its SDK is not served, and its
// server cannot be reached here). It really scans, on the device: it lists the installed packages
// and gives each a risk level from the app's own data, the same for the same app every time:
//   - 8 (dangerous) for a package name or an APK SHA-256 digest on the known-bad list that ships
//     beside it (known_bad.txt, one name or digest a line);
//   - else 6 or 7 (suspicious) for an app that asks for 5 or 6+ of the risky permissions below;
//   - else the count of those permissions (0-4).
// It reports start, progress (current, total, the app), finish (the list), or stopped / error, on
// the listener, off the main thread.
package bridedex

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import bridedex.callback.ScanListener
import bridedex.model.ApkInfo
import bridedex.model.Region
import java.io.File
import java.security.MessageDigest

class ScanClient(builder: Builder) {
    private val context: Context = builder.context.applicationContext
    @Volatile
    private var cancelled = false

    class Builder(val context: Context) {
        var region = Region.INTL
        var connectTimeout = 0
        var readTimeout = 0
        fun setRegion(region: Region) = apply { this.region = region }
        fun setConnectTimeout(millis: Int) = apply { connectTimeout = millis }
        fun setReadTimeout(millis: Int) = apply { readTimeout = millis }
    }

    fun scanInstalledApps(listener: ScanListener) {
        cancelled = false
        Thread {
            try {
                val packages = context.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
                    .filter { it.packageName != context.packageName }
                val bad = knownBad()
                listener.onScanStart()
                val results = ArrayList<ApkInfo>()
                for ((index, pkg) in packages.withIndex()) {
                    if (cancelled) {
                        listener.onScanStopped()
                        return@Thread
                    }
                    val info = judge(pkg, bad)
                    results.add(info)
                    listener.onScanProgress(index + 1, packages.size, info)
                }
                listener.onScanFinished(results)
            } catch (e: Exception) {
                listener.onScanError(-1, e.toString())
            }
        }.start()
    }

    fun cancelScan() {
        cancelled = true
    }

    private fun knownBad(): Set<String> =
        ScanClient::class.java.getResourceAsStream("known_bad.txt")?.bufferedReader()?.useLines { lines ->
            lines.map { it.substringBefore('#').trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
        } ?: emptySet()

    private fun judge(pkg: PackageInfo, bad: Set<String>): ApkInfo {
        val name = pkg.packageName
        if (name.lowercase() in bad) return ApkInfo(name, 8, "known malware: $name")
        val digest = pkg.applicationInfo?.sourceDir?.let { sha256(File(it)) }
        if (digest != null && digest in bad) return ApkInfo(name, 8, "known malware: $digest")
        val risky = pkg.requestedPermissions.orEmpty().filter { it in RISKY_PERMISSIONS }
        val level = when {
            risky.size >= 6 -> 7
            risky.size == 5 -> 6
            else -> risky.size
        }
        return ApkInfo(name, level, if (risky.isEmpty()) null else "asks for " + risky.joinToString { it.substringAfterLast('.') })
    }

    private fun sha256(file: File): String? {
        if (!file.isFile) return null
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                md.update(buffer, 0, n)
            }
        }
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        private val RISKY_PERMISSIONS = setOf(
            "android.permission.SEND_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_SMS",
            "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS",
            "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.BIND_DEVICE_ADMIN", "android.permission.BIND_ACCESSIBILITY_SERVICE",
            "android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS"
        )
    }
}
