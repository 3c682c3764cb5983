/*
 * Renders a horizontally scrolling row of recipe cards with bookmark toggles, using a plain scroll
 * state rather than a pager. The page index is the scroll offset divided by a fixed page width.
 * That index restores the start position from selectedPage and is reported through onPageChanged.
 * Bookmark taps run the suspend callback in a coroutine scope tied to the composable. RecipeTile
 * draws each card's image and title and hosts the toggle in its action slot.
 */
package carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.foryou.RecommendationsUiState.Content
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/** One page of the carousel: a recommended recipe and whether the user bookmarked it. */
data class CarouselPage(val item: Content.Item, val isBookmarked: Boolean)

/**
 * The first stripe: its title and one page per recipe, each with a bookmark button. The page the
 * user scrolled to is reported, and the carousel starts at the page it was left on.
 */
@Composable
fun RecommendationsCarousel(
    carousel: Content.Carousel?,
    pages: List<Any>,
    onRecipeClick: (String, String) -> Unit,
    bookmarkRecipe: suspend (String, Boolean) -> Unit,
    selectedPage: () -> Int,
    onPageChanged: (Int) -> Unit
) {
    /**
     * A null carousel renders nothing, and no scroll state or effect is created.
     */
    if (carousel == null) return
    /**
     * One page step is the 280 dp card width plus the 12 dp row spacing, in pixels; at density 2.0
     * that is 292 × 2 = 584 px.
     */
    val pageWidth = with(LocalDensity.current) { (280 + 12).dp.roundToPx() }
    /**
     * The initial offset counts only when the state is first remembered; with selectedPage 3 and
     * 584 px per page, scrolling starts at 1752 px.
     */
    val scrollState = rememberScrollState(selectedPage() * pageWidth)
    val scope = rememberCoroutineScope()
    LaunchedEffect(scrollState) {
        // Integer division floors, so a page stays current until its full width has scrolled past.
        // snapshotFlow emits only when the quotient changes, so onPageChanged is not called for
        // every pixel.
        snapshotFlow { scrollState.value / pageWidth }.collect(onPageChanged)
    }
    Column(modifier = Modifier.padding(top = 72.dp).testTag("recommendationsCarousel")) {
        Text(carousel.title, style = MaterialTheme.typography.h6, modifier = Modifier.padding(horizontal = 16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.horizontalScroll(scrollState).padding(16.dp)) {
            // pages is a List<Any>. Entries that are not CarouselPage are skipped and take no slot
            // in the row.
            pages.filterIsInstance<CarouselPage>().forEach { page ->
                RecipeTile(page.item, 280.dp, onRecipeClick) {
                    TextButton(
                        onClick = { scope.launch { bookmarkRecipe(page.item.recipeId, !page.isBookmarked) } },
                        modifier = Modifier.testTag("bookmark:" + page.item.recipeId)
                    ) {
                        Text(if (page.isBookmarked) "\u2605" else "\u2606")
                    }
                }
            }
        }
    }
}

/** A recipe's picture and title; a click opens the recipe. */
@Composable
fun RecipeTile(item: Content.Item, width: Dp, onRecipeClick: (String, String) -> Unit, action: @Composable () -> Unit = {}) {
    Card(modifier = Modifier.width(width).clickable { onRecipeClick(item.recipeId, item.title) }.testTag("recipe:" + item.recipeId)) {
        Column {
            // The image height is 0.6 of the tile width, e.g. 168 dp for a 280 dp tile.
            AsyncImage(model = item.imageUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxWidth().height(width * 0.6f))
            Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                // weight(1f) gives the title the space left after the action, and it wraps to at
                // most two lines.
                Text(item.title, maxLines = 2, modifier = Modifier.weight(1f))
                action()
            }
        }
    }
}
