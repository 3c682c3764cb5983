/*
 * Parcelable pairing of a dismiss button's string resource id with the callback it runs. Fields go
 * out as an int followed by the serialized callback, and DismissButtonCreator reads them back in
 * that same order, so any new field has to be added at the same position on both sides.
 */
package popup2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import java.io.Serializable

data class DismissButtonConfiguration(
    @StringRes val dismissButtonTextRes: Int,
    val onDismiss: () -> Unit = {}
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(dismissButtonTextRes)
        writeSerializable(onDismiss as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR = DismissButtonCreator()
    }

    class DismissButtonCreator : Parcelable.Creator<DismissButtonConfiguration> {

        override fun createFromParcel(parcel: Parcel): DismissButtonConfiguration = with(parcel) {
            DismissButtonConfiguration(
                dismissButtonTextRes = readInt(),
                onDismiss = readSerializable() as () -> Unit
            )
        }

        override fun newArray(size: Int): Array<DismissButtonConfiguration?> {
            return arrayOfNulls(size)
        }

    }
}
