package app.recipeedit

import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import io.reactivex.rxjava3.core.Single

/** Loads what the user may do with their own (customer) recipes: plan them, add them to the shopping list, ... */
interface LoadRecipePrivilegesWrapper {
    fun loadRecipePrivileges(forceRefresh: Boolean): Single<RecipePrivilegesViewModel>
}
