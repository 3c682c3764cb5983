/*
 * Describes a mail to compose: a required address plus an optional subject and body. The three
 * strings are written to the Parcel in declaration order, and the creator reads them back in that
 * same order.
 */
package com.evromex.android.foundation.presentation.detailinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MailToDetailInfo(
    val email: String,
    val subject: String? = null,
    val body: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(subject)
        out.writeString(body)
    }

    class MailToDetailInfoCreator : Parcelable.Creator<MailToDetailInfo> {
        override fun createFromParcel(parcel: Parcel): MailToDetailInfo {
            // Only the email read is forced with !!, because subject and body are nullable and may
            // have been written as null.
            return MailToDetailInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<MailToDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MailToDetailInfo> = MailToDetailInfoCreator()
    }
}
