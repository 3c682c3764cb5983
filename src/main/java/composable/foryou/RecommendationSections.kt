/*
 * Renders the recipe stripes of the For You tab. Both the grid stripe and the shelf stripe draw
 * their items through one private row: it scrolls sideways and puts a menu button on each recipe
 * tile. The grid stripe takes its tile width from the recipe width setting. The shelf stripe
 * always uses narrow tiles and turns its title into the clickable banner.
 */
package composable.foryou

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.di2.RecipeWidth
import app.foryou.RecommendationsUiState.Content
import carousel.RecipeTile

/**
 * A grid stripe of the For You tab: its title and its recipes, wide or narrow. While [isLoading]
 * or without a stripe, nothing is drawn.
 */
@Composable
fun CookingPillContent(
    grid: Content.Grid?,
    width: RecipeWidth,
    onRecipeClick: (String, String) -> Unit,
    onContextMenuClick: (String, String) -> Unit,
    isLoading: Boolean
) {
    // Returning early draws nothing at all, so a grid that is still loading leaves its slot empty.
    if (grid == null || isLoading) return
    // WIDE gives 240 dp tiles and any other width gives 160 dp tiles.
    RecipeRow(grid.title, grid.items, if (width == RecipeWidth.WIDE) 240 else 160, onRecipeClick, onContextMenuClick)
}

/** The shelf stripe; its title is the banner that leads on. */
@Composable
fun ShoppingListSectionItem(shelf: Content.Shelf, onBannerClick: () -> Unit) {
    Text(
        shelf.title,
        style = MaterialTheme.typography.h6,
        modifier = Modifier.padding(horizontal = 16.dp).clickable(onClick = onBannerClick).testTag("banner")
    )
    // The shelf title is already drawn above as the banner, so the row gets no title of its own,
    // and its tile and menu callbacks do nothing.
    RecipeRow(null, shelf.items, 160, { _, _ -> }, { _, _ -> })
}

@Composable
private fun RecipeRow(
    title: String?,
    items: List<Content.Item>,
    tileWidth: Int,
    onRecipeClick: (String, String) -> Unit,
    onContextMenuClick: (String, String) -> Unit
) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        title?.let { Text(it, style = MaterialTheme.typography.h6, modifier = Modifier.padding(horizontal = 16.dp)) }
        // The row scrolls sideways, so a long list stays on one line, with 12 dp between tiles and
        // 16 dp of padding around them.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.horizontalScroll(rememberScrollState()).padding(16.dp)) {
            items.forEach { item ->
                RecipeTile(item, tileWidth.dp, onRecipeClick) {
                    // The menu button passes the tile's recipe id and title to the context menu
                    // callback.
                    TextButton(onClick = { onContextMenuClick(item.recipeId, item.title) }) { Text("\u22EE") }
                }
            }
        }
    }
}
