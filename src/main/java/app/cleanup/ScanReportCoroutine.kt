/*
 * Sends the thumbnails with cacheFiles and dataFiles to cleanupJob, then always clears cleaning.
 */
package app.cleanup

import app.model.ThumbnailItem
import jallavan.androidmaster.cleanupspace.phone.booster.services.CleanerService

suspend fun CleanerService.scanReport(list: List<ThumbnailItem>) {
    cleanupJob?.onResult(list, cacheFiles, dataFiles)
    cleaning = false
}
