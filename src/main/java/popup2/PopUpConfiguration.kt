/*
 * Bundles everything a pop-up needs to display: layout flags, an optional icon and buttons, title
 * and body as either raw strings or string resources, and a dismiss callback. writeToParcel and
 * PopUpConfigurationCreator must walk the fields in exactly the same order, because a Parcel
 * carries no field names. Each nullable nested configuration or Int resource is preceded by an int
 * flag, 1 for present and 0 for absent, while the strings rely on writeString's own null handling.
 */
package popup2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import java.io.Serializable

data class PopUpConfiguration(
    val isContentCentered : Boolean = false,
    val isShown : Boolean = false,
    val iconConfiguration: IconConfiguration? = null,
    val confirmButtonConfiguration: ConfirmButtonConfiguration? = null,
    val dismissButtonConfiguration: DismissButtonConfiguration? = null,
    val title : String? = null,
    @StringRes val titleRes : Int? = null,
    @StringRes val textRes: Int? = null,
    val text : String? = null,
    val onDismiss : (() -> Unit)? = null
) : Parcelable {

    /**
     * The samples' names: message for text. A dialog that is not cancelable gets no onDismiss, so
     * a back press or an outside tap leaves it open.
     */
    constructor(
        isCancelable: Boolean, isContentCentered: Boolean, @StringRes titleRes: Int? = null, @StringRes messageRes: Int? = null,
        iconConfiguration: IconConfiguration? = null, confirmButtonConfiguration: ConfirmButtonConfiguration? = null,
        dismissButtonConfiguration: DismissButtonConfiguration? = null, titleText: String? = null, messageText: String? = null,
        onDismiss: (() -> Unit)? = null
    ) : this(isContentCentered = isContentCentered, iconConfiguration = iconConfiguration,
        confirmButtonConfiguration = confirmButtonConfiguration, dismissButtonConfiguration = dismissButtonConfiguration,
        title = titleText, titleRes = titleRes, textRes = messageRes, text = messageText, onDismiss = onDismiss.takeIf { isCancelable })

    /**
     * Booleans are written as ints. For a pop-up with only an icon, the stream is: centered flag,
     * shown flag, 1, icon id, 0, 0, title, 0, 0, text, then the callback.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (isContentCentered) 1 else 0)
        writeInt(if (isShown) 1 else 0)
        if (iconConfiguration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes its own fields straight into this parcel after the presence
            // flag, with no length prefix.
            iconConfiguration.writeToParcel(this, flags)
        }
        if (confirmButtonConfiguration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            confirmButtonConfiguration.writeToParcel(this, flags)
        }
        if (dismissButtonConfiguration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            dismissButtonConfiguration.writeToParcel(this, flags)
        }
        writeString(title)
        // writeInt takes a non-null Int, so the flag tells the reader whether a second int
        // follows.
        if (titleRes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(titleRes)
        }
        if (textRes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(textRes)
        }
        writeString(text)
        // A null callback passes the nullable cast and is written as null; a non-null one must be
        // Serializable or the cast throws.
        writeSerializable(onDismiss as Serializable?)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = PopUpConfigurationCreator()
    }

    class PopUpConfigurationCreator : Parcelable.Creator<PopUpConfiguration> {

        override fun createFromParcel(parcel: Parcel): PopUpConfiguration = with(parcel) {
            PopUpConfiguration(
                isContentCentered = readInt() != 0,
                isShown = readInt() != 0,
                iconConfiguration = if (readInt() == 0) null
                else {
                    // Nested creators consume their fields from the current parcel position,
                    // leaving it on the next presence flag.
                    IconConfiguration.CREATOR.createFromParcel(this)
                },
                confirmButtonConfiguration = if (readInt() == 0) null
                else {
                    ConfirmButtonConfiguration.CREATOR.createFromParcel(this)
                },
                dismissButtonConfiguration = if (readInt() == 0) null
                else {
                    DismissButtonConfiguration.CREATOR.createFromParcel(this)
                },
                title = readString(),
                titleRes = if (readInt() == 0) null else {
                    readInt()
                },
                textRes = if (readInt() == 0) null else {
                    readInt()
                },
                text = readString(),
                onDismiss = readSerializable() as (() -> Unit)?
            )
        }

        /**
         * Only allocates the array; its entries stay null until filled.
         */
        override fun newArray(nullableSize: Int): Array<PopUpConfiguration?> {
            return arrayOfNulls(nullableSize)
        }

    }
}
