package app.home.recipe

import app.features.QuantityValue
import app.recipe.datasource.RatingApi
import app.recipe.datasource.RecipeApi
import app.recipe.datasource.RecipeRatingApi
import backend.BackendServer
import com.evromex.android.foundation.data.home.RootHomeDto
import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import com.evromex.android.foundation.data.home.recipenotes.RecipeNotesHomeLinksDto
import com.evromex.android.foundation.data.home.reciperating.RecipeRatingHomeLinksDto
import com.evromex.android.recipe.data.NoteDto
import com.evromex.android.recipe.data.UpdateNoteDto
import com.evromex.android.recipe.data.UserRecipeRatingDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Single
import app.links.buildUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** The recipe, note and rating APIs and their mappers against the backend stand-in. */
class RecipeDataStandInTest {

    private interface Homes {
        @GET fun root(@Url url: String): Single<RootHomeDto>
        @GET fun recipe(@Url url: String): Single<ScsHomeDto<RecipeHomeLinksDto>>
        @GET fun notes(@Url url: String): Single<ScsHomeDto<RecipeNotesHomeLinksDto>>
    }

    private val server = BackendServer.start()
    private val token = server.auth.issueTokens()["access_token"] as String
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl + "/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
    private val homes = retrofit.create(Homes::class.java)
    private val root = homes.root(server.homeDocumentUrl).blockingGet().links

    @After
    fun stop() = server.stop()

    @Test
    fun recipeAndItsServingSizeVariantsComeFromTheServer() {
        val links = homes.recipe(root.recipeDetails!!.href).blockingGet().links
        val api = retrofit.create(RecipeApi::class.java)
        val recipe = RecipeMapper().map(api.getRecipe("test", links.recipeDetails.buildUrl(mapOf("id" to "sample-tomato-soup"))).blockingGet())
        assertEquals("Tomato soup", recipe.title)
        assertEquals("tomatoes", recipe.ingredientGroups[0].recipeIngredients[0].ingredientNotation)
        assertEquals(3, recipe.stepGroups[0].recipeSteps.size)
        assertEquals(180.0, recipe.nutrition[0].nutrients.getValue("kcal").number)

        val variants = RecipeVariantMapper().mapToVariants(
            api.getRecipeVariants(links.recipeVariants.buildUrl(mapOf("clusterId" to recipe.variantClusters[0].uid))).blockingGet()
        )
        assertEquals(listOf("sample-tomato-soup-2", "sample-tomato-soup"), variants.map { it.recipeId })
        val smaller = RecipeMapper().map(api.getRecipe("test", links.recipeDetails.buildUrl(mapOf("id" to variants[0].recipeId))).blockingGet())
        assertEquals(400.0, (smaller.ingredientGroups[0].recipeIngredients[0].quantity as QuantityValue).value)
    }

    @Test
    fun noteIsSavedEditedAndDeleted() {
        val link = homes.notes(root.recipeNotes!!.href).blockingGet().links.recipeNote
        val api = retrofit.create(RecipeNoteApi::class.java)
        val url = link.buildUrl(mapOf("recipeId" to "sample-pancakes"))
        assertEquals(204, api.getNotes(url).blockingGet().code())
        val created = RecipeNoteMapper().toRecipeNote(api.createNote(link.buildUrl(), NoteDto("sample-pancakes", "less sugar")).blockingGet())
        assertEquals("less sugar", created.text)
        api.updateNote(url, UpdateNoteDto("no sugar")).blockingGet()
        assertEquals("no sugar", api.getNotes(url).blockingGet().body()!!.text)
        api.deleteNote(url).blockingAwait()
        assertNull(api.getNotes(url).blockingGet().body())
    }

    @Test
    fun ratingIsSentAndShownInTheAverage() {
        val links = retrofit.create(app.rating4.RecipeRatingApi::class.java).getRecipeRatingHome(root.recipeRating!!.href).blockingGet().links
        val userRatings = retrofit.create(RatingApi::class.java)
        val url = links.userRatings.buildUrl(mapOf("recipeId" to "sample-pancakes"))
        userRatings.postUserRecipeRating(url, UserRecipeRatingDto(4)).blockingAwait()
        assertEquals(4, userRatings.fetchUserRecipeRating(url).blockingGet().rating)
        val aggregated = RecipeRatingMapper().map(
            retrofit.create(RecipeRatingApi::class.java)
                .getAggregatedRating(links.aggregatedRecipeRatings.buildUrl(mapOf("recipeId" to "sample-pancakes"))).blockingGet()
        )
        assertEquals(4f, aggregated.aggregatedRating)
        assertEquals(1, aggregated.numberOfRatings)
        assertTrue(server.requests.any { it.startsWith("PUT /rating/user/sample-pancakes") })
    }
}
