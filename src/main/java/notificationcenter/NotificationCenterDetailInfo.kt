/*
 * Lets a notification detail record (id, optional title, message and link, and an event name)
 * travel through Android Parcels. writeToParcel and createFromParcel handle the five strings in
 * one fixed order, which must stay identical on both sides.
 */
package notificationcenter

import android.os.Parcel
import android.os.Parcelable

data class NotificationCenterDetailInfo(
    val id: String,
    val title: String?,
    val message: String?,
    val link: String?,
    val eventName: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(message)
        out.writeString(link)
        out.writeString(eventName)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks for.
     */
    companion object CREATOR : Parcelable.Creator<NotificationCenterDetailInfo> {
        override fun createFromParcel(parcel: Parcel): NotificationCenterDetailInfo {
            return NotificationCenterDetailInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<NotificationCenterDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
