/*
 * Shows the utensils as a titled bulleted list inside a recipe detail section.
 */
package usefulitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di2.ColumnPadding
import app.di2.UnorderedList
import app.di2.recipeDetailSection
import com.evromex.android.R

/** The utensils the recipe needs, as a bulleted list. */
@Composable
fun showUsefulItems(usefulItems: List<String>) {
    // The section goes in the tablet's right column, and "usefulItemsSection" names it.
    recipeDetailSection(ColumnPadding.TABLET_RIGHT, true, "usefulItemsSection") {
        UnorderedList(title = stringResource(R.string.recipe_detail_useful_items), items = usefulItems)
    }
}
