/*
 * Lets the user pick a target collection to move one recipe into. The move details arrive as a
 * MoveRecipeData parcel in the intent. The source collection is hidden from the list. A click
 * sends the source id, list type, target id and recipe id to the injected RecipeMovePresenter. As
 * on the add screen, the handler exists only between onResume and onPause.
 */
package com.evromex.android.myrecipes.presentation.list.move

import android.os.Bundle
import android.os.Parcelable
import model.CollectionItem2
import app.collection.ui.BaseCollectionActivity
import app.collection.ui.CollectionManagerPresenter
import app.recipe.collection.RecipeMovePresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.attrs.Strings

internal class MoveRecipeActivity : BaseCollectionActivity() {

    /**
     * Read once, on first use. It stays null if the extra is missing or is not a MoveRecipeData.
     */
    private val recipeData: MoveRecipeData? by lazy {
        intent.getParcelableExtra<Parcelable>("action data") as? MoveRecipeData
    }

    override val presenter: RecipeMovePresenter by inject { parametersOf(this) }

    override val collectionPresenter: CollectionManagerPresenter
        get() = presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.apply {
            setTitle(Strings.moveRecipeTitle)
        }

    }

    override fun onResume() {
        super.onResume()
        val moveData = recipeData
        // Without move data no click handler is installed, so taps on items do nothing.
        if (moveData != null) {
            adapter.onItemClick = {
                presenter.moveRecipeToCollection(
                    moveData.fromCollectionId,
                    moveData.fromListType,
                    it.id,
                    moveData.recipeId
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        adapter.onItemClick = null
    }

    /**
     * Drops the collection the recipe comes from. For example, with fromCollectionId "a", items a,
     * b and c are shown as b and c.
     */
    override fun showItems(items: List<CollectionItem2>) {
        val itemsFiltered = items.filter { item ->
            item.id != recipeData?.fromCollectionId
        }
        super.showItems(itemsFiltered)
    }
}
