package com.evromex.android.foundation.presentation.served

import app.attrs.LayoutIds
import cards.ServedCardInfo
import cards.Tile

/** One asset bitmap of an animated card: the Lottie image [id] and the [url] it loads from. */
data class AssetViewModel(val id: String?, val url: String?)

/** What the story screen reads of a card: its timing and colour, how it is shared. */
interface ServedCardModel {
    val display: Display
    val shareOption: ShareOption
    val shareLayout: ServedItemViewModel.LayoutType

    /** The card's [name], its progress and share colour, and how long it shows (none: it stays). */
    data class Display(val name: String, val color: String, val durationSeconds: Int?)

    enum class ShareOption(val isShareButtonVisible: Boolean, val isShareMenuVisible: Boolean) {
        BUTTON(true, false),
    }
}

/** One served card as the story shows it; [layoutType] picks its holder. */
sealed class ServedItemViewModel : ServedCardModel {
    abstract val cardInfo: ServedCardInfo
    abstract val layoutType: LayoutType
    override val shareOption get() = ServedCardModel.ShareOption.BUTTON
    // A shared card is drawn with the layout of its holder.
    override val shareLayout get() = layoutType

    enum class LayoutType(val value: Int) {
        INTRO(LayoutIds.INTRO),
        TEXT_ONLY(LayoutIds.TEXT_ONLY),
        IMAGE(LayoutIds.IMAGE),
        RECIPE(LayoutIds.RECIPE),
        ANIMATED_CARD(LayoutIds.ANIMATED_CARD),
        OUTRO(LayoutIds.OUTRO);

        val layoutId get() = value
    }

    data class IntroItem(override val cardInfo: ServedCardInfo, override val display: ServedCardModel.Display, val imageUrl: String?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.INTRO
    }

    data class TextItem(override val cardInfo: ServedCardInfo, override val display: ServedCardModel.Display) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.TEXT_ONLY
    }

    data class ImageItem(override val cardInfo: ServedCardInfo, override val display: ServedCardModel.Display, val imageUrl: String?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.IMAGE
    }

    data class RecipeItem(override val cardInfo: ServedCardInfo, override val display: ServedCardModel.Display, val recipe: Recipe?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.RECIPE

        data class Recipe(val name: String?, val imageUrl: String?)
    }

    data class AnimationItem(
        override val cardInfo: ServedCardInfo, override val display: ServedCardModel.Display,
        val animationJson: String,
        val assets: List<AssetViewModel>,
        val saveable: Boolean,
        val animationId: String?,
        val selectedAssets: List<AssetViewModel>?,
    ) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.ANIMATED_CARD
    }

    data class OutroItem(override val cardInfo: ServedCardInfo, override val display: ServedCardModel.Display, val servedCardTilesInfo: List<Tile>, val imageUrl: String?) : ServedItemViewModel() {
        override val layoutType get() = LayoutType.OUTRO
    }
}
