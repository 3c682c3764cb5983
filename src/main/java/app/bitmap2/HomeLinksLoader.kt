/*
 * Hands loading straight to the bitmap content resolver repository and adds no logic of its own.
 */
package app.bitmap2

class HomeLinksLoader(
    private val repository: BitmapContentResolverRepository
) {
    fun load() = repository.load()
}
