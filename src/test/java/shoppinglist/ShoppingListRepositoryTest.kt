package shoppinglist

import app.shoppinglist.domain.AddAdditionalItemUseCase
import app.shoppinglist.domain.AddRecipeToShoppingListUseCase
import app.shoppinglist.domain.CheckOrderIngredientsServiceUseCase
import app.shoppinglist.domain.ClearShoppingListUseCase
import app.shoppinglist.domain.OrderIngredientsService
import app.shoppinglist.domain.OrderIngredientsServiceModel
import app.shoppinglist.domain.DeleteAdditionalItemUseCase
import app.shoppinglist.domain.EditAdditionalItemUseCase
import app.shoppinglist.domain.IncreaseRecipeCountUseCase
import app.shoppinglist.domain.IngredientItem
import app.shoppinglist.domain.IngredientRef
import app.shoppinglist.domain.LoadOrderIngredientsUrlWithServiceNorthforkUseCase
import app.shoppinglist.domain.ObserveShoppingListUseCase
import app.shoppinglist.domain.ReduceRecipeCountUseCase
import app.shoppinglist.domain.SetIngredientIsOwnedUseCase
import app.shoppinglist.domain.ShoppingList
import app.shoppinglist.domain.ShoppingListRecipe
import app.shoppinglist.domain.SimpleAdditionalItem
import app.shoppinglist.domain.SyncShoppingListUseCase
import app.shoppinglist.data.ShoppingListStore
import backend.AppBackend
import backend.BackendServer
import backend.ShoppingListStandIn
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The shopping list against the shopping-list service stand-in, through the app's Koin. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListRepositoryTest {

    private lateinit var server: BackendServer

    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    @Before
    fun setUp() {
        server = AppBackend.start()
        // A recipe the recipe service holds, with the shopping category of each ingredient.
        server.recipeDetails.recipes["r1"] = mapOf(
            "id" to "r1", "title" to "Lentil soup",
            "recipeIngredientGroups" to listOf(mapOf("recipeIngredients" to listOf(
                mapOf("ingredientNotation" to "lentils", "ingredientRef" to "lentil", "quantity" to mapOf("value" to 200.0), "unitNotation" to "g"),
                mapOf("ingredientNotation" to "onion", "ingredientRef" to "onion", "quantity" to mapOf("value" to 1.0))
            ))),
            "ingredients" to listOf(mapOf("id" to "lentil", "shoppingCategoryRef" to "pulses"), mapOf("id" to "onion", "shoppingCategoryRef" to "vegetables"))
        )
    }

    @After
    fun tearDown() {
        get<ShoppingListStore>().clearShoppingLists().blockingAwait()
        server.stop()
    }

    private fun list(): ShoppingList = get<ObserveShoppingListUseCase>().execute().blockingFirst()

    private fun addLentilSoup() {
        get<AddRecipeToShoppingListUseCase>().execute("r1", "recipe detail").blockingAwait()
        get<SyncShoppingListUseCase>().execute().blockingAwait()
    }

    @Test
    fun aRecipeAddedShowsItsIngredientsAndTickingReachesTheServer() {
        addLentilSoup()
        val recipe = list().recipes.single()
        assertEquals("Lentil soup", recipe.title)
        assertEquals(listOf("lentils", "onion"), recipe.ingredients.map { it.ingredientNotation })
        assertEquals(listOf("pulses", "vegetables"), recipe.ingredients.map { it.shoppingCategoryRef })

        val lentils = recipe.ingredients.first()
        val row = ShoppingItem(listOf(IngredientRef(lentils.id, lentils.localId)), "lentils", isOwned = false, isAdditional = false)
        row.isChecked = true
        row.checkedAt = 1L
        get<SetIngredientIsOwnedUseCase>().execute(get<IngredientMapper>().map(row)).blockingAwait()
        assertTrue(list().recipes.single().ingredients.first().owned)
        assertEquals("[true, false]", ownedOnServer().toString())

        get<SetIngredientIsOwnedUseCase>().execute(IngredientItem(listOf(IngredientRef(lentils.id, lentils.localId)), false, null))
            .blockingAwait()
        assertEquals("[false, false]", ownedOnServer().toString())
    }

    @Test
    fun anAdditionalItemIsAddedRenamedAndDeleted() {
        get<AddAdditionalItemUseCase>()("milk").blockingAwait()
        assertEquals(listOf("milk"), serverItems())

        get<SyncShoppingListUseCase>().execute().blockingAwait()
        val item = list().additionalItems.single()
        val row = ShoppingItem(listOf(IngredientRef(item.id, item.localId!!)), item.name, isOwned = item.owned, isAdditional = true)
        val simple = get<AdditionalItemMapper>().map(row)

        get<EditAdditionalItemUseCase>().execute(get<AdditionalItemMapper>().rename(row, "oat milk")).blockingAwait()
        assertEquals(listOf("oat milk"), serverItems())
        assertEquals("oat milk", list().additionalItems.single().name)

        get<DeleteAdditionalItemUseCase>().execute(simple).blockingAwait()
        assertTrue(serverItems().isEmpty())
        assertTrue(list().additionalItems.isEmpty())
    }

    @Test
    fun aRecipeCountChangeAndClearReachTheServer() {
        addLentilSoup()
        val recipe = list().recipes.single()
        val instance = ShoppingListRecipe(recipe.recipeId, recipe.id, recipe.localId, true, false)

        get<IncreaseRecipeCountUseCase>().execute(instance).blockingAwait()
        assertEquals(2, list().recipes.size)
        assertEquals(2, serverRecipeCount())

        get<ReduceRecipeCountUseCase>().execute(instance).blockingAwait()
        assertEquals(1, list().recipes.size)
        assertEquals(1, serverRecipeCount())

        get<ClearShoppingListUseCase>().execute().blockingAwait()
        assertTrue(list().recipes.isEmpty())
        assertEquals(0, serverRecipeCount())
    }

    @Test
    fun orderingSendsTheUnownedIngredientsToThePartner() {
        addLentilSoup()
        assertEquals(
            OrderIngredientsServiceModel(true, OrderIngredientsService.NORTHFORK),
            get<CheckOrderIngredientsServiceUseCase>().execute().blockingGet()
        )
        val landingUrl = get<LoadOrderIngredientsUrlWithServiceNorthforkUseCase>().execute().blockingGet()
        val order = server.shoppingList.orders[landingUrl.substringAfterLast('/')].toString()
        assertTrue(order, order.contains("lentils") && order.contains("onion"))
    }

    @Test
    fun theListToShareOrPrintIsHtmlOfTheUntickedRows() {
        val onion = ShoppingItem(listOf(IngredientRef("i1", "l1")), "onion", quantity = "1", isOwned = false, isAdditional = false)
        val salt = ShoppingItem(listOf(IngredientRef("i2", "l2")), "salt & pepper", isOwned = false, isAdditional = true)
        val lentils = ShoppingItem(listOf(IngredientRef("i3", "l3")), "lentils", quantity = "200 g", isOwned = true, isAdditional = false)
        val html = get<ShoppingListHtmlBuilder>().buildShoppingListHtml(
            ShoppingListViewModel(listOf(CategoryHeader.Named("Vegetables"), onion, salt, CategoryHeader.Placeholder, lentils), false)
        )
        assertTrue(html, html.startsWith("<!DOCTYPE html><html><head><title>Shopping list</title>"))
        assertTrue(html, html.contains("<h3>Vegetables</h3>"))
        assertTrue(html, html.contains("<li><input type=\"checkbox\"> 1 onion</li>"))
        assertTrue(html, html.contains("salt &amp; pepper"))
        assertTrue(html, !html.contains("lentils"))
    }

    private fun serverList(): Map<*, *> {
        val text = OkHttpClient().newCall(
            okhttp3.Request.Builder().url(server.url(ShoppingListStandIn.LIST))
                .header("Authorization", "Bearer " + server.auth.issueTokens()["access_token"]).build()
        ).execute().use { it.body!!.string() }
        return server.fromJson(text) as Map<*, *>
    }

    private fun serverItems(): List<Any?> = (serverList()["additionalItems"] as List<*>).map { (it as Map<*, *>)["name"] }

    private fun serverRecipeCount(): Int = (serverList()["recipes"] as List<*>).size

    private fun ownedOnServer(): List<Any?> = (serverList()["recipes"] as List<*>)
        .flatMap { ((it as Map<*, *>)["recipeIngredientGroups"] as List<*>) }
        .map { (it as Map<*, *>)["isOwned"] }
}
