/*
 * Backs the by-recipe list with three recipe-level commands: raise a recipe's count, lower it, or
 * remove it. Each command converts the tapped row with toUiModel, runs its use case as a
 * Completable and adds the subscription to the inherited disposables. On failure it logs and shows
 * the shared shopping-list error on the view. On success it only logs, so it triggers no list
 * reload of its own.
 */
package shoppinglist

import app.shoppinglist.domain.IncreaseRecipeCountUseCase
import app.shoppinglist.domain.ReduceRecipeCountUseCase
import app.shoppinglist.domain.RemoveRecipeFromShoppingListUseCase
import app.rx.ioMainCompletable
import app.logging.Logger
import app.presenter.base.MvpPresenterParams
import app.menu.MenuItem2
import io.reactivex.rxjava3.kotlin.subscribeBy

class ShoppingListByRecipePresenter(
    private val mapper: RecipeHeaderItemMapper,
    private val removeRecipeFromShoppingListUseCase: RemoveRecipeFromShoppingListUseCase,
    private val reduceRecipeCountUseCase: ReduceRecipeCountUseCase,
    private val increaseRecipeCountUseCase: IncreaseRecipeCountUseCase,
    private val recipeHeaderItemMapper: ShoppingListItemMapper,
    mvpPresenterParams: MvpPresenterParams,
    params: BaseShoppingListPresenterParams,
) : BaseShoppingListPresenter(mapper, params, mvpPresenterParams) {

    override val trackingFormat: String = "shopping_list_byrecipe"

    /**
     * Same instance passed to the base constructor, so the base and this subclass share one
     * mapper.
     */
    override fun getMapper(): RecipeHeaderItemMapper = mapper

    /** The actions every recipe row offers; the count actions are added for the row. */
    fun getMoreActions(): ArrayList<MenuItem2> = arrayListOf(MenuItem2(RemoveAction.REMOVE))

    public fun increaseRecipeCount(recipeHeaderItem: ShoppingListRecipeItem) {
        // error handler first, completion handler second
        val increaseRecipeCountUseCase = increaseRecipeCountUseCase
            .execute(recipeHeaderItemMapper.toUiModel(recipeHeaderItem))
            .ioMainCompletable()
            .subscribeBy(
                {
                    Logger.error("error increasing recipe count for ${recipeHeaderItem.title}", it)
                    // The error message is shared by all three commands, so the user cannot tell
                    // which one failed.
                    params.view.showError(R.string.shopping_list_error)
                },
                {
                    Logger.info("successfully increased recipe count for ${recipeHeaderItem.title}")
                }
            )
        // Stored with the presenter's other subscriptions, so its lifetime follows the presenter's
        // disposables.
        disposables.add(increaseRecipeCountUseCase)
    }

    /**
     * Mirrors increaseRecipeCount with the reduce use case; the same row-to-model conversion and
     * error handling apply.
     */
    public fun reduceRecipeCount(recipeHeaderItem: ShoppingListRecipeItem) {
        val reduceRecipeCountUseCase = reduceRecipeCountUseCase
            .execute(recipeHeaderItemMapper.toUiModel(recipeHeaderItem))
            .ioMainCompletable()
            .subscribeBy(
                {
                    Logger.error("error reducing recipe count for ${recipeHeaderItem.title}", it)
                    params.view.showError(R.string.shopping_list_error)
                },
                {
                    Logger.info("successfully reduced recipe count for ${recipeHeaderItem.title}")
                }
            )
        disposables.add(reduceRecipeCountUseCase)
    }

    /**
     * Removes the whole recipe rather than one unit of it, using the same conversion, logging and
     * error display as the count commands.
     */
    public fun removeRecipe(recipeHeaderItem: ShoppingListRecipeItem) {
        val removeRecipeFromShoppingListUseCase = removeRecipeFromShoppingListUseCase
            .execute(recipeHeaderItemMapper.toUiModel(recipeHeaderItem))
            .ioMainCompletable()
            .subscribeBy(
                {
                    Logger.error("error deleting recipe for ${recipeHeaderItem.title}", it)
                    params.view.showError(R.string.shopping_list_error)
                },
                {
                    Logger.info("successfully deleted recipe ${recipeHeaderItem.title}")
                }
            )
        disposables.add(removeRecipeFromShoppingListUseCase)
    }
}
