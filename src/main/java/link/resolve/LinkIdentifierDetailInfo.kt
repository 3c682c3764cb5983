/*
 * Carries a link identifier and its URL parameters across Android parcels. writeToParcel writes
 * the identifier, then the entry count, then each key and value in map order. The creator reads
 * them back in exactly that order into a LinkedHashMap, so writes and reads must stay in step.
 */
package link.resolve

import android.os.Parcel
import android.os.Parcelable

data class LinkIdentifierDetailInfo(
    val identifier: String,
    var parameters: Map<String, Any>
) : Parcelable {
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.identifier)
        out.writeInt(this.parameters.size)
        parameters.forEach {
            out.writeString(it.key)
            out.writeValue(it.value)
        }
    }

    public override fun describeContents(): Int = 0

    public object LinkIdentifierDetailInfoCreator : Parcelable.Creator<LinkIdentifierDetailInfo> {

        // Keys and values are taken from the parcel as written, without null checks
        @Suppress("UNCHECKED_CAST")
        public override fun createFromParcel(parcel: Parcel) = LinkIdentifierDetailInfo(
            parcel.readString()!!,
            LinkedHashMap<String?, Any?>().apply {
                // The count written before the entries sets how many key and value pairs are read;
                // values are restored with this class's class loader.
                repeat(parcel.readInt()) {
                    this[parcel.readString()] =
                        parcel.readValue(LinkIdentifierDetailInfo::class.java.classLoader)
                }
            } as Map<String, Any>
        )

        public override fun newArray(size: Int) = arrayOfNulls<LinkIdentifierDetailInfo>(size)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<LinkIdentifierDetailInfo> =
            LinkIdentifierDetailInfoCreator
    }
}
