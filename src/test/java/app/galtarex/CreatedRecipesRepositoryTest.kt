package app.galtarex

import org.robolectric.RuntimeEnvironment
import app.connector.ConnectorBase
import app.connector.ConnectorResult
import app.di.modules.MoshiDefinition
import app.di2.HomeSettings
import app.di.modules.createdRecipesModule
import app.keyvalue.KeyValueRepository
import app.keyvalue.RealmKeyValueStore
import app.keyvalue.SharedPreferencesDataSource
import app.realm.RealmProvider
import app.realm.RealmProvider2
import app.realm.RealmWorkerProvider
import backend.AppBackend
import backend.BackendServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import domain.CustomerRecipesRepositoryContract
import io.realm.RealmConfiguration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** Created recipes against the customer-recipes stand-in, through the created-recipes Koin module. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipesRepositoryTest {

    private lateinit var server: BackendServer

    private val repository get() = KoinJavaComponent.get<CustomerRecipesRepositoryContract>(CustomerRecipesRepositoryContract::class.java)

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aRecipeCreatedWithATitleIsOnTheServerAndInTheList() {
        val created = repository.createRecipe("Lemon tart").blockingGet()

        assertEquals("Lemon tart", server.createdRecipes.recipes.getValue(created.id).name)
        assertEquals(listOf("Lemon tart"), repository.observeGaltaRex(true).blockingFirst().map { it.title })
    }

    @Test
    fun anImportFromAKnownUrlMakesARecipeAndAnUnknownOneFails() {
        server.createdRecipes.importableUrls["https://example.org/soup"] = "Pumpkin soup"

        val imported = repository.importRecipe("https://example.org/soup").blockingGet()
        assertEquals("Pumpkin soup", imported.title)
        assertTrue(runCatching { repository.importRecipe("https://example.org/unknown").blockingGet() }.isFailure)
        assertEquals(1, server.createdRecipes.recipes.size)
    }

    @Test
    fun theRecipeLimitComesFromTheConfigAndPagesAreLinkedPerRecipe() {
        server.createdRecipes.recipeLimit = 1
        val created = repository.createRecipe("Bread").blockingGet()

        val privileges = repository.observeConfig(true).blockingGet()!!
        assertEquals(1, privileges.recipeLimit)
        assertEquals(false, privileges.create)
        assertTrue(runCatching { repository.createRecipe("Cake").blockingGet() }.isFailure)
        assertTrue(KoinJavaComponent.get<HomeSettings>(HomeSettings::class.java).isRecipeCountWithinLimit(true).blockingGet())
        assertTrue(repository.getEditPageUrl(created.id).blockingGet().endsWith("/customer-recipes/edit/${created.id}"))
        assertTrue(repository.getScaleRecipeUrl(created.id).blockingGet().endsWith("/customer-recipes/scale?evromexRecipeId=${created.id}"))

        repository.deleteRecipe(created.id).blockingAwait()
        assertTrue(server.createdRecipes.recipes.isEmpty())
        assertTrue(repository.observeGaltaRex(false).blockingFirst().isEmpty())
    }
}
