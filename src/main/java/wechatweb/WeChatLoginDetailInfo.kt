package wechatweb

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The WeChat registration page to open, and the environment the user signs in to. */
@Parcelize
data class WeChatLoginDetailInfo(
    val redirectUrl: String,
    val environment: String
) : Parcelable
