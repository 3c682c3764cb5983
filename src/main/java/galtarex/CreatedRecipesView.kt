/*
 * Declares the calls a presenter makes on the created recipes screen, on top of the collection and
 * loading views.
 */
package galtarex

import app.collection.CollectionView
import com.garrorio.uicomponents.android.LoadingView

/** The created recipes list. */
interface CreatedRecipesView : CollectionView, LoadingView {

    fun showRecipes(galtaRexCollectionViewModel: GaltaRexCollectionViewModel)

    fun showCreationOptions(galtaRexCreationOptionsViewModel: GaltaRexCreationOptionsViewModel)

    /**
     * Takes null, which GaltaRexEmptyMapper returns when collection is false.
     */
    fun showEmptyState(galtaRexEmptyViewModel: GaltaRexEmptyViewModel?)
}
