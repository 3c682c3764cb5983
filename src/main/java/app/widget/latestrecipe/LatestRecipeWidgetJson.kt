/*
 * Serializes and parses lists of widget state values as JSON with Moshi, using reflection-based
 * Kotlin adapters.
 */
package app.widget.latestrecipe

import com.evromex.android.foundation.data.widget.latestrecipe.LatestRecipeWidgetStateValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Builds a new Moshi instance and list adapter on every call, so every toJson2 or fromJson call
 * pays that setup cost.
 */
private fun latestRecipeWidgetStatesAdapter(): JsonAdapter<List<LatestRecipeWidgetStateValue>> {
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory()).build()

    val type = Types.newParameterizedType(
        List::class.java,
        LatestRecipeWidgetStateValue::class.java
    )

    return moshi.adapter(type)
}

fun List<LatestRecipeWidgetStateValue>.toJson2(): String {
    return latestRecipeWidgetStatesAdapter().toJson(this)
}

/**
 * Returns null when the text is the JSON literal null, and Moshi throws on malformed text.
 */
fun String.fromJson(): List<LatestRecipeWidgetStateValue>? {
    return latestRecipeWidgetStatesAdapter().fromJson(this)
}
