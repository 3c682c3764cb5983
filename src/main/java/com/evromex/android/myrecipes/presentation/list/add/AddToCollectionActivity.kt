/*
 * Lets the user pick a collection and adds a recipe to it, reusing the collection list from
 * BaseCollectionActivity. The choice goes to an injected AddRecipesToCollectionPresenter, which
 * also serves as the collection presenter.
 */
package com.evromex.android.myrecipes.presentation.list.add

import android.os.Bundle
import collections2.AddRecipesToCollectionPresenter
import app.collection.ui.BaseCollectionActivity
import app.collection.ui.CollectionManagerPresenter
import app.di.modules.getActionDataId
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.attrs.Strings

internal class AddToCollectionActivity : BaseCollectionActivity() {

    override val presenter: AddRecipesToCollectionPresenter by inject { parametersOf(this) }

    override val collectionPresenter: CollectionManagerPresenter
        get() = presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.apply {
            setTitle(Strings.addToCollectionTitle)
        }

    }

    override fun onResume() {
        super.onResume()
        // A click sends the tapped collection id and the recipe id from the intent. The handler is
        // set here and cleared in onPause, so clicks work only while the screen is resumed.
        adapter.onItemClick = {
            presenter.addRecipesToCollection(it.id, readRecipeIdExtra())
        }
    }

    override fun onPause() {
        super.onPause()
        adapter.onItemClick = null
    }

    /**
     * Throws NullPointerException if the intent or its action data id is null, so the screen must
     * be started with one.
     */
    private fun readRecipeIdExtra() = intent?.getActionDataId()!!
}
