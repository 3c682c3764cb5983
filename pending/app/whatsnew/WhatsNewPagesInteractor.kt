package app.whatsnew

import featuretoggle.FeatureToggleRepository
import gf.n_2
import gf.r_2

class WhatsNewPagesInteractor(
    private val whatsNewRepository: ProxySource,
    private val featureToggleRepository: FeatureToggleRepository,
) {

    /**
     * When displaySeenPages is false, pages whose id is in the seen list are dropped before toggle
     * checks.
     */
    fun getWhatsNewPages(displaySeenPages: Boolean) =
        whatsNewRepository.getWhatsNewPages().u { pages ->
            if (displaySeenPages) {
                r_2.V(pages)
            } else {
                whatsNewRepository.getSeenPagesIds().u { seenPages ->
                    r_2.V(pages.filter { !seenPages.contains(it.id) })
                }
            }
        }.Q {
            checkFeatureToggle(it)
        }.p0()

    private fun checkFeatureToggle(pageToDisplay: WhatsNewPage) =
        if (pageToDisplay.featureToggleName.isBlank()) {
            n_2.r(pageToDisplay)
        } else {
            featureToggleRepository.isFeatureToggleEnabled(pageToDisplay.featureToggleName
            ).t<WhatsNewPage> {
                if (it) {
                    n_2.r(pageToDisplay)
                } else {
                    n_2.k()
                }
            }
        }
}
