/*
 * Searches stored recipes each time the provider emits a Realm, keeping titles that contain the
 * trimmed text, ignoring case, within the given list type, and mapping them to domain recipes.
 */
package app.myrecipes

import app.myrecipes.mapping.RecipeDbToRecipeMapper
import app.realm.RealmProvider2
import app.recipes.RecipeCollection
import com.evromex.android.myrecipes.data.models.RecipeDb
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults

/**
 * listType matches by its enum name against the linked collection's listType field.
 */
fun RealmProvider2.searchRecipes(
  searchText: String,
  listType: RecipeCollection.CollectionType,
  recipeDbToRecipeMapper: RecipeDbToRecipeMapper
) = realmFlowable()
  .map { realm: Realm ->
    realm.where(RecipeDb::class.java)
      .like("title", "*${searchText.trim()}*", Case.INSENSITIVE)
      .equalTo("collection.listType", listType.name)
      .findAll()
  }
  .map { recipeResults: RealmResults<RecipeDb> -> recipeResults.map { recipeDbToRecipeMapper.map(it) } }
