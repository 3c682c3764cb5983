/*
 * Resolves a typed-array resource whose items reference further typed arrays. It then hands each
 * referenced array to the mapper and returns the results in the same order.
 */
package app.realm

import android.content.Context

class XmlResourceListLoader : ConfigSource {

    override fun <T> loadXmlModels(
        resId: Int,
        context: Context,
        xmlModelMapper: ViewTypes<T>,
    ): List<T> {
        val typedArray = context.resources.obtainTypedArray(resId)
        val ids = Array(typedArray.length()) { 0 }
        for (i in ids.indices) {
            // Entries that are not resource references become 0.
            ids[i] = typedArray.getResourceId(i, 0)
        }
        typedArray.recycle()

        return ids.map { id ->
            context.resources.obtainTypedArray(id)
                .let(xmlModelMapper::parse)
        }
    }
}
