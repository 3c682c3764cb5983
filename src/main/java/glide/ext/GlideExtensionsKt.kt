/*
 * Adapts Glide's CustomTarget to lambdas, so a caller can start a load and react to ready,
 * cleared, failed and started events without writing a target subclass.
 */
package glide.ext

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Each callback defaults to a no-op. They are crossinline because the anonymous target calls them
 * later, not the inlined call site.
 */
inline fun <reified T : Any> RequestBuilder<T>.loadWithCallbacks(
    crossinline onResourceReady: (T, Transition<in T>?) -> Unit = { _, _ -> },
    crossinline onLoadCleared: (Drawable?) -> Unit = {},
    crossinline onLoadFailed: (Drawable?) -> Unit = {},
    crossinline onLoadStarted: (Drawable?) -> Unit = {}
): CustomTarget<T> {
    // into starts the load and hands back the target it was given.
    return this.into(object : CustomTarget<T>() {
        override fun onResourceReady(
            resource: T,
            transition: Transition<in T>?
        ) = onResourceReady.invoke(resource, transition)

        override fun onLoadCleared(placeholder: Drawable?) = onLoadCleared.invoke(placeholder)

        override fun onLoadFailed(placeholder: Drawable?) = onLoadFailed.invoke(placeholder)

        override fun onLoadStarted(placeholder: Drawable?) = onLoadStarted.invoke(placeholder)
    })
}
