/*
 * Both tests first load a module that replaces FeatureToggleRepository, so every toggle reads as
 * on. The first test sets tracking consent on through ArticleApi and marks it seen. It then
 * withdraws consent through ProfileHolder and checks that both the stream and the one-shot read
 * follow, while the seen flag stays set. The second test serves an override on a local backend,
 * fetches and activates it through RemoteConfigExperimentRepository, and reads the value back.
 */
package app.tracking

import app.articles.ArticleApi
import app.experiments.RemoteConfigExperimentRepository
import app.featuretoggle.FeatureToggleRepository
import backend.AppBackend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The user's tracking consent and the remote config experiments, through the app's Koin and analyticsModule. */
@RunWith(RobolectricTestRunner::class)
class TrackingConsentTest {

    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    /** The Google Analytics feature toggle is on: only the user's consent decides. */
    private val toggleOn = module {
        single<FeatureToggleRepository> {
            // A dynamic proxy answers every method of the interface with Single.just(true),
            // whatever the method or its arguments.
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureToggleRepository::class.java)) { _, _, _ ->
                Single.just(true)
            } as FeatureToggleRepository
        }
    }

    @Test
    fun withdrawingConsentSwitchesTrackingOff() {
        loadKoinModules(toggleOn)
        val consent = get<ArticleApi>()

        // andThen starts markTrackingSeen only after setTrackingEnabled completes.
        consent.setTrackingEnabled(true).andThen(consent.markTrackingSeen()).blockingAwait()
        assertEquals(true, consent.observeTrackingEnabled().blockingFirst())
        assertEquals(true, consent.getTrackingEnabledOnce().blockingGet())

        get<app.articles.ProfileHolder>().execute(false).blockingAwait()
        assertEquals(false, consent.observeTrackingEnabled().blockingFirst())
        assertEquals(false, consent.getTrackingEnabledOnce().blockingGet())
        // Withdrawing consent leaves the seen flag set.
        assertTrue(consent.isTrackingSeen().blockingGet())
    }

    @Test
    fun anExperimentValueComesFromTheServedConfig() {
        loadKoinModules(toggleOn)
        val server = AppBackend.start(signIn = false)
        // The value is served under recipe_tabs_override and read back under recipe_tabs, so the
        // key mapping is part of what is checked.
        server.remoteConfig.set("recipe_tabs_override", 3)
        val experiments = get<RemoteConfigExperimentRepository>()

        val update = experiments.fetchAndActivate().test()
        // Idles the main looper between waits of up to 100 ms, for at most 200 rounds, so tasks
        // the fetch posts to the main thread can run.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (update.await(100, TimeUnit.MILLISECONDS)) break
        }
        update.assertComplete()
        assertEquals(3L, experiments.observeLong("recipe_tabs").blockingFirst())
        // A key with no bundled default and nothing served makes the stream fail with a
        // RuntimeException rather than emit a value.
        experiments.observeLong("no_default").test().assertError(RuntimeException::class.java)
        // Resets Firebase Remote Config so the activated value does not carry over into later
        // tests in this JVM.
        FirebaseRemoteConfig.getInstance().reset()
        server.stop()
    }
}
