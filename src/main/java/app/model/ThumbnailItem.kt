/*
 * Holds one listed entry (title, optional bitmap, byte count, selection flag, url, path and
 * integer category) and carries it across Android Parcel boundaries. The Parcel constructor reads
 * fields in the order writeToParcel writes them, and CREATOR lets the framework rebuild instances
 * through ParcelCreator.
 */
package app.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/** A junk item of the scan: its size in bytes, whether it is selected for cleaning, and its category. */
class ThumbnailItem : Parcelable {

    @JvmField var title: String? = null
    @JvmField var thumbnail: Bitmap? = null
    @JvmField var bytes: Long = 0
    @JvmField var checked = false
    @JvmField var url: String? = null
    @JvmField var path: String? = null
    @JvmField var category = 0

    constructor(
        title: String?,
        bytes: Long,
        checked: Boolean,
        url: String?,
        path: String?,
        category: Int
    ) {
        this.title = title
        // This constructor never takes a bitmap, so the thumbnail starts as null until assigned.
        this.thumbnail = null
        this.bytes = bytes
        this.checked = checked
        this.url = url
        this.path = path
        this.category = category
    }

    /**
     * Reads must match writeToParcel's order exactly; swapping any two calls shifts every later
     * field.
     */
    constructor(`in`: Parcel) {
        title = `in`.readString()
        thumbnail = `in`.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
        bytes = `in`.readLong()
        // checked travels as one byte: 1 for true, 0 for false.
        checked = `in`.readByte().toInt() != 0
        url = `in`.readString()
        path = `in`.readString()
        category = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // A null thumbnail is written as a null marker and read back as null.
        dest.writeParcelable(thumbnail, flags)
        dest.writeLong(bytes)
        dest.writeByte((if (checked) 1 else 0).toByte())
        dest.writeString(url)
        dest.writeString(path)
        dest.writeInt(category)
    }

    class ParcelCreator : Parcelable.Creator<ThumbnailItem> {
        override fun createFromParcel(`in`: Parcel): ThumbnailItem {
            return ThumbnailItem(`in`)
        }

        override fun newArray(size: Int): Array<ThumbnailItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which the Parcelable contract looks up
         * by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailItem> = ParcelCreator()
    }
}
