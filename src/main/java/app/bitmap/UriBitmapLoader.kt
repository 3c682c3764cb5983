/*
 * Passes a uri string to the repository's loadFromUri call.
 */
package app.bitmap

import app.bitmap2.BitmapContentResolverRepository

class UriBitmapLoader(
    private val repository: BitmapContentResolverRepository
) {

    fun loadFromUri(uri: String) = repository.loadFromUri(uri)
}
