/*
 * Downloads a recipe image to a local file through Glide, passing the file to the callback on
 * success and null on failure; onlyRetrieveFromCache limits loading to cached copies.
 */
package app.share2

import android.content.Context
import com.bumptech.glide.Glide
import glide.ext.loadWithCallbacks
import java.io.File

fun downloadRecipeImage(
    context: Context,
    recipeImageUrl: String,
    onlyRetrieveFromCache: Boolean,
    onRecipeImageFileRetrieved: (File?) -> Unit
) {
    Glide.with(context)
        .downloadOnly()
        .load(recipeImageUrl)
        .onlyRetrieveFromCache(onlyRetrieveFromCache)
        .loadWithCallbacks(
            onResourceReady = { resource, _ -> onRecipeImageFileRetrieved(resource) },
            onLoadFailed = { onRecipeImageFileRetrieved(null) }
        )
}
