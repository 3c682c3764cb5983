// Stand-in replacement of the app's backend (not the real service): the served story cards that
// nonauth/NonAuthApi.kt reads, in BackendServer. The cards are kept in memory: a list set with setCards
// is stored and served back, in order; with none stored the list is empty.
package backend

import java.util.concurrent.CopyOnWriteArrayList

class ServedStandIn internal constructor(private val server: BackendServer) {

    private val cards = CopyOnWriteArrayList<Map<*, *>>()

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:evromex-served-cards", CARDS)
            route("GET", CARDS) { call -> call.respondJson(200, cards.toList()) }
        }
    }

    /** Replaces the stored cards; each is a card object as the app reads it (with its "template"). */
    fun setCards(list: List<Map<String, Any?>>) {
        synchronized(cards) {
            cards.clear()
            cards.addAll(list)
        }
    }

    private companion object {
        const val HOME = "tmde2:evromex-served"
        const val CARDS = "/evromex-served/cards"
    }
}
