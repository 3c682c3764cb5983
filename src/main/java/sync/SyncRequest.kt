/*
 * Carries a sync flag and a list of scopes as a Parcelable. writeToParcel writes the flag as an
 * int and then the scopes, and the private creator reads them back in the same order.
 */
package sync

import android.os.Parcel
import android.os.Parcelable
import app.di.modules.getActionDataAsBoolean

class SyncRequest(
    val enabled: Boolean,
    val syncScopes: List<String> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any non-zero int as true; this
        // write order must match the read order.
        out.writeInt(if (enabled) 1 else 0)
        out.writeStringList(syncScopes)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SyncRequest> = SyncRequestCreator()

        /**
         * Returns the argument itself when it is already a SyncRequest. Otherwise it builds a
         * request with no scopes and a flag from getActionDataAsBoolean, or false when the
         * argument is null.
         */
        fun fromParcelable(parcelable: Parcelable?): SyncRequest =
            if (parcelable != null && parcelable is SyncRequest) {
                parcelable
            } else {
                SyncRequest(parcelable?.getActionDataAsBoolean() ?: false)
            }
    }

    private class SyncRequestCreator : Parcelable.Creator<SyncRequest> {

        override fun createFromParcel(source: Parcel): SyncRequest {
            // A missing string list becomes empty, so syncScopes is never null after unparceling.
            return SyncRequest(
                source.readInt() != 0,
                source.createStringArrayList().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<SyncRequest?> = arrayOfNulls(size)
    }
}
