package navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which sub-page of the profile a sub profile screen shows. */
@Parcelize
enum class ActionData : Parcelable {
    LEGAL_INFORMATION,
    ACCOUNT_SETTINGS
}
