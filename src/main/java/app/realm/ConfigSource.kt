package app.realm

import android.content.Context

/**
 * Reads a list of models from an array resource whose entries are arrays.
 */
interface ConfigSource {
    fun <T> loadXmlModels(resId: Int, context: Context, xmlModelMapper: ViewTypes<T>): List<T>
}
