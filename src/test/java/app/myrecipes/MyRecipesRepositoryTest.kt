package app.myrecipes

import app.connector.ConnectorBase
import app.connector.ConnectorResult
import app.di.modules.MoshiDefinition
import app.di.modules.myRecipesModule
import app.data.SavedCollectionRepository
import app.myrecipes.repository.BookmarkRepository
import app.realm.RealmProvider
import app.realm.RealmProvider2
import app.realm.RealmWorkerProvider
import backend.BackendServer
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
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.robolectric.RobolectricTestRunner
import recipe.collection.usecase.CollectionRepository
import recipe.collection.usecase.CreateCollectionWithRecipes
import recipe.collection.usecase.RenameCollection
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** Collections and bookmarks against the organize service stand-in, through the my-recipes Koin module. */
@RunWith(RobolectricTestRunner::class)
class MyRecipesRepositoryTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start()
        val token = server.auth.issueTokens()["access_token"] as String
        startKoin {
            modules(myRecipesModule, module {
                single(definition = MoshiDefinition)
                fun retrofit(client: OkHttpClient) = Retrofit.Builder().baseUrl(server.baseUrl + "/").client(client)
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
                single(named("non auth client")) { retrofit(OkHttpClient()) }
                single(named("auth client")) {
                    retrofit(OkHttpClient.Builder().addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
                    }.build())
                }
                single<ConnectorResult> {
                    val connector = get<Retrofit>(named("non auth client")).create(ConnectorBase::class.java)
                    object : ConnectorResult {
                        override fun getRootHome() = connector.getRootHome(server.homeDocumentUrl)
                    }
                }
                single<RealmProvider2> {
                    RealmWorkerProvider(RealmProvider(RealmConfiguration.Builder().name("my-recipes-test.realm").build()))
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun createsRenamesFillsAndDeletesACollectionThatTheServerKeeps() {
        server.myRecipes.putRecipe("r1", "Lentil soup")
        server.myRecipes.putRecipe("r2", "Apple pie")
        val repository = KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java)

        KoinJavaComponent.get<CreateCollectionWithRecipes>(CreateCollectionWithRecipes::class.java)
            .createCollectionWithRecipes("Soups", listOf("r1")).blockingAwait()
        val stored = server.myRecipes.customLists.values.single()
        assertEquals(listOf("r1"), stored.recipeIds)

        KoinJavaComponent.get<RenameCollection>(RenameCollection::class.java).renameCollection(stored.id, "Winter").blockingAwait()
        repository.addRecipesToCollection(stored.id, listOf("r2")).blockingAwait()
        val listed = repository.observeCustomCollections(true).blockingFirst().single()
        assertEquals("Winter", listed.title)
        assertEquals(listOf("Lentil soup", "Apple pie"), listed.map { it.title })

        repository.deleteCollection(stored.id).blockingAwait()
        assertTrue(server.myRecipes.customLists.isEmpty())
        assertTrue(repository.observeCustomCollections(true).blockingFirst().isEmpty())
    }

    @Test
    fun aBookmarkSetShowsUnderSaved() {
        server.myRecipes.putRecipe("r3", "Green curry")
        val bookmarks = KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java)
        bookmarks.loadBookmarks(true).blockingFirst()

        bookmarks.addBookmark("r3").blockingAwait()

        assertEquals(setOf("r3"), server.myRecipes.bookmarks.keys)
        assertEquals(listOf("Green curry"), bookmarks.loadBookmarks(true).blockingFirst().single().map { it.title })
    }

    @Test
    fun managedCollectionsListAndDeleteAgainstTheServer() {
        server.myRecipes.putRecipe("r4", "Bread")
        val published = server.myRecipes.putManagedList("Baking", listOf("r4"))
        val saved = KoinJavaComponent.get<SavedCollectionRepository>(SavedCollectionRepository::class.java)

        val listed = saved.getManagedCollections(true).blockingFirst().single()
        assertEquals("Baking", listed.title)
        assertEquals(listOf("Bread"), saved.getCollection(published.id, true).blockingFirst().map { it.title })

        saved.deleteCustomList(published.id).blockingAwait()
        assertTrue(server.myRecipes.managedLists.isEmpty())
        assertTrue(saved.getManagedCollections(false).blockingFirst().isEmpty())
    }
}
