package com.evromex.android.foundation.presentation.served

import app.attrs.LayoutIds
import cards.ServedCardInfo
import cards.Tile

/** One asset bitmap of an animated card: the Lottie image [id] and the [url] it loads from. */
data class AssetViewModel(val id: String?, val url: String?)

/** One served card as the story shows it; [layoutType] picks its holder. */
sealed class ServedItemViewModel {
    abstract val cardInfo: ServedCardInfo
    abstract val layoutType: LayoutType

    enum class LayoutType(val value: Int) {
        INTRO(LayoutIds.INTRO),
        TEXT_ONLY(LayoutIds.TEXT_ONLY),
        IMAGE(LayoutIds.IMAGE),
        RECIPE(LayoutIds.RECIPE),
        ANIMATED_CARD(LayoutIds.ANIMATED_CARD),
        OUTRO(LayoutIds.OUTRO),
    }

    data class IntroItem(override val cardInfo: ServedCardInfo, val imageUrl: String?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.INTRO
    }

    data class TextItem(override val cardInfo: ServedCardInfo) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.TEXT_ONLY
    }

    data class ImageItem(override val cardInfo: ServedCardInfo, val imageUrl: String?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.IMAGE
    }

    data class RecipeItem(override val cardInfo: ServedCardInfo, val recipe: Recipe?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.RECIPE

        data class Recipe(val name: String?, val imageUrl: String?)
    }

    data class AnimationItem(
        override val cardInfo: ServedCardInfo,
        val animationJson: String,
        val assets: List<AssetViewModel>,
        val saveable: Boolean,
        val animationId: String?,
        val selectedAssets: List<AssetViewModel>?,
    ) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.ANIMATED_CARD
    }

    data class OutroItem(override val cardInfo: ServedCardInfo, val servedCardTilesInfo: List<Tile>, val imageUrl: String?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.OUTRO
    }
}
