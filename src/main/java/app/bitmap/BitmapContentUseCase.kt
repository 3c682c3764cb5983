/*
 * Thin wrapper that passes a BitmapContent to the repository's loadBitmapContent and returns its
 * result unchanged.
 */
package app.bitmap

import app.bitmap2.BitmapContent
import app.bitmap2.BitmapContentResolverRepository

class BitmapContentUseCase(private val repository: BitmapContentResolverRepository) {

    fun loadBitmapContent(bitmapContent: BitmapContent) =
        repository.loadBitmapContent(bitmapContent)
}
