package subscription.recipes

import app.connector.ConnectorResult
import app.di.modules.ownedRecipesModule
import app.di.modules.ownershipModule
import app.di.modules.ownershipRepositoryModule
import app.di.modules.profileDataModule
import app.features.CheckSubscriptionUseCase
import app.features.ConfigLoadException
import app.keyvalue.KeyValueRepository
import app.keyvalue.SharedPreferencesDataSource
import app.keyvalue.SharedPrefsKeyValueStore
import app.realm.RealmProvider
import app.realm.RealmProvider2
import app.realm.RealmWorkerProvider
import backend.BackendServer
import com.evromex.android.foundation.data.home.RootHomeDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Single
import io.realm.RealmConfiguration
import java.util.UUID
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.ProfileRepositoryContract
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** Subscription, owned recipes, the recipe lock and the profile service against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OwnershipStandInTest {

    private interface RootApi {
        @GET fun root(@Url url: String): Single<RootHomeDto>
    }

    private val server = BackendServer.start()
    private val user = server.auth.account.username
    private val token = server.auth.issueTokens()["access_token"] as String

    private fun retrofit(signedIn: Boolean) = Retrofit.Builder()
        .baseUrl(server.baseUrl + "/")
        .client(
            OkHttpClient.Builder().apply {
                if (signedIn) addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            }.build()
        )
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    private val clients = module {
        single(named("auth client")) { retrofit(signedIn = true) }
        single(named("non auth client")) { retrofit(signedIn = false) }
        single<ConnectorResult> {
            object : ConnectorResult {
                override fun getRootHome() = get<Retrofit>(named("non auth client")).create(RootApi::class.java).root(server.homeDocumentUrl)
            }
        }
        single<RealmProvider2> { RealmWorkerProvider(RealmProvider(RealmConfiguration.Builder().name("ownership-" + UUID.randomUUID()).build())) }
        single { KeyValueRepository(SharedPrefsKeyValueStore(RuntimeEnvironment.getApplication()), SharedPreferencesDataSource(RuntimeEnvironment.getApplication())) }
    }
    private val koin = koinApplication {
        modules(clients, ownershipModule, ownershipRepositoryModule, ownedRecipesModule, profileDataModule)
    }.koin

    @After
    fun stop() {
        koin.close()
        server.stop()
    }

    @Test
    fun withoutSubscriptionOnlyOwnedRecipesOpen() {
        assertFalse(koin.get<LoadIsActiveSubscriptionUseCase>().loadIsActiveSubscription().blockingGet())
        koin.get<CheckSubscriptionUseCase>().check().test().await().assertError(ConfigLoadException::class.java)
        assertTrue(koin.get<RecipeLockChecker>().isRecipeLocked("sample-pancakes").blockingGet())

        server.profile.ownRecipe(user, "sample-pancakes")
        assertEquals(listOf("sample-pancakes"), koin.get<LoadOwnedRecipesUseCase>().loadOwnedRecipes(true).blockingGet())
        assertFalse(koin.get<RecipeLockChecker>().isRecipeLocked("sample-pancakes").blockingGet())
        assertTrue(koin.get<RecipeLockChecker>().isRecipeLocked("sample-tomato-soup").blockingGet())
    }

    @Test
    fun subscriptionSetOnTheServerIsReadOnReload() {
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val subscription = koin.get<SubscriptionRepository>().getSubscription(forceReload = true).blockingGet()
        assertTrue(subscription.active)
        assertEquals(Subscription.SubscriptionLevel.FULL, subscription.level)
        assertEquals(Subscription.SubscriptionSource.GOOGLE, subscription.source)
        koin.get<CheckSubscriptionUseCase>().check().test().await().assertComplete()
        assertFalse(koin.get<RecipeLockChecker>().isRecipeLocked("sample-tomato-soup").blockingGet())
    }

    @Test
    fun accountDeletionAndPasswordResetReachTheServer() {
        val profile = koin.get<ProfileRepositoryContract>()
        profile.resetPassword(user).blockingAwait()
        assertEquals(listOf(user), server.profile.passwordResets)
        assertEquals("", profile.getLegalUpdateUrl().blockingGet())
        profile.deleteAccount().blockingAwait()
        assertTrue(user in server.profile.deletedAccounts)
    }
}
