/*
 * Builds a recipe detail header in Jetpack Compose. RecipeDetailHeader picks a tablet or phone
 * layout from isTablet(), and the public composables draw the header's parts: the cook-today and
 * more buttons, a wrapping row of device chips, a star rating with its count, and icon-and-text
 * metadata rows fed by getMetaData. Data comes in as view models and resource ids, and clicks go
 * out through lambdas or RecipeHeaderActions. The only state held here is the measured button
 * height in ButtonSection and the remembered interaction source in TextBox. Several parts also
 * call isTablet() themselves to change spacing or separators.
 */
package app.recipe.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import colors.fsbColors
import fsb.FSBButton as ButtonByType
import fsb.ButtonType
import fsb.FsbText
import fsb.FSBTransparentButton as TransparentButton
import app.ui.composable.isTablet
import app.format.formatCount
import app.rx.conditional
import app.rating2.AggregatedRecipeRatingViewModel
import app.di2.RecipeViewModel
import app.di2.ThermomixVersion
import recipe.formatRange
import resources.R
import stars.RatingStars
import app.stats.StatsViewModel
import typography.fsbTypography
import java.text.DecimalFormat

@Composable
internal fun RecipeDetailHeader(
    recipeViewModel: RecipeViewModel,
    recipeHeaderActions: RecipeHeaderActions,
    isPreview: Boolean
) {
    // The same view model, actions and preview flag reach either layout, so the two branches
    // differ only in which composable they call.
    if (isTablet()) {
        RecipeHeaderTablet(
            recipeViewModel = recipeViewModel,
            recipeActions = recipeHeaderActions,
            isPreview = isPreview
        )
    } else {
        RecipeHeaderPhone(
            recipeViewModel = recipeViewModel,
            recipeHeaderActions = recipeHeaderActions,
            isPreview = isPreview
        )
    }
}

@Composable
fun TextBox(
    text: String,
    onTmVersionClick: () -> Unit,
    color: Color = MaterialTheme.fsbColors.background.chip
) {
    // The source is remembered so it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // A tap anywhere in the 36dp box calls onTmVersionClick with no ripple, which gives a larger
    // touch area than the chip itself.
    Box(
        modifier = Modifier
            .height(36.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onTmVersionClick
            )
    ) {
        // Modifier order matters here: clip comes before background so the fill gets rounded
        // corners, and padding comes after clickable so the padded area is also clickable.
        FsbText(
            text = text,
            modifier = Modifier
                .align(Alignment.Center)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.dimen_corner_radius)))
                .background(color)
                .clickable(onClick = onTmVersionClick)
                .padding(
                    start = dimensionResource(R.dimen.dimen_spacing_small),
                    top = dimensionResource(R.dimen.dimen_margin_medium),
                    end = dimensionResource(R.dimen.dimen_spacing_small),
                    bottom = dimensionResource(R.dimen.dimen_margin_medium)
                )
                .testTag("supportedDevices"),
            color = MaterialTheme.fsbColors.text.primary,
            style = MaterialTheme.fsbTypography.label
        )
    }
}

@Composable
fun ButtonSection(
    onCookTodayClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    Row(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.dimen_padding_large)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_padding_large))
    ) {
        // Holds the primary button's height in pixels. It is 0 until the first layout pass.
        val cookTodayButtonHeight = remember { mutableIntStateOf(0) }
        // conditional is given isTablet() and its negation, so the two calls are meant to choose
        // between content-sized width and an equal share of the row through weight.
        ButtonByType(
            buttonType = ButtonType.PRIMARY,
            onClick = onCookTodayClick,
            modifier = Modifier
                .wrapContentHeight()
                .conditional(isTablet(), ButtonConditionalModifier.buttonModifier)
                .conditional(!isTablet()) { weight(1f) }
                .onGloballyPositioned { coordinates ->
                    cookTodayButtonHeight.intValue = coordinates.size.height
                }
                .testTag("cookTodayButton"),
            text = stringResource(R.string.cookTodayLabel),
        )
        // The context menu button takes the measured height of the cook-today button.
        TransparentButton(
            onClick = onMoreClick,
            icon = ImageVector.vectorResource(R.drawable.ic_more),
            modifier = Modifier
                .size(with(LocalDensity.current) { cookTodayButtonHeight.intValue.toDp() })
                .defaultMinSize(minWidth = dimensionResource(R.dimen.dimen_spacing_medium))
                .testTag("contextMenuButton")
        )
    }
}


@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SupportedDevices(
    tmVersions: List<ThermomixVersion>,
    onTmVersionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Chips wrap onto new lines when they run out of width, with the same small spacing along both
    // axes. An empty list still fills the width but draws nothing.
    FlowRow(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_spacing_small)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_spacing_small))
    ) {
        // Every chip gets the same callback, so a click does not say which version was tapped.
        // Label text and background colour both come from the version's resource ids.
        tmVersions.forEach { version ->
            TextBox(
                text = stringResource(version.nameRes),
                onTmVersionClick = onTmVersionClick,
                color = colorResource(version.labelRes)
            )
        }
    }
}

@Composable
fun HeaderRating(
    aggregatedRecipeRating: AggregatedRecipeRatingViewModel?,
    recipeHeaderActions: RecipeHeaderActions,
    isPreview: Boolean
) {
    // A null rating composes nothing at all, not even an empty row.
    if (aggregatedRecipeRating != null) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .clickable(enabled = !isPreview) {
                    // Clicks are turned off in preview mode.
                    recipeHeaderActions.onRecipeRatingClick()
                }
                .testTag("progressRating"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_margin_small))
        ) {
            RatingStars(
                aggregatedRecipeRating.aggregatedRating,
                Modifier.height(22.dp),
                isTablet = isTablet()
            )
            // The pattern string drives the rounding. For example, with a pattern of 0.0, a rating
            // of 4.56 shows as 4.6.
            FsbText(
                text = DecimalFormat(
                    stringResource(R.string.ratingFormat)
                ).format(aggregatedRecipeRating.aggregatedRating),
                style = MaterialTheme.fsbTypography.caption,
                color = MaterialTheme.fsbColors.text.primary,
                modifier = Modifier.testTag("aggregatedRating")
            )
            FsbText(
                text = formatCount(aggregatedRecipeRating.numberOfRatings),
                style = MaterialTheme.fsbTypography.caption,
                color = MaterialTheme.fsbColors.text.secondary,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.dimen_margin_small))
                    .testTag("numberOfRating")
            )
        }
    }
}

@Composable
fun MetadataItems(
    items: List<Pair<Int, String>>
) {
    // Each item emits its own Row straight into the caller's layout, so the caller decides whether
    // the rows stack or flow.
    items.forEachIndexed { index, (iconRes, text) ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_margin_medium))
        ) {
            // A null content description makes accessibility services treat the icon as
            // decorative.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .testTag("metaDataIcon"),
                tint = MaterialTheme.fsbColors.text.primary
            )
            FsbText(
                text = text,
                style = MaterialTheme.fsbTypography.caption,
                color = MaterialTheme.fsbColors.text.primary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.testTag("metaDataText")
            )
            // On phones a separator follows every item except the last, so three items get two
            // separators. On tablets no separator is drawn.
            if (items.lastIndex != index && !isTablet()) {
                // The separator shares the metaDataText tag, so tests that look up by that tag
                // match separators as well as item text.
                FsbText(
                    text = stringResource(R.string.metaDataSeparator),
                    style = MaterialTheme.fsbTypography.caption,
                    color = MaterialTheme.fsbColors.text.primary,
                    maxLines = 1,
                    modifier = Modifier.testTag("metaDataText")
                )
            }
        }
    }
}

/**
 * This is composable only because it reads string resources. The order is fixed: preparation,
 * then total time, both ranges; this version's stats carry no baking time.
 */
@Composable
fun getMetaData(statsViewModel: StatsViewModel): List<Pair<Int, String>> {
    // Each pair holds a drawable id and its formatted text, the shape that MetadataItems takes.
    // Both ranges get the singular and plural hour and minute unit strings, in the same order.
    return listOf(
        Pair(
            R.drawable.ic_user,
            formatRange(
                statsViewModel.preparationTime,
                stringResource(R.string.unit_hour),
                stringResource(R.string.unit_hours),
                stringResource(R.string.unit_minute),
                stringResource(R.string.unit_minutes)
            )
        ),
        Pair(
            R.drawable.ic_temperature,
            formatRange(
                statsViewModel.cookingTime,
                stringResource(R.string.unit_hour),
                stringResource(R.string.unit_hours),
                stringResource(R.string.unit_minute),
                stringResource(R.string.unit_minutes)
            )
        ),
    )
}
