package com.evromex.android.foundation.data.served

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** One served card as the backend sends it; its [template] names the kind of card. */
@Keep
@JsonClass(generateAdapter = true)
sealed class EvromexServedItemDto {
    abstract val name: String
    abstract val title: String
    abstract val subtitle: String?
    abstract val footer: String?
    abstract val accentColor: String?
    abstract val backgroundColor: String?
    abstract val highlightColor: String?
    abstract val template: String
    abstract val duration: Int?

    @Keep
    data class AnimatedWelcomeCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
        val lottieAnimation: LottieAnimationDto,
    ) : EvromexServedItemDto()

    @Keep
    data class AnimationCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
        val lottieAnimation: LottieAnimationDto,
    ) : EvromexServedItemDto()

    @Keep
    data class CollectionCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
        val lottieAnimation: LottieAnimationDto,
        val collectionTitle: String,
        val recipeIds: List<String>,
    ) : EvromexServedItemDto()

    @Keep
    data class ImageCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
        val image: String,
    ) : EvromexServedItemDto()

    @Keep
    data class IntroCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
        val image: String,
    ) : EvromexServedItemDto()

    @Keep
    data class RecipeCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
        val recipeId: String,
    ) : EvromexServedItemDto()

    @Keep
    data class SummaryCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
        val tiles: List<EvromexServedTileDto>,
        val image: String,
    ) : EvromexServedItemDto()

    @Keep
    data class TextCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
    ) : EvromexServedItemDto()

    /** A card of a template this version does not know; the mapper drops it. */
    @Keep
    data class UnknownCardDto(
        override val name: String, override val title: String, override val subtitle: String?, override val footer: String?,
        override val accentColor: String?, override val backgroundColor: String?, override val highlightColor: String?,
        override val template: String, override val duration: Int?,
    ) : EvromexServedItemDto()
}

/**
 * The adapter that Moshi looks up for [EvromexServedItemDto] (it is annotated @JsonClass): reads the
 * card's "template" and decodes the object as the card class of that template.
 */
class EvromexServedItemDtoJsonAdapter(private val moshi: Moshi) : JsonAdapter<EvromexServedItemDto>() {

    private val types = mapOf(
        "animated-welcome" to EvromexServedItemDto.AnimatedWelcomeCardDto::class.java,
        "animation" to EvromexServedItemDto.AnimationCardDto::class.java,
        "collection" to EvromexServedItemDto.CollectionCardDto::class.java,
        "image" to EvromexServedItemDto.ImageCardDto::class.java,
        "intro" to EvromexServedItemDto.IntroCardDto::class.java,
        "recipe" to EvromexServedItemDto.RecipeCardDto::class.java,
        "summary" to EvromexServedItemDto.SummaryCardDto::class.java,
        "text" to EvromexServedItemDto.TextCardDto::class.java,
    )

    override fun fromJson(reader: JsonReader): EvromexServedItemDto? {
        val value = reader.readJsonValue() as? Map<*, *> ?: return null
        val type = types[value["template"]] ?: EvromexServedItemDto.UnknownCardDto::class.java
        return moshi.adapter<EvromexServedItemDto>(type).fromJsonValue(value)
    }

    override fun toJson(writer: JsonWriter, value: EvromexServedItemDto?) {
        if (value == null) {
            writer.nullValue()
        } else {
            moshi.adapter<EvromexServedItemDto>(value.javaClass).toJson(writer, value)
        }
    }
}
