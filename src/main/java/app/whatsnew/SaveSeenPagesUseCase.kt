/*
 * Stores seen page ids given as one string, passed to the source.
 */
package app.whatsnew

class SaveSeenPagesUseCase(
    private val whatsNewRepository: ProxySource,
) {

    fun saveSeenPages(seenPagesAsString: String) = whatsNewRepository.setSeenPageIds(seenPagesAsString)
}
