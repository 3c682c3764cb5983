package webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The data-protection page to open (a home-document link such as "profile:...") and whether its action bar shows. */
@Parcelize
data class DataProtectionDetailInfo(
    val url: String,
    val isVisible: Boolean,
) : Parcelable
