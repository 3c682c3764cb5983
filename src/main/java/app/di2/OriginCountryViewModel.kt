/*
 * Holds the two string resource ids and the visibility flag for the origin country section.
 * Parcelable support flattens them into three ints so the model can travel in a Parcel.
 */
package app.di2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class OriginCountryViewModel(@StringRes val originCountry: Int, @StringRes val language: Int, val visible: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(originCountry)
        out.writeInt(language)
        // The flag is written as 1 or 0, and reading treats any non-zero value as true.
        out.writeInt(if (visible) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<OriginCountryViewModel> {
        override fun createFromParcel(parcel: Parcel): OriginCountryViewModel {
            // Fields are read in the same order writeToParcel writes them, so reordering either
            // side swaps the two resource ids.
            return OriginCountryViewModel(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(i: Int): Array<OriginCountryViewModel?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginCountryViewModel> = ParcelCreator()
    }
}
