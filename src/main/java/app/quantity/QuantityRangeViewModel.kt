/*
 * Parcelable view model for a quantity range, shown by QuantityFormatter as "from - to", with
 * equality and hashing over both bounds.
 */
package app.quantity

import android.os.Parcel
import android.os.Parcelable

class QuantityRangeViewModel(
        val from: Double,
        val to: Double
) : QuantityFormat() {
    override fun toString(): String {
        return "QuantityRangeViewModel(from=$from, to=$to)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes from before to. createFromParcel reads the two doubles back in the same order, so
     * both methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(from)
        dest.writeDouble(to)
    }

    override fun hashCode(): Int {
        return from.hashCode() * 31 + to.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuantityRangeViewModel) return false

        // Double.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which
        // keeps equals in step with Double.hashCode.
        if (from.compareTo(other.from) != 0) return false
        return to.compareTo(other.to) == 0
    }

    /**
     * The companion must be named CREATOR for Android's Parcelable lookup.
     */
    companion object CREATOR : Parcelable.Creator<QuantityRangeViewModel> {
        override fun createFromParcel(parcel: Parcel): QuantityRangeViewModel {
            return QuantityRangeViewModel(
                    parcel.readDouble(),
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<QuantityRangeViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
