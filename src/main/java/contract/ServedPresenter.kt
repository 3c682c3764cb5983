/*
 * Loads the served story cards and moves the served view between its loading, error and card
 * states. load runs when the view is created and again on retry. It fetches the home document,
 * follows the home's cards link to the served items, maps each card to a view model, and then
 * shows either the cards or an error. Tracking calls go straight to the event tracker, and actions
 * go to the base presenter. A shared card image is written through the bitmap use case and its
 * path is handed to the view. Every subscription is added to disposables.
 */
package contract

import android.os.Parcelable
import app.api.ApiException
import app.bitmap.BitmapContentUseCase
import app.bitmap2.BitmapContent
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import app.tracking.EventTracker
import cards.Card
import cards.ServedCardInfo
import com.evromex.android.foundation.data.served.EvromexServedHomeLinksDto
import com.evromex.android.foundation.data.served.EvromexServedItemMapper
import com.evromex.android.foundation.presentation.served.AssetViewModel
import com.evromex.android.foundation.presentation.served.ServedCardModel
import com.evromex.android.foundation.presentation.served.ServedItemViewModel
import homerepository.HomeRepository
import io.reactivex.rxjava3.kotlin.subscribeBy
import nonauth.NonAuthApi

/**
 * Loads the served cards from the served service (its home document names the cards' link), shows
 * them, tracks the cards seen and shared, and shares a rendered card as an image file.
 */
class ServedPresenter(
    params: MvpPresenterParams,
    private val view: ServedView,
    private val homeRepository: HomeRepository,
    private val api: NonAuthApi,
    private val mapper: EvromexServedItemMapper,
    private val bitmapContentUseCase: BitmapContentUseCase,
    private val eventTracker: EventTracker,
) : BaseActionPresenter(params, view) {

    override fun onViewCreated() = load()

    fun onRetry() = load()

    fun trackCard(card: ServedCardModel, position: Int, event: String) {
        // Each event carries the card's display name and its position.
        eventTracker.trackEvent(event, "card" to card.display.name, "position" to position)
    }

    fun startAction(actionId: String, detailInfo: Parcelable) = executeAction(actionId, detailInfo)

    fun onCollectionImportStarted() {
        eventTracker.trackEvent("served_collection_import")
    }

    fun onShareImageCreated(content: BitmapContent) {
        disposables.add(
            bitmapContentUseCase.loadBitmapContent(content)
                .ioMainSingle()
                .subscribeBy(
                    onError = { Logger.error(it, "served card image not written") },
                    onSuccess = { view.shareImage(it) }
                )
        )
    }

    private fun load() {
        // Clears any earlier error before the spinner shows, so a retry starts from a blank
        // screen.
        view.showError(false, ApiException.ErrorType.default)
        view.showLoading(true)
        // doFinally hides the spinner after both success and failure. An ApiException keeps its
        // own error type, and any other failure shows the default type. An empty card list also
        // shows the default error instead of a blank story.
        disposables.add(
            homeRepository.getHome()
                .flatMap { home ->
                    val link = (home.links as EvromexServedHomeLinksDto).cards ?: error("no served cards link")
                    api.getServedItems(link.href)
                }
                .map { mapper.mapItems(it).map(::toViewModel) }
                .ioMainSingle()
                .doFinally { view.showLoading(false) }
                .subscribeBy(
                    onError = {
                        Logger.error(it, "served cards not loaded")
                        view.showError(true, (it as? ApiException)?.errorType ?: ApiException.ErrorType.default)
                    },
                    onSuccess = { cards ->
                        if (cards.isEmpty()) view.showError(true, ApiException.ErrorType.default) else view.showCards(cards)
                    }
                )
        )
    }

    private fun toViewModel(card: Card): ServedItemViewModel {
        val base = card.base
        // A missing background colour falls back to white, a missing accent colour falls back to
        // black for loading, and a missing subtitle becomes an empty title.
        val info = ServedCardInfo(
            title = base.subtitle.orEmpty(),
            titleHtml = base.title,
            footer = base.footer,
            backgroundColor = base.backgroundColor ?: WHITE,
            imageTint = base.highlightColor,
            loadingColor = base.accentColor ?: BLACK,
        )
        val display = ServedCardModel.Display(base.name, base.accentColor ?: BLACK, base.duration)
        // Each card kind maps to its own item, and recipe items start with no recipe. An animated
        // card is flagged as a collection when it has a collection title, and each of its recipe
        // ids is wrapped in an asset whose second field is null.
        return when (card) {
            is Card.Intro -> ServedItemViewModel.IntroItem(info, display, card.image)
            is Card.Text -> ServedItemViewModel.TextItem(info, display)
            is Card.Image -> ServedItemViewModel.ImageItem(info, display, card.image)
            is Card.Recipe -> ServedItemViewModel.RecipeItem(info, display, null)
            is Card.Animated -> ServedItemViewModel.AnimationItem(
                info, display, card.animation, emptyList<AssetViewModel>(), card.collectionTitle != null, card.collectionTitle,
                card.recipeIds?.map { AssetViewModel(it, null) }
            )
            is Card.Summary -> ServedItemViewModel.OutroItem(info, display, card.tiles, card.image)
        }
    }

    private companion object {
        const val WHITE = "#FFFFFF"
        const val BLACK = "#000000"
    }
}
