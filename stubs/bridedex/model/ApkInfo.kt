// Part of the replacement for the cloud antivirus scan service (see ../ScanClient.kt): one scanned app.
package bridedex.model

import java.io.Serializable

/**
 * An installed app as the scan judged it: its risk level (0 clean .. 10; 6-7 suspicious, 8 and up
 * dangerous) and the reasons for it.
 */
class ApkInfo(@JvmField val packageName: String, @JvmField val level: Int, val verdict: String?) : Serializable

/** Where the scan service runs; the replacement scans on the device whatever the region. */
enum class Region { INTL, CHN }
