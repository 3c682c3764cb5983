/*
 * Builds the app's Moshi instance in two stages. A first, reflection-only Moshi supplies the base
 * adapters for LinkDto and for each home-links DTO. The second builder wraps those in
 * HomeLinksAdapters.HomeLinksDtoJsonAdapter and adds a polymorphic factory that picks the
 * served-item subtype from the "template" field. It also registers adapters for LottieAnimationDto
 * and Date. Only the second Moshi is returned.
 */
package app.realm

import adapters.HomeLinksAdapters
import com.evromex.android.foundation.data.AnimationJsonAdapter
import com.evromex.android.foundation.data.EmptyStringRfc3339DateJsonAdapter
import com.evromex.android.foundation.data.home.community.CommunityIntegrationHomeLinksDto
import com.evromex.android.foundation.data.home.galtarex.GaltaRexHomeLinksDto
import com.evromex.android.foundation.data.home.foundation.FoundationHomeLinksDto
import com.evromex.android.foundation.data.home.northfork.NorthforkHomeLinksDto
import com.evromex.android.foundation.data.home.profile.CommunityProfileHomeLinksDto
import com.evromex.android.foundation.data.home.profile.ProfileHomeLinksDto
import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import com.evromex.android.foundation.data.home.recipenotes.RecipeNotesHomeLinksDto
import com.evromex.android.foundation.data.home.shoppinglist.ShoppingListHomeLinksDto
import com.evromex.android.foundation.data.home.tutorials.FoundationTutorialsHomeLinksDto
import com.evromex.android.foundation.data.served.EvromexServedItemDto
import com.evromex.android.foundation.data.served.LottieAnimationDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.garrorio.datacomponents.android.network.home.LinkDto
import java.util.Date

/**
 * Registers an adapter for exactly this type that wraps the plain adapter from moshi together with
 * the shared LinkDto adapter. The delegate comes from the first-stage moshi, which holds no custom
 * registrations, so it is the reflective adapter and not this wrapper.
 */
private fun <T> Moshi.Builder.addHomeLinksDtoAdapter(
    type: Class<T>,
    moshi: Moshi,
    mideVioTypeAdapter: JsonAdapter<LinkDto>,
) = add(
    type,
    HomeLinksAdapters.HomeLinksDtoJsonAdapter(moshi.adapter(type), mideVioTypeAdapter),
)

fun createMoshi(): Moshi {
    // Not returned; it exists only so the base adapters below can be built before the final
    // builder is configured.
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    // Built once and passed to every home-links wrapper below.
    val mideVioTypeAdapter = moshi.adapter(LinkDto::class.java)
    // Reads the string at "template" to pick the subtype, so "text_only" decodes as TextCardDto
    // and "recipe" as RecipeCardDto. An unrecognized label yields the single UnknownCardDto
    // instance given to withDefaultValue instead of an exception.
    val adapterFactory = PolymorphicJsonAdapterFactory.of(
        EvromexServedItemDto::class.java,
        "template",
    )
        .withSubtype(
            EvromexServedItemDto.IntroCardDto::class.java,
            "intro",
        )
        .withSubtype(
            EvromexServedItemDto.AnimatedWelcomeCardDto::class.java,
            "animated_welcome",
        )
        .withSubtype(
            EvromexServedItemDto.TextCardDto::class.java,
            "text_only",
        )
        .withSubtype(
            EvromexServedItemDto.ImageCardDto::class.java,
            "image",
        )
        .withSubtype(
            EvromexServedItemDto.RecipeCardDto::class.java,
            "recipe",
        )
        .withSubtype(
            EvromexServedItemDto.AnimationCardDto::class.java,
            "animation",
        )
        .withSubtype(
            EvromexServedItemDto.CollectionCardDto::class.java,
            "collection",
        )
        .withSubtype(
            EvromexServedItemDto.SummaryCardDto::class.java,
            "summary",
        )
        .withDefaultValue(EvromexServedItemDto.UnknownCardDto())

    // Moshi searches registrations in the order they were added, so the home-links wrappers, the
    // served-item factory and the animation adapter are found before KotlinJsonAdapterFactory can
    // claim the same types.
    return Moshi.Builder()
        .addHomeLinksDtoAdapter(FoundationHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(ProfileHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(ShoppingListHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(NorthforkHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(CommunityProfileHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(FoundationTutorialsHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(CommunityIntegrationHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(RecipeHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(GaltaRexHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .addHomeLinksDtoAdapter(RecipeNotesHomeLinksDto::class.java, moshi, mideVioTypeAdapter)
        .add(adapterFactory)
        .add(LottieAnimationDto::class.java, AnimationJsonAdapter())
        .add(KotlinJsonAdapterFactory())
        .add(
            Date::class.java,
            EmptyStringRfc3339DateJsonAdapter(),
        )
        .build()
}
