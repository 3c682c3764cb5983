/*
 * Carries the state of one recipe banner: whether learn more is shown, a key string, and the
 * banner type. It writes these to a Parcel in a fixed order that the creator reads back.
 */
package app.di2

import android.os.Parcel
import android.os.Parcelable

data class RecipeBannerViewModel(val learnMoreVisible: Boolean, val keyValueKey: String, val recipeBannerType: RecipeBannerType)
: Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (learnMoreVisible) 1 else 0)
        out.writeString(keyValueKey)
        // The enum writes its own name here, and createFromParcel reads that value last through
        // RecipeBannerType.CREATOR, keeping the same position.
        recipeBannerType.writeToParcel(out, flags)
    }

    class ParcelCreator : Parcelable.Creator<RecipeBannerViewModel> {
        override fun createFromParcel(parcel: Parcel): RecipeBannerViewModel {
            return RecipeBannerViewModel(
                parcel.readInt() != 0,
                parcel.readString()!!,
                RecipeBannerType.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(i: Int): Array<RecipeBannerViewModel?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeBannerViewModel> = ParcelCreator()
    }
}
