package app.imageloading

import androidx.annotation.DrawableRes
import com.bumptech.glide.request.RequestOptions

/** Glide request options for the app's images: a placeholder while loading, a drawable on error. */
object ImageRequestOptions {
    fun withPlaceholder(@DrawableRes placeholder: Int): RequestOptions = RequestOptions.placeholderOf(placeholder)
}

fun RequestOptions.withError(@DrawableRes error: Int): RequestOptions = error(error)
