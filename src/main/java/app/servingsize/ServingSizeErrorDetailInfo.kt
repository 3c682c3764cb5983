/*
 * Carries the error details for the serving size error screen and parcels them: a presence flag
 * and then the name of the optional generic error type, followed by the subscription error's name;
 * CREATOR reads them back in the same order.
 */
package app.servingsize

import android.os.Parcel
import android.os.Parcelable
import app.api.ApiException.ErrorType
import subscription.error.SubscriptionError

data class ServingSizeErrorDetailInfo(
    val genericErrorType: ErrorType? = null,
    val upgradeConversionError: SubscriptionError = SubscriptionError.GENERIC_ERROR
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (genericErrorType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(genericErrorType.name)
        }
        out.writeString(upgradeConversionError.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServingSizeErrorDetailInfo> {
            override fun createFromParcel(parcel: Parcel) = ServingSizeErrorDetailInfo(
                if (parcel.readInt() == 0) null else ErrorType.valueOf(parcel.readString()!!),
                SubscriptionError.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<ServingSizeErrorDetailInfo>(size)
        }
    }
}
