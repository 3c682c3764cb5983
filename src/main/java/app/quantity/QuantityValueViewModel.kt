/*
 * Parcelable view model holding one quantity, which QuantityFormatter renders as a single mixed
 * fraction.
 */
package app.quantity

import android.os.Parcel
import android.os.Parcelable

class QuantityValueViewModel(
        val value: Double
) : QuantityFormat() {
    override fun toString(): String {
        return "QuantityValueViewModel(value=$value)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the one double is written, and createFromParcel reads exactly one back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuantityValueViewModel) return false
        // Using compareTo instead of == makes NaN equal to NaN, matching value.hashCode().
        return value.compareTo(other.value) == 0
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * The companion object is named CREATOR so Parcelable can find it.
     */
    companion object CREATOR : Parcelable.Creator<QuantityValueViewModel> {
        override fun createFromParcel(parcel: Parcel): QuantityValueViewModel {
            return QuantityValueViewModel(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<QuantityValueViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
