package app.myrecipes.mapping

import app.realm.Mapper
import app.recipes.Recipe
import app.recipes.RecipeCollection
import com.evromex.android.myrecipes.data.models.CollectionDb
import com.evromex.android.myrecipes.data.models.RecipeDb

/** Stored recipe row to recipe. */
interface RecipeDbToRecipeMapper : Mapper<RecipeDb, Recipe> {
    fun toRecipe(dataModel: RecipeDb): Recipe
}

/** Recipe to a new, unmanaged recipe row. */
interface RecipeToDbMapper : Mapper<Recipe, RecipeDb> {
    fun toDb(recipe: Recipe): RecipeDb
    override fun map(input: Recipe): RecipeDb = toDb(input)
}

/** Stored collection, with its recipes, to collection. */
interface CollectionDbMapper : Mapper<CollectionDb, RecipeCollection> {
    fun toCollection(dataModel: CollectionDb): RecipeCollection
}

/** Collection, with its recipes, to a new, unmanaged collection row. */
interface CollectionToDbMapper : Mapper<RecipeCollection, CollectionDb> {
    fun toDb(collection: RecipeCollection): CollectionDb
    override fun map(input: RecipeCollection): CollectionDb = toDb(input)
}
