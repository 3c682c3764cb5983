package app.whatsnew

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The what's-new pages the app holds, and the ids of the pages the user has already seen. */
interface ProxySource {
    fun setSeenPageIds(seenPagesAsString: String): Completable
    fun getSeenPageIds(): Single<List<Int>>
    fun addSeenPageIds(seenPagesIds: List<Int>): Completable
    fun getWhatsNewPages(): Single<List<WhatsNewPage>>
}
