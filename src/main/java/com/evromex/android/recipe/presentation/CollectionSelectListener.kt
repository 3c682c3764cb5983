/*
 * A two-string callback that passes the chosen collection's id, then its title, to
 * presenter.openCollection.
 */
package com.evromex.android.recipe.presentation

class CollectionSelectListener(private val activity: RecipeDetailActivity) : Function2<String, String, Unit> {
    fun addToCollection(collectionId: String, collectionTitle: String) {
        activity.presenter.openCollection(collectionId, collectionTitle)
    }

    override fun invoke(collectionId: String, collectionTitle: String) {
        addToCollection(collectionId, collectionTitle)
    }
}
