package billing

import app.connector.ConnectorResult
import app.community3.ConfigRepository
import app.di.modules.purchasesModule
import app.purchase.SubscriptionStatusKind
import app.purchase2.PurchaseStatusSource
import app.purchase2.RestoredPurchasesSource
import java.util.concurrent.TimeUnit
import org.koin.android.ext.koin.androidContext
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
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** In-app purchase against Play Billing, which reaches no store here, and the purchases stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseStandInTest {

    private interface RootApi {
        @GET fun root(@Url url: String): Single<RootHomeDto>
    }

    private val server = BackendServer.start()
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
        single<RealmProvider2> { RealmWorkerProvider(RealmProvider(RealmConfiguration.Builder().name("purchases-" + UUID.randomUUID()).build())) }
    }
    private val koin = koinApplication {
        androidContext(RuntimeEnvironment.getApplication())
        modules(clients, purchasesModule)
    }.koin

    @After
    fun stop() {
        koin.close()
        server.stop()
    }

    @Test
    fun withoutAStoreNothingIsPaidOrRestored() {
        assertFalse(koin.get<ConfigRepository>().hasActiveSubscription().timeout(20, TimeUnit.SECONDS).blockingGet())
        assertEquals(
            SubscriptionStatusKind.UNVERIFIED,
            koin.get<PurchaseStatusSource>().getPurchaseStatus().timeout(20, TimeUnit.SECONDS).blockingGet()
        )
        koin.get<RestoredPurchasesSource>().getRestoredPurchases().timeout(20, TimeUnit.SECONDS).test().await().assertNoValues()
        assertTrue(server.profile.submittedPurchases.isEmpty())
    }
}
