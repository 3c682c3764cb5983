/*
 * Copies each field of a note transfer object one-to-one into a RecipeNote, and map simply
 * delegates to toRecipeNote, with no filtering or defaults.
 */
package app.home.recipe

import app.features.RecipeNote
import app.realm.Mapper

import com.evromex.android.recipe.data.RecipeNoteDto

class RecipeNoteMapper : Mapper<RecipeNoteDto, RecipeNote> {
  override fun map(input: RecipeNoteDto) = toRecipeNote(input)

  fun toRecipeNote(dataModel: RecipeNoteDto): RecipeNote =
    RecipeNote(
      noteId = dataModel.noteId,
      userId = dataModel.userId,
      recipeId = dataModel.recipeId,
      text = dataModel.text,
      modifiedAt = dataModel.modifiedAt,
      createdAt = dataModel.createdAt,
    )
}
