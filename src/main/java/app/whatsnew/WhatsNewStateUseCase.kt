/*
 * Returns the ids of pages already seen, read straight from the page source.
 */
package app.whatsnew

class WhatsNewStateUseCase(
    private val whatsNewRepository: ProxySource,
) {

    fun getWhatsNewPageState() = whatsNewRepository.getSeenPageIds()
}
