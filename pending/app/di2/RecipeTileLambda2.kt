/*
 * Stacks two sample recipe tiles in a column, each with id "0", title "Title",
 * AggregatedRating(4.2f, 50), and no click handler, view model or loading state.
 */
package app.di2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import rating.AggregatedRating

public object RecipeTileLambda2 {
  @Composable
  public fun content() {
    Column {
      renderRecipeTile(
        id = "0",
        title = "Title",
        imageUrl = null,
        rating = AggregatedRating(4.2f, 50),
        onClick = null,
        viewModel = null,
        isLoading = false
      )
      // Differs from the first tile only in an empty rather than null image URL and an explicit
      // WIDE width.
      renderRecipeTile(
        id = "0",
        title = "Title",
        imageUrl = "",
        rating = AggregatedRating(4.2f, 50),
        width = RecipeWidth.WIDE,
        onClick = null,
        viewModel = null,
        isLoading = false
      )
    }
  }
}
