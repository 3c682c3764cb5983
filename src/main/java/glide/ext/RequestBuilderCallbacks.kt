package glide.ext

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads into a target that hands the resource, or the failure, to the given callbacks. */
fun <T : Any> RequestBuilder<T>.loadWithCallbacks(
    onResourceReady: (T, Transition<in T>?) -> Unit,
    onLoadFailed: (Drawable?) -> Unit,
) {
    into(object : CustomTarget<T>() {
        override fun onResourceReady(resource: T, transition: Transition<in T>?) = onResourceReady.invoke(resource, transition)

        override fun onLoadFailed(errorDrawable: Drawable?) = onLoadFailed.invoke(errorDrawable)

        override fun onLoadCleared(placeholder: Drawable?) = Unit
    })
}
