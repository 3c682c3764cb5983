/*
 * Marks the given page ids as seen by adding them through the page source.
 */
package app.whatsnew

import io.reactivex.rxjava3.core.Completable

class MarkPagesSeenUseCase(
    private val whatsNewRepository: ProxySource,
) {

    fun markSeen(seenPagesIds: List<Int>): Completable = whatsNewRepository.addSeenPageIds(seenPagesIds)
}
