/*
 * Serves What's New pages loaded from an XML resource and keeps the ids of pages already seen as
 * one comma-separated string in the key-value store. Most work is wrapped in Single.fromCallable,
 * so it runs on subscription, and writes reach the store through flatMapCompletable.
 * setSeenPageIds replaces the stored list, addSeenPageIds merges into it, and getSeenPageIds
 * parses it back, skipping entries that are not integers.
 */
package app.whatsnew2

import android.content.Context
import androidx.annotation.XmlRes
import app.realm.ConfigSource
import app.whatsnew.ProxySource
import app.whatsnew.WhatsNewPage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository

class WhatsNewRepository(
    private val context: Context,
    private val keyValueRepository: KeyValueRepository,
    private val whatsNewPageDtoToDomainMapper: WhatsNewPageDtoToDomainMapper,
    private val xmlResourceLoader: ConfigSource,
    @XmlRes
    private val xmlResourceId: Int
) : ProxySource {

    override fun setSeenPageIds(seenPagesAsString: String): Completable {
        // A blank string clears the stored ids instead of storing an empty entry.
        if (seenPagesAsString.isBlank()) {
            return keyValueRepository.remove(SEEN_PAGES_CACHE_KEY)
        }

        // Parsing is strict: a non-integer entry makes toInt throw, so the Completable errors and
        // nothing is stored; "3, 5" is stored as "3,5".
        return Single.fromCallable { parsePageIds(seenPagesAsString) }
            .flatMapCompletable { seenPagesId ->
                keyValueRepository.putString(SEEN_PAGES_CACHE_KEY, seenPagesId.joinToString(","))
            }
    }

    override fun getSeenPageIds(): Single<List<Int>> =
        Single.fromCallable { parseSeenPageIds() }

    override fun addSeenPageIds(seenPagesIds: List<Int>): Completable =
        Single.fromCallable { mergeSeenPageIds(seenPagesIds) }
            .flatMapCompletable { pageIdsAsString ->
                keyValueRepository.putString(SEEN_PAGES_CACHE_KEY, pageIdsAsString)
            }

    override fun getWhatsNewPages(): Single<List<WhatsNewPage>> =
        Single.fromCallable { loadWhatsNewPages() }

    private fun getSeenPageIdStrings(): List<String> {
        val asString = keyValueRepository.getString(SEEN_PAGES_CACHE_KEY, "")
        if (asString.isBlank()) {
            return emptyList()
        }
        return asString.split(",")
    }

    private fun parseSeenPageIds(): List<Int> {
        // Lenient read: a stored "3,x,5" yields [3, 5].
        return getSeenPageIdStrings().mapNotNull { it.trim().toIntOrNull() }
    }

    private fun loadWhatsNewPages(): List<WhatsNewPage> {
        return xmlResourceLoader.loadXmlModels(xmlResourceId, context, WhatsNewPageDtoParser)
            .map { whatsNewPageDtoToDomainMapper.map(it) }
    }

    private fun parsePageIds(seenPagesAsString: String): List<Int> {
        return seenPagesAsString.split(",").map { it.trim().toInt() }
    }

    private fun mergeSeenPageIds(seenPagesIds: List<Int>): String {
        val seenPagesStrings = getSeenPageIdStrings().map { it.trim() }
        val newPagesStrings = seenPagesIds.map { it.toString() }

        // Existing ids come first and duplicates are dropped: stored "1,2" plus [2, 3] gives
        // "1,2,3".
        return (seenPagesStrings + newPagesStrings).distinct().joinToString(",")
    }

    companion object {
        const val SEEN_PAGES_CACHE_KEY = "seen whats new page ids"
    }
}
