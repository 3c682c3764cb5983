/*
 * Turns decoded served item DTOs into Card models. map casts its input to a DTO list and hands it
 * to mapItems, which drops unknown items and converts each remaining one through toCard. Every
 * card is built on a CardBase made from the fields all DTOs share.
 */
package com.evromex.android.foundation.data.served

import cards.Card
import cards.CardBase
import cards.Tile
import app.realm.Mapper

class EvromexServedItemMapper : Mapper<Any, List<Card>> {

    override fun map(dataModel: Any): List<Card> {
        return mapItems(dataModel as List<EvromexServedItemDto>)
    }

    // Unknown items are skipped before mapping
    fun mapItems(dataModel: List<EvromexServedItemDto>): List<Card> = dataModel
        .filter { it !is EvromexServedItemDto.UnknownCardDto }
        .map { toCard(it) }

    private fun toCardBase(itemDto: EvromexServedItemDto) = with(itemDto) {
        // Fields are passed by position, so their order must match the CardBase constructor.
        CardBase(name, title, subtitle, footer, accentColor, backgroundColor, highlightColor, template, duration)
    }

    /**
     * Welcome and plain animation items both become Card.Animated with null collection title and
     * recipe ids; only collection items fill them. The unknown branch throws, which mapItems never
     * reaches because it filters those items out first.
     */
    private fun toCard(dto: EvromexServedItemDto) = when (dto) {
        is EvromexServedItemDto.AnimatedWelcomeCardDto -> Card.Animated(toCardBase(dto), dto.lottieAnimation.animation, null, null)
        is EvromexServedItemDto.AnimationCardDto -> Card.Animated(toCardBase(dto), dto.lottieAnimation.animation, null, null)
        is EvromexServedItemDto.CollectionCardDto -> Card.Animated(toCardBase(dto), dto.lottieAnimation.animation, dto.collectionTitle, dto.recipeIds)
        is EvromexServedItemDto.ImageCardDto -> Card.Image(toCardBase(dto), dto.image)
        is EvromexServedItemDto.IntroCardDto -> Card.Intro(toCardBase(dto), dto.image)
        is EvromexServedItemDto.RecipeCardDto -> Card.Recipe(toCardBase(dto), dto.recipeId)
        is EvromexServedItemDto.SummaryCardDto -> Card.Summary(toCardBase(dto), dto.tiles.map { toTile(it) }, dto.image)
        is EvromexServedItemDto.TextCardDto -> Card.Text(toCardBase(dto))
        is EvromexServedItemDto.UnknownCardDto -> error("unknown served item found")
    }

    /**
     * A tile keeps only the title and subtitle, in that order.
     */
    private fun toTile(dto: EvromexServedTileDto) = Tile(dto.title, dto.subtitle)
}
