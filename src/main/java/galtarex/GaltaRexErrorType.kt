package galtarex

import com.evromex.android.R

/** Why the created recipes list shows a banner: its picture, title and message (formatted with the limit). */
enum class GaltaRexErrorType(val imageRes: Int, val titleRes: Int, val messageRes: Int) {
    RECIPE_LIMIT_REACHED(R.drawable.error_image, R.string.galtarex_limit_reached_title, R.string.galtarex_limit_reached_message),
    RECIPE_LIMIT_NEAR(R.drawable.error_image, R.string.galtarex_limit_near_title, R.string.galtarex_limit_near_message),
    CREATION_NOT_ALLOWED(R.drawable.subscription_error_image, R.string.galtarex_subscription_title, R.string.galtarex_subscription_message)
}
