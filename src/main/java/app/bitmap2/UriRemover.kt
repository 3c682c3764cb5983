/*
 * Passes removal of a URI string to the bitmap content resolver repository unchanged.
 */
package app.bitmap2

class UriRemover(private val repository: BitmapContentResolverRepository) {
    fun remove(uri: String) = repository.remove(uri)
}
