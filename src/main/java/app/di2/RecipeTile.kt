/*
 * Builds a recipe tile: a rounded, clickable column of fixed width holding an image, a two-line
 * title row with a menu button, and an optional rating row. Each area is wrapped in
 * ContentWithAnimatedSkeleton, and all of them take the same isLoading flag and set their own
 * skeleton sizes. The private render helper draws the rating row from an AggregatedRating and is
 * called only when the tile is given a rating. A tap on the tile reaches onClick only when both id
 * and title are non-null, while the menu button passes empty strings in their place.
 */
package app.di2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.format.formatCount
import app.ui.composable.showAsyncImage
import app.ui.composable.ContentWithAnimatedSkeleton
import colors.colorTokens
import com.garrorio.uicomponents.android.DimenRes
import com.garrorio.uicomponents.android.MenuIconIds
import fsb.FsbText
import rating.AggregatedRating
import app.rx.clickableWithoutRipple
import typography.fsbTypography
import typography.typographyTokens

/**
 * Shows the rating value, a rating icon and the compact rating count in one row.
 */
@Composable
private fun render(rating: AggregatedRating) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        FsbText(
            text = rating.aggregatedRating.toString(),
            style = MaterialTheme.fsbTypography.label,
            color = MaterialTheme.colorTokens.content.primary
        )
        // The box adds 2.dp below the icon, so inside the vertically centered row the icon sits
        // slightly higher than the two texts.
        Box(modifier = Modifier.wrapContentSize().padding(bottom = 2.dp)) {
            Icon(
                painter = painterResource(id = MenuIconIds.ratingIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(DimenRes.iconSize)),
                tint = MaterialTheme.colorTokens.content.primary
            )
        }
        // The start padding separates the count from the icon, and the secondary colour makes the
        // count read as weaker than the rating value.
        FsbText(
            modifier = Modifier.padding(start = dimensionResource(DimenRes.textPadding)),
            text = formatCount(count = rating.numberOfRatings),
            style = MaterialTheme.fsbTypography.label,
            color = MaterialTheme.colorTokens.content.secondary
        )
    }
}

/**
 * Displays a fixed-width recipe tile with an image and title
 */
@Composable
fun renderRecipeTile(
    id : String? = null,
    title : String? = null,
    subtitle: String? = null,
    rating: AggregatedRating? = null,
    width: RecipeWidth = RecipeWidth.NARROW,
    onClick: ((id : String, title : String) -> Unit)? = null,
    onSecondaryClick: ((id : String, title : String) -> Unit)? = null,
    isLoading: Boolean = false
) {
    // Clipping comes before clickableWithoutRipple, so the tap area follows the rounded corners.
    // The null check means that with the default null id or title, a tap does nothing, even if
    // onClick is set.
    val clickModifier = Modifier.clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))).clickableWithoutRipple {
        if (id != null && title != null) {
            onClick?.invoke(id, title)
        }
    }.width(width.tileWidth)

    // The image and the text block are separated by itemSpacing.
    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing))
    ) {
        // The skeleton is fixed at 180.dp high, but the loaded image takes its height from the
        // tile width divided by the aspect ratio. NARROW uses 0.92, so the image is slightly
        // taller than wide, and any other width uses 1.84, so it is about twice as wide as tall.
        // The subtitle argument is passed as the image URL.
        ContentWithAnimatedSkeleton(isLoading = isLoading,
            width = width.tileWidth,
            height = 180.dp,
            content = {
               showAsyncImage(
                    imageUrl = subtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(if (width == RecipeWidth.NARROW) 0.92f else 1.84f)
                        .clip(RoundedCornerShape(8.dp)),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            })

        Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.contentSpacing))) {
            // This skeleton is 266.dp wide whatever the tile width, so it does not follow
            // width.tileWidth as the image skeleton does.
            ContentWithAnimatedSkeleton(
                isLoading = isLoading,
                width = 266.dp,
                height = dimensionResource(DimenRes.rowHeight),
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) gives the title all the row width left after the button.
                        // Setting minLines and maxLines both to 2 keeps the row the same height
                        // for short and long titles, and longer text ends in an ellipsis. A null
                        // title shows as empty text.
                        FsbText(
                            modifier = Modifier
                                .padding(end = dimensionResource(DimenRes.contentSpacing))
                                .weight(1f)
                                .testTag("recipeTileText"),
                            text = title.orEmpty(),
                            style = MaterialTheme.typographyTokens.title,
                            fontWeight = FontWeight.Normal,
                            maxLines = 2,
                            minLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            color = MaterialTheme.colorTokens.content.primary
                        )

                        // Unlike the tile click, this callback fires even when id or title is
                        // null, receiving empty strings for them.
                        IconButton(
                            onClick = { onSecondaryClick?.invoke(id.orEmpty(), title.orEmpty()) },
                            modifier = Modifier.size(dimensionResource(DimenRes.rowHeight))
                        ) {
                            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                        }
                    }
                }
            )

            // With no rating, neither the row nor its skeleton is composed, so the tile ends after
            // the title row.
            if (rating != null) {
                ContentWithAnimatedSkeleton(
                    isLoading = isLoading,
                    width = 75.dp,
                    height = dimensionResource(DimenRes.rowHeight),
                    content = {
                        Row(
                            modifier = Modifier.wrapContentSize(),
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            render(rating = rating)
                        }
                    }
                )
            }
        }
    }
}
