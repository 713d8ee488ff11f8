package app.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ThumbnailItem : Parcelable {

    @JvmField var title: String? = null
    @JvmField var thumbnail: Bitmap? = null
    @JvmField var timestamp: Long = 0
    @JvmField var cached = false
    @JvmField var url: String? = null
    @JvmField var path: String? = null
    @JvmField var size = 0

    constructor(
        title: String?,
        timestamp: Long,
        cached: Boolean,
        url: String?,
        path: String?,
        size: Int
    ) {
        this.title = title
        // This constructor never sets a thumbnail. It stays null until assigned.
        this.thumbnail = null
        this.timestamp = timestamp
        this.cached = cached
        this.url = url
        this.path = path
        this.size = size
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side alone
     * misreads every later field.
     */
    constructor(`in`: Parcel) {
        title = `in`.readString()
        thumbnail = `in`.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
        timestamp = `in`.readLong()
        // cached travels as one byte: 1 for true, 0 for false.
        cached = `in`.readByte().toInt() != 0
        url = `in`.readString()
        path = `in`.readString()
        size = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeParcelable(thumbnail, flags)
        dest.writeLong(timestamp)
        dest.writeByte((if (cached) 1 else 0).toByte())
        dest.writeString(url)
        dest.writeString(path)
        dest.writeInt(size)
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
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailItem> = ParcelCreator()
    }
}
