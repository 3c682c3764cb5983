/*
 * Describes a confirm button as a string resource id plus a click callback, and makes it
 * Parcelable so it can travel in a Parcel. The callback is stored through Java serialization, so
 * it must be Serializable at runtime.
 */
package popup2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import java.io.Serializable

data class ConfirmButtonConfiguration(
    @StringRes val confirmButtonTextRes: Int,
    val onConfirm: () -> Unit = {}
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(confirmButtonTextRes)
        // The cast throws ClassCastException when the callback object does not implement
        // Serializable.
        writeSerializable(onConfirm as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR = ConfirmButtonCreator()
    }

    class ConfirmButtonCreator : Parcelable.Creator<ConfirmButtonConfiguration> {

        override fun createFromParcel(parcel: Parcel): ConfirmButtonConfiguration = with(parcel) {
            ConfirmButtonConfiguration(
                confirmButtonTextRes = readInt(),
                onConfirm = readSerializable() as () -> Unit
            )
        }

        override fun newArray(size: Int): Array<ConfirmButtonConfiguration?> {
            return arrayOfNulls(size)
        }

    }
}
