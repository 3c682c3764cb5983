/*
 * Passes a uri string to the repository's loadFromCache call.
 */
package app.bitmap

import app.bitmap2.BitmapContentResolverRepository

class CachedUriLoader(
    private val repository: BitmapContentResolverRepository
) {

    fun loadFromCache(uri: String) = repository.loadFromCache(uri)
}
