/*
 * A mutable entry ordered by name ascending, then by timestamp descending; isSystem and label take
 * no part in ordering.
 */
package app.sort

class SortableEntry : Comparable<Any> {
    var isSystem = false
    var name: String? = null
    var timestamp = 0L
    var label:String?=null

    constructor()

    constructor(name: String?) {
        this.name = name
    }

    constructor(name: String?, timestamp: Long) {
        this.name = name
        this.timestamp = timestamp
    }

    /**
     * For example, two entries named "a" with timestamps 5 and 9 put the 9 first. Null names or
     * arguments of another type throw.
     */
    override operator fun compareTo(other: Any): Int {
        val entry = other as SortableEntry
        return if (name!!.compareTo(entry.name!!) == 0) {
            if (timestamp < entry.timestamp) 1 else if (timestamp == entry.timestamp) 0 else -1
        } else name!!.compareTo(entry.name!!)
    }

}
