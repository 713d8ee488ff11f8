/*
 * Compares ThumbnailItem values by their bytes field so they can be sorted.
 */
package app.junk.ui

import app.model.ThumbnailItem
import java.util.Comparator

/**
 * Orders ThumbnailItem by size in bytes, largest first; null or other types throw.
 */
class DescendingSizeComparator<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Passing o2 first reverses the order: 500 bytes against 200 gives a positive result, so
        // 500 sorts ahead.
        return compareValues((o2 as ThumbnailItem).bytes, (o1 as ThumbnailItem).bytes)
    }
}
