package recipedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import app.attrs2.DimenIds
import app.di2.ColumnPadding
import app.di2.recipeDetailSection
import colors.colorTokens
import com.evromex.android.R
import fsb.FsbText
import typography.typographyTokens

/**
 * The preview panel of the recipe detail screen: it stands in place of the sections the screen
 * hides (steps, nutrition, tips, useful items, tags), and says that they are left out.
 */
@Composable
fun RecipeDetailContent() {
    recipeDetailSection(ColumnPadding.TABLET_LEFT, true, "recipePreviewSection") {
        Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenIds.dimenSpacingSmall))) {
            FsbText(
                text = stringResource(R.string.recipe_detail_preview_title),
                style = MaterialTheme.typographyTokens.displaySubhead,
                color = MaterialTheme.colorTokens.text.primary,
                modifier = Modifier.testTag("recipePreviewTitle"),
            )
            FsbText(
                text = stringResource(R.string.recipe_detail_preview_message),
                color = MaterialTheme.colorTokens.text.contentSecondary,
            )
        }
    }
}
