/*
 * Renders a recipe's tags as a titled, wrapping row of tappable labels inside a recipe detail
 * section.
 */
package tags

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di2.ColumnPadding
import app.di2.recipeDetailSection
import com.evromex.android.R
import fsb.FsbText

/** The recipe's tags, each shown as "#tag"; a tap hands the tag to onTagClick. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showTags(tags: List<String>, onTagClick: (String) -> Unit) {
    // The section goes in the tablet's left column, and "tagsSection" names it.
    recipeDetailSection(ColumnPadding.TABLET_LEFT, true, "tagsSection") {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            FsbText(text = stringResource(R.string.recipe_detail_tags))
            // FlowRow starts a new line when a row is full and keeps 8 dp between labels.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // All labels share the test tag "tag", so tests find them as a group. The click
                // passes the bare tag, so "#vegan" on screen hands "vegan" to onTagClick.
                tags.forEach { tag ->
                    FsbText(text = "#$tag", modifier = Modifier.testTag("tag").clickable { onTagClick(tag) })
                }
            }
        }
    }
}
