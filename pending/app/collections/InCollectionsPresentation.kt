/*
 * Draws the same collection rows as the RecyclerView adapter, but in Compose, under an "also
 * featured in" label inside a recipe detail section. Each collection becomes a clickable row with
 * a cropped image, a one-line title, a subtitle of recipe count plus country label, and a caret
 * icon. There is no diffing: the whole list is composed directly from `collectionsList`, and taps
 * pass the collection's id and title to `onItemClick`. Test tags are set on each element for UI
 * tests.
 */
package app.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attrs.DimenResources
import app.attrs.ImageResources
import app.attrs.PluralResources
import app.attrs.StringResources
import colors.appColors
import app.di2.ColumnPadding
import app.di2.recipeDetailSection
import app.rx.countryLabelRes
import typography.appTypography
import app.ui.composable.AsyncImage

/**
 * With an empty list only the label is drawn, and when `onItemClick` is null the rows still
 * respond to taps but do nothing.
 */
@Composable
fun InCollectionsPresentation(
    collectionsList: List<InCollectionsViewModel>,
    onItemClick: ((String, String) -> Unit)? = null
) {
    recipeDetailSection(
        horizontalPadding = ColumnPadding.TABLET_RIGHT,
        forTabletMobile = true,
        paddingTag = "inCollectionSection"
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenResources.sectionSpacing))
        ) {
            Text(
                text = stringResource(StringResources.alsoFeaturedInLabel),
                modifier = Modifier.testTag("alsoFeaturedInLabel"),
                style = MaterialTheme.appTypography.sectionLabel,
                color = MaterialTheme.appColors.content.primary
            )
            // `forEach` composes every row at once rather than lazily, and every row reuses the
            // same test tags, so tests must pick among several matching nodes.
            collectionsList.forEach { collection ->
                Row(
                    modifier = Modifier
                        .testTag("collectionItem")
                        .fillMaxWidth()
                        .clickable { onItemClick?.invoke(collection.id, collection.title) },
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenResources.itemSpacing)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The image is a fixed 57 by 62 dp box, cropped to fill it; the clip comes
                    // after the sizing, so the rounded corners apply to that box.
                    AsyncImage(
                        model = collection.imageUrl,
                        modifier = Modifier
                            .width(57.dp)
                            .height(62.dp)
                            .clip(RoundedCornerShape(dimensionResource(DimenResources.imageCornerRadius)))
                            .testTag("collectionImage"),
                        contentScale = ContentScale.Crop
                    )
                    // The weight gives this column all the width left between the image and the
                    // icon, so long text ellipsizes instead of pushing the caret off the row.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = dimensionResource(DimenResources.itemSpacing)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenResources.textSpacing))
                    ) {
                        Text(
                            text = collection.title,
                            modifier = Modifier
                                .testTag("collectionTitle"),
                            style = MaterialTheme.appTypography.itemTitle,
                            color = MaterialTheme.appColors.content.primary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // The context is read during composition so the plural string can be
                        // resolved from resources, the same way the adapter does it.
                        val context = LocalContext.current
                        // For a count of 3, the plural form for 3 is chosen and "3" is substituted
                        // into it; the argument is passed as a string, so the placeholder must
                        // accept one.
                        val recipesCount = String.format(
                            context.resources.getQuantityString(PluralResources.recipeCount, collection.recipesCount),
                            collection.recipesCount.toString()
                        )
                        // Recipe count, followed by the market's country name when one is known
                        val countryLabelId = countryLabelRes(collection.market.uppercase())
                        // This uses the same joining rule as the adapter: the country name is
                        // appended after a comma only when the lookup returns an id.
                        Text(
                            text = if (countryLabelId != null) {
                                "$recipesCount, ${context.resources.getString(countryLabelId)}"
                            } else {
                                recipesCount
                            },
                            modifier = Modifier.testTag("collectionSubtitle"),
                            style = MaterialTheme.appTypography.itemSubtitle,
                            color = MaterialTheme.appColors.content.secondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // The caret is decorative; with a null content description, accessibility
                    // services skip it.
                    Icon(
                        painter = painterResource(ImageResources.iconCaretRight),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(DimenResources.iconSize))
                            .testTag("iconCaretRight"),
                        tint = MaterialTheme.appColors.content.secondary
                    )
                }
            }
        }
    }
}
