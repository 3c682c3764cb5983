package messages

import androidx.annotation.StringRes
import com.evromex.android.R

/** The errors the login form shows as a message. */
enum class ErrorMessages(@StringRes val messageResId: Int) {
    GENERIC_ERROR(R.string.login_generic_error),
    WECHAT_LOGIN_ERROR(R.string.login_wechat_error)
}
