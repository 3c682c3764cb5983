/*
 * Holds the hints and notes state for a recipe's tips section and writes itself to a Parcel by
 * hand. writeToParcel and the creator handle the same fields in the same order: hint count, each
 * hint, the two flags, the notes string and the loaded flag. Booleans are stored as ints.
 */
package app.di2

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import app.attrs2.R
import recipe.presentation.hints.HintsViewModel as HintItem

data class TipsAndNotesViewModel(
    val hintsViewModel: List<HintItem>,
    val isFullSubscription: Boolean,
    val isRecipeNotesEnabled: Boolean,
    var notes: String? = null,
    var isNotesLoaded: Boolean = false
) : Parcelable {

    /**
     * Null notes and empty notes both fall back to the default_notes string.
     */
    fun getNotesOrDefault(context: Context): String {
        return if (notes?.isNotEmpty() == true) {
            notes.orEmpty()
        } else {
            context.getString(R.string.default_notes)
        }
    }

    fun isNotesFeatureAvailable(): Boolean {
        return isFullSubscription && isRecipeNotesEnabled
    }

    /**
     * True when there is any hint or the notes flag is on, whatever the subscription state.
     */
    fun hasHintsOrNotes() = hintsViewModel.isNotEmpty() || isRecipeNotesEnabled

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count written first tells createFromParcel how many hints to read back. Any change
        // to the field order here must be matched there.
        dest.writeInt(hintsViewModel.size)
        hintsViewModel.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isFullSubscription) 1 else 0)
        dest.writeInt(if (isRecipeNotesEnabled) 1 else 0)
        dest.writeString(notes)
        dest.writeInt(if (isNotesLoaded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipsAndNotesViewModel> = TipsAndNotesViewModelCreator()
    }

    class TipsAndNotesViewModelCreator : Parcelable.Creator<TipsAndNotesViewModel> {
        override fun createFromParcel(parcel: Parcel): TipsAndNotesViewModel {
            val hintsSize = parcel.readInt()
            val hints = mutableListOf<HintItem>()
            for (i in 0 until hintsSize) {
                // Each hint is read with its parcelize-generated creator, matching the hint's own
                // writeToParcel call.
                hints.add(parcelableCreator<HintItem>().createFromParcel(parcel))
            }
            // Any non-zero int reads back as true.
            val isFullSubscription = parcel.readInt() != 0
            val isRecipeNotesEnabled = parcel.readInt() != 0
            val notes = parcel.readString()
            val isNotesLoaded = parcel.readInt() != 0

            return TipsAndNotesViewModel(
                hintsViewModel = hints,
                isFullSubscription = isFullSubscription,
                isRecipeNotesEnabled = isRecipeNotesEnabled,
                notes = notes,
                isNotesLoaded = isNotesLoaded
            )
        }

        override fun newArray(size: Int): Array<TipsAndNotesViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
