/*
 * Checks that cards stored on the backend travel through the app's Koin-wired data path and come
 * out as mapped domain cards in their stored order. loadCards chains three steps: the named home
 * repository returns the links, NonAuthApi fetches the items at the cards link, and
 * EvromexServedItemMapper turns those items into Card values. The backend is started signed out
 * when the test instance is created and stopped after each test.
 */
package com.evromex.android.foundation.data.served

import backend.AppBackend
import cards.Card
import cards.Tile
import homerepository.HomeRepository
import nonauth.NonAuthApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.koin.core.qualifier.named

/** The served cards against the backend stand-in, through the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class ServedStandInTest {

    /**
     * Started signed out, since the cards are fetched through the unauthenticated API.
     */
    private val server = AppBackend.start(signIn = false)
    private val koin = GlobalContext.get()

    @After
    fun stop() = server.stop()

    /**
     * Builds one card in the shape the server stores: the fields shared by all templates, plus
     * extra merged last, so a key in extra replaces the default.
     */
    private fun card(template: String, vararg extra: Pair<String, Any?>) = mapOf(
        "name" to template, "title" to "Title $template", "subtitle" to null, "footer" to "footer",
        "accentColor" to "#ff0000", "backgroundColor" to "#ffffff", "highlightColor" to "#00ff00",
        "template" to template, "duration" to 5
    ) + extra

    private fun loadCards(): List<Card> {
        // The cast requires the home links to be the served type, and cards!! fails the test if
        // the home has no cards link.
        val links = koin.get<HomeRepository>(named("evromex served scs repository")).getHome().blockingGet().links as EvromexServedHomeLinksDto
        val items = koin.get<NonAuthApi>().getServedItems(links.cards!!.href).blockingGet()
        return koin.get<EvromexServedItemMapper>().map(items)
    }

    @Test
    fun storedCardsAreServedAndMappedInOrder() {
        server.served.setCards(
            listOf(
                card("intro", "image" to "https://example.org/intro.png"),
                card("newer-kind"),
                card("collection", "lottieAnimation" to mapOf("animation" to "{}"), "collectionTitle" to "Best of", "recipeIds" to listOf("r1", "r2")),
                card("summary", "tiles" to listOf(mapOf("title" to "12", "subtitle" to "recipes cooked")), "image" to "https://example.org/s.png"),
                card("text"),
            )
        )
        val cards = loadCards()
        // Five cards go in and four come out. The newer-kind card is dropped, and the rest keep
        // their order, so intro, collection, summary and text sit at indices 0 to 3, with
        // collection mapped to Card.Animated.
        assertEquals(4, cards.size)
        assertEquals("https://example.org/intro.png", (cards[0] as Card.Intro).image)
        assertEquals(listOf("r1", "r2"), (cards[1] as Card.Animated).recipeIds)
        assertEquals(listOf(Tile("12", "recipes cooked")), (cards[2] as Card.Summary).tiles)
        // Every card is built with duration 5, so the text card's base duration reads 5.
        assertEquals(5, cards[3].base.duration)
    }

}
