/*
 * Fetches the For You recommendations, maps them through the ui-state mapper and publishes two
 * flows: the screen state and the carousel pages. A successful load replaces both flows. A failure
 * is logged and moves the screen to Error only when it is not already showing content.
 * updateBookmark edits the pages flow in place, and each new load keeps the previous pages'
 * bookmark flags by recipe id.
 */
package viewmodel

import app.foryou.RecommendationsUiState
import app.foryou2.RecommendationsUiStateMapper
import app.foryou4.ForYouRecommendationSource
import app.rx.ioMainSingle
import carousel.CarouselPage
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import recipe.detail.presenter.BaseViewModel
import state.ForYouUiState
import timber.log.Timber

/**
 * Loads the For You stripes and maps them to the screen's state: the carousel pages (with their
 * bookmark state) and the sections below it.
 */
class RecommendationViewModelMapper(
    private val recommendationSource: ForYouRecommendationSource,
    private val uiStateMapper: RecommendationsUiStateMapper
) : BaseViewModel() {

    /**
     * Starts as Loading, becomes Success after a successful load, and becomes Error only from a
     * non-Success state.
     */
    private val _state = MutableStateFlow<ForYouUiState>(ForYouUiState.Loading)
    val state: StateFlow<ForYouUiState> = _state

    /**
     * Typed as List<Any>, but only ever holds CarouselPage values, from show() and updateBookmark.
     */
    private val _recommendations = MutableStateFlow<List<Any>>(emptyList())
    val recommendations: StateFlow<List<Any>> = _recommendations

    private var visible = false
    /**
     * Passed to the mapper on each load. A dismiss() therefore affects only the next load, not the
     * state already shown.
     */
    private var bannerDismissedAt = "0"

    /**
     * init and refresh each start an independent load. If two loads overlap, both write the flows,
     * in the order they finish.
     */
    fun init() = load()

    /** On resume: a failed or empty screen loads again, a shown one is refreshed in place. */
    fun refresh(uiState: ForYouUiState) {
        // A Loading state starts no further load.
        if (uiState !is ForYouUiState.Loading) load()
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
    }

    fun dismiss(timestamp: String) {
        bannerDismissedAt = timestamp
    }

    /**
     * Changes only the pages flow and leaves the Success state's carousel as it was. A recipe id
     * with no page changes nothing.
     */
    fun updateBookmark(recipeId: String, isBookmarked: Boolean) {
        _recommendations.value = _recommendations.value.map { page ->
            if (page is CarouselPage && page.item.recipeId == recipeId) page.copy(isBookmarked = isBookmarked) else page
        }
    }

    /**
     * On error, a screen already in Success keeps its content and only the log records the
     * failure. From Loading or Error, the screen becomes Error.
     */
    private fun load() {
        disposables.add(
            recommendationSource.fetchRecommendations()
                .map { uiStateMapper.toUiState(it, bannerDismissedAt) }
                .ioMainSingle()
                .subscribeBy(
                    onError = {
                        Timber.e(it, "For You recommendations failed")
                        if (_state.value !is ForYouUiState.Success) _state.value = ForYouUiState.Error
                    },
                    onSuccess = ::show
                )
        )
    }

    private fun show(content: RecommendationsUiState.Content) {
        // Bookmark flags carry over by recipe id from the pages currently held. For example, if
        // "a" was bookmarked and the new carousel holds "a" and "b", the new pages are (a, true)
        // and (b, false).
        val bookmarked = _recommendations.value.filterIsInstance<CarouselPage>().filter { it.isBookmarked }.map { it.item.recipeId }.toSet()
        _recommendations.value = content.carousel.items.map { CarouselPage(it, it.recipeId in bookmarked) }
        // Each mapped shelf position fills one named slot of Success. The carousel is passed as
        // well as being turned into pages above.
        _state.value = ForYouUiState.Success(
            carousel = content.carousel,
            banner = content.shelf,
            pill = content.widePosition2,
            secondary = content.narrowPosition3,
            tertiary = content.widePosition4,
            quaternary = content.narrowPosition5
        )
    }
}
