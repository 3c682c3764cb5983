/*
 * Builds the list of What's New pages to display from the page source. It takes every page, or
 * only pages whose id is not among the seen ids, and then keeps only those that have no toggle
 * name or whose toggle is enabled. The result is a Single list of the pages that passed both
 * filters.
 */
package app.whatsnew

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

class WhatsNewPagesInteractor(
    private val whatsNewRepository: ProxySource,
    private val featureToggleRepository: FeatureToggleRepository,
) {

    /**
     * With displaySeenPages true, the seen ids are never read.
     */
    fun getWhatsNewPages(displaySeenPages: Boolean) =
        whatsNewRepository.getWhatsNewPages().flatMapObservable { pages ->
            if (displaySeenPages) {
                Observable.fromIterable(pages)
            } else {
                whatsNewRepository.getSeenPageIds().flatMapObservable { seenPages ->
                    Observable.fromIterable(pages.filter { !seenPages.contains(it.id) })
                }
            }
        }.flatMapMaybe {
            checkFeatureToggle(it)
        }.toList()

    /**
     * A blank name counts as no toggle, so the page is kept; for example, a page whose toggle
     * reads disabled becomes an empty Maybe and is dropped from the list.
     */
    private fun checkFeatureToggle(pageToDisplay: WhatsNewPage) =
        if (pageToDisplay.featureToggleName.isBlank()) {
            Maybe.just(pageToDisplay)
        } else {
            featureToggleRepository.isFeatureToggleEnabled(pageToDisplay.featureToggleName
            ).flatMapMaybe<WhatsNewPage> {
                if (it) {
                    Maybe.just(pageToDisplay)
                } else {
                    Maybe.empty()
                }
            }
        }
}
