package app.whatsnew

import gf.b_2

class MarkPagesSeenUseCase(
    private val whatsNewRepository: ProxySource,
) {

    /**
     * The ids must match WhatsNewPage.id, which is what seen-page filtering compares.
     */
    fun markSeen(seenPagesIds: List<Int>): b_2 = whatsNewRepository.markPagesSeen(seenPagesIds)
}
