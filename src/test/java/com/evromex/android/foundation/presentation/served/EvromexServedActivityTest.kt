package com.evromex.android.foundation.presentation.served

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.di.modules.createdRecipesModule
import app.di.modules.nonAuthApiModule
import app.di.modules.servedModule
import app.repository.EnvironmentRepository
import backend.BackendServer
import com.garrorio.uicomponents.android.error.GenericErrorView
import com.evromex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import locale.CacheConfig
import app.tracking.EventTracker
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The served story, started in the running app against the backend stand-in. */
// Ignored until the build keeps androidx.core's ColorStateListItem_android_lStar styleable field: the
// lStar filter drops it from R, and TabLayout's colour state lists fail to inflate without it.
@Ignore("TabLayout needs R.styleable.ColorStateListItem_android_lStar, which the build's lStar filter drops")
@RunWith(RobolectricTestRunner::class)
class EvromexServedActivityTest {

    private val server = BackendServer.start()

    // The feature toggles and the locale store are not in the app's Koin yet (other areas): every
    // toggle off, no locale chosen, and nothing tracked, here.
    private val toggles = module {
        single<FeatureToggleRepository> {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureToggleRepository::class.java)) { _, method, _ ->
                if (method.genericReturnType.typeName.contains("String")) Single.just("") else Single.just(false)
            } as FeatureToggleRepository
        }
        single<EventTracker> {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTracker::class.java)) { _, _, _ -> null } as EventTracker
        }
        single<CacheConfig> {
            object : CacheConfig {
                override fun getLocaleTag() = "en-GB"
                override fun observeLocale() = Single.just(false)
                override fun saveLocale(locale: String) = Completable.complete()
                override fun persistLocale(locale: String) = Completable.complete()
            }
        }
    }

    @Before
    fun setUp() {
        loadKoinModules(listOf(nonAuthApiModule, servedModule, createdRecipesModule, toggles))
        GlobalContext.get().get<EnvironmentRepository>().setBaseUrl(server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    private fun card(template: String, duration: Int, vararg extra: Pair<String, Any?>) = mapOf(
        "name" to template, "title" to "Title $template", "subtitle" to "sub", "footer" to null,
        "accentColor" to "#ff0000", "backgroundColor" to "#ffffff", "highlightColor" to null,
        "template" to template, "duration" to duration
    ) + extra

    private fun start(): EvromexServedActivity {
        val activity = Robolectric.buildActivity(EvromexServedActivity::class.java, Intent("com.garrorio.evromex.ACTION_START_EVROMEX_SERVED"))
            .setup().get()
        // The cards load on the io scheduler; the result comes back on the main looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.requireViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount > 0 ||
                activity.requireViewById<GenericErrorView>(R.id.genericErrorView).visibility == View.VISIBLE) return activity
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun theServersCardsShowAndAdvanceOnTheirTimer() {
        server.served.setCards(listOf(card("text", 1), card("intro", 0, "image" to "https://example.org/i.png")))
        val activity = start()
        val pager = activity.requireViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        repeat(40) {
            if (pager.currentItem == 1) return@repeat
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun withNoCardsTheErrorShows() {
        val activity = start()
        assertTrue(activity.requireViewById<GenericErrorView>(R.id.genericErrorView).visibility == View.VISIBLE)
    }
}
