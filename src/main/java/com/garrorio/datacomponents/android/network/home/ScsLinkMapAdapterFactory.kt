package com.garrorio.datacomponents.android.network.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a home document's links as their class names them, and puts every relation of the
 * document, named by the class or not, into [ScsDto.linkMap], where links are looked up by relation.
 */
object ScsLinkMapAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (!ScsDto::class.java.isAssignableFrom(Types.getRawType(type))) return null
        val delegate = moshi.nextAdapter<ScsDto>(this, type, annotations)
        return object : JsonAdapter<ScsDto>() {
            override fun fromJson(reader: JsonReader): ScsDto? {
                val links = reader.readJsonValue()
                return delegate.fromJsonValue(links)?.apply {
                    (links as? Map<*, *>)?.forEach { (relation, link) ->
                        val entry = link as? Map<*, *> ?: return@forEach
                        val href = entry["href"] as? String ?: return@forEach
                        linkMap[relation.toString()] = LinkDto(href, entry["templated"] == true)
                    }
                }
            }

            override fun toJson(writer: JsonWriter, value: ScsDto?) = delegate.toJson(writer, value)
        }
    }
}
