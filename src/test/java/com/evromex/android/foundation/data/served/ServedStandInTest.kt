package com.evromex.android.foundation.data.served

import app.connector.ConnectorResult
import app.di.modules.nonAuthApiModule
import app.di.modules.servedModule
import backend.BackendServer
import cards.Card
import cards.Tile
import com.evromex.android.foundation.data.home.RootHomeDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Single
import nonauth.NonAuthApi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** The served cards of servedModule against the backend stand-in. */
class ServedStandInTest {

    private interface RootApi {
        @GET fun root(@Url url: String): Single<RootHomeDto>
    }

    private val server = BackendServer.start()
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl + "/")
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
    private val clients = module {
        single(named("non auth client")) { retrofit }
        single<ConnectorResult> {
            object : ConnectorResult {
                override fun getRootHome() = retrofit.create(RootApi::class.java).root(server.homeDocumentUrl)
            }
        }
    }
    private val koin = koinApplication { modules(clients, nonAuthApiModule, servedModule) }.koin

    @After
    fun stop() {
        koin.close()
        server.stop()
    }

    private fun card(template: String, vararg extra: Pair<String, Any?>) = mapOf(
        "name" to template, "title" to "Title $template", "subtitle" to null, "footer" to "footer",
        "accentColor" to "#ff0000", "backgroundColor" to "#ffffff", "highlightColor" to "#00ff00",
        "template" to template, "duration" to 5
    ) + extra

    private fun loadCards(): List<Card> {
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
        assertEquals(4, cards.size)
        assertEquals("https://example.org/intro.png", (cards[0] as Card.Intro).image)
        assertEquals(listOf("r1", "r2"), (cards[1] as Card.Animated).recipeIds)
        assertEquals(listOf(Tile("12", "recipes cooked")), (cards[2] as Card.Summary).tiles)
        assertEquals(5, cards[3].base.duration)
    }

    @Test
    fun noCardsStoredGivesAnEmptyStory() {
        assertTrue(loadCards().isEmpty())
    }
}
