/*
 * Renders the recipe-detail section that lists the collections containing a recipe: a heading
 * followed by one tappable text per collection.
 */
package collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.collections.CollectionItem
import app.di2.ColumnPadding
import app.di2.recipeDetailSection
import com.evromex.android.R
import fsb.FsbText

/** The collections that hold the recipe; a tap hands the collection's id and title to onCollectionClick. */
@Composable
fun renderCollections(collections: List<CollectionItem>, onCollectionClick: (String, String) -> Unit) {
    // An empty list still renders the section and its heading, because nothing here checks for it.
    recipeDetailSection(ColumnPadding.TABLET_RIGHT, true, "inCollectionsSection") {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            FsbText(text = stringResource(R.string.recipe_detail_in_collections))
            // Every item gets the same test tag, collection, so tests must tell items apart by
            // text or position.
            collections.forEach { collection ->
                FsbText(
                    text = collection.title,
                    modifier = Modifier.testTag("collection").clickable { onCollectionClick(collection.id, collection.title) }
                )
            }
        }
    }
}
