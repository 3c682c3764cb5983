/*
 * Packages a code grant web URL and its environment for an Android Parcel; writeToParcel and the
 * nested creator handle the two strings in the same order, so both must change together.
 */
package signin.codegrant

import android.os.Parcel
import android.os.Parcelable

data class CodeGrantWebDetailInfo(
    val codeGrantWebUrl: String,
    val environment: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(codeGrantWebUrl)
            writeString(environment)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CodeGrantWebDetailInfoCreator()
    }

    class CodeGrantWebDetailInfoCreator : Parcelable.Creator<CodeGrantWebDetailInfo> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reading order matches writeToParcel; the !! throws if either string comes back null.
            CodeGrantWebDetailInfo(
                codeGrantWebUrl = readString()!!,
                environment = readString()!!
            )
        }

        override fun newArray(size: Int) = Array<CodeGrantWebDetailInfo?>(size) { null }
    }
}
