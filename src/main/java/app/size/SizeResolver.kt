package app.size

/** Gives the size an image is to be loaded at. */
interface SizeResolver {

    suspend fun size(): Size
}
