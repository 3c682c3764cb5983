/*
 * A composable entry point that renders RecipeDetailContent with no arguments.
 */
package app.di2

import androidx.compose.runtime.Composable
import recipedetail.RecipeDetailContent

public object RecipeDetailLambda1 {
  @Composable
  public fun content() {
    RecipeDetailContent()
  }
}
