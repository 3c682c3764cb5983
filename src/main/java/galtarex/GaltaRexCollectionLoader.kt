/*
 * Builds the view model of the created recipes list by combining the stored recipe list with the
 * service's privilege config. Both are reloaded when forceLoad is set.
 */
package galtarex

import app.collections2.model.Collection2
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType
import app.recipes.RecipeCollection.CollectionType
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Flowable
import java.util.Optional

/** The created recipes as one collection, with the limit and privileges the service gives. */
class GaltaRexCollectionLoader(
    private val repository: CustomerRecipesRepositoryContract,
    private val title: String
) {
    /**
     * combineLatest emits only after both sources have emitted. The config Maybe becomes a
     * one-item Flowable of Optional, so an empty config still gives Optional.empty and the list
     * shows. Otherwise the combination would never emit. Each later recipe list is paired with
     * that last config.
     */
    fun load(forceLoad: Boolean): Flowable<GaltaRexCollectionViewModel> =
        Flowable.combineLatest(
            repository.observeGaltaRex(forceLoad),
            repository.observeConfig(forceLoad).map { Optional.of(it) }.defaultIfEmpty(Optional.empty()).toFlowable()
        ) { recipes, config ->
            val privileges = config.orElse(null)
            // Without a config, the limit, threshold and privileges are all null, so
            // MideVioDetailsMapper skips both limit banners. featureToggleEnabled is false here in
            // every case.
            GaltaRexCollectionViewModel(
                recipeLimit = privileges?.recipeLimit,
                recipeLimitThreshold = privileges?.recipeLimitThreshold,
                recipePrivileges = privileges?.let {
                    RecipePrivilegesViewModel(
                        recipeLimit = it.recipeLimit, addToShoppingList = it.addToShoppingList,
                        addToMyWeek = it.addToMyWeek, addToCookToday = it.addToCookToday,
                        create = it.create, import = it.import, update = it.update, delete = it.delete
                    )
                },
                featureToggleEnabled = false,
                collectionViewModel = Collection2(
                    "CUSTOMER_RECIPES", CollectionType.CUSTOMER_RECIPES, title,
                    recipes.map {
                        // Each recipe becomes a LEGACY_RECIPE row that keeps its id, title, image
                        // and total time; createdAt and workStatus are dropped.
                        CollectionItem.Recipe(CollectionItemType.LEGACY_RECIPE, it.id, it.title, it.imageUrl, it.totalTime)
                    },
                    isEditable = false, isSelectable = false, isLocked = false, isOwned = true
                )
            )
        }
}
