/*
 * Renders the list of cooking activities, or an empty-state illustration when there are none,
 * using Jetpack Compose. CookingActivities chooses between the two states, and ContentState lays
 * out one WelnoNorItem card per WelnoNorUiState in a lazy column. Each card stacks a recipe info
 * row, an optional recipe image and a rounded process panel built from a progress indicator,
 * process text, status icons and an optional message. Two callbacks run through the tree: the card
 * reports its recipeId, while the inner panel reports its deviceAction. Nearly all colours, texts
 * and icons are read straight from the WelnoNorUiState passed in.
 */
package app.notification.ui

import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.cooking.CookingCenterCommandDetailInfo as DeviceAction
import app.cooking2.WelnoNor.WelnoNorState
import app.designsystem.emptystate.EmptyStateView
import components.AppText
import colors.appColors
import typography.appTypography
import app.notificationcenter.welnonor.CookingActivitiesUiState
import app.notificationcenter.welnonor.WelnoNorUiState
import app.resources.MockTexts
import app.resources.R
import app.ui.components.WelnoNorProgressIndicator
import app.ui.components.IgnoreAxisSize
import common.RemoteImage
import app.ui.composable.setMinWidthAccordingToText
import app.rx.conditional

/**
 * Entry point for the screen; the caller supplies the state and both click handlers, and nothing
 * here holds state of its own.
 */
@Composable
fun CookingActivities(
    cookingActivitiesUiState: CookingActivitiesUiState,
    onWelnoNorClicked: (String?) -> Unit,
    onAlertingWelnoNorClicked: (DeviceAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier is applied only to the list, so a caller's modifier has no effect on the empty
    // state.
    if (cookingActivitiesUiState.isEmpty)
        EmptyState()
    else ContentState(
        modifier = modifier,
        cookingActivities = cookingActivitiesUiState.cookingActivities,
        onWelnoNorClicked = onWelnoNorClicked,
        onAlertingWelnoNorClicked = onAlertingWelnoNorClicked,
    )
}

@Composable
private fun EmptyState() {
    // The vertical scroll lets the image, title and message scroll when they are taller than the
    // space available.
    EmptyStateView(
        imageId = R.drawable.img_cooking_activities_empty,
        modifier = Modifier.verticalScroll(rememberScrollState()),
        title = R.string.cooking_activities_empty_title,
        message = R.string.cooking_activities_empty_message
    )
}

@Composable
private fun ContentState(
    cookingActivities: List<WelnoNorUiState>,
    onWelnoNorClicked: (String?) -> Unit,
    onAlertingWelnoNorClicked: (DeviceAction) -> Unit,
    modifier: Modifier,
) {
    // Content padding is 16dp on the left, top and right and 40dp at the bottom, with 16dp between
    // cards; centring matters because each card is capped at 400dp wide.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each WelnoNorUiState becomes one card, and both callbacks are passed down unchanged.
        items(cookingActivities) { welnoNor ->
            WelnoNorItem(
                welnoNor = welnoNor,
                onWelnoNorClicked = onWelnoNorClicked,
                onAlertingWelnoNorClicked = onAlertingWelnoNorClicked,
            )
        }
    }
}

@Composable
private fun SecondaryInfoText(
    text: String,
    adjustMinWidth: WelnoNorUiState,
    mockValue: String,
    modifier: Modifier = Modifier
) {
    // The state is used only for disabledColor. Without it, the secondary text colour applies.
    with(adjustMinWidth) {
        // The same processSecondaryValue style is used for the mock string and for the text
        // itself.
        val adjustedModifier = modifier
            .setMinWidthAccordingToText(
                mockValue,
                MaterialTheme.appTypography.processSecondaryValue
            )
        AppText(
            modifier = adjustedModifier,
            text = text,
            style = MaterialTheme.appTypography.processSecondaryValue,
            color = disabledColor ?: MaterialTheme.appColors.text.secondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Shows the recipe picture at a width-to-height ratio of 1.84, so a 368dp wide image is 200dp
 * tall, cropped to fill it, with 8dp rounded corners.
 */
@Composable
private fun WelnoNorImage(imageUrl: String) {
    RemoteImage(
        imageUrl,
        modifier = Modifier
            .aspectRatio(1.84F)
            .clip(RoundedCornerShape(8.dp))
            .fillMaxWidth(),
        contentDescription = null,
        placeholder = {},
        contentScale = ContentScale.Crop
    )
    // The 8dp gap is part of the image, so it disappears when the caller does not show the image.
    Spacer(Modifier.height(8.dp))
}

/**
 * The callback here takes a DeviceAction. It receives onAlertingWelnoNorClicked, not the
 * recipe callback.
 */
@Composable
private fun WelnoNorCookingProcess(
    welnoNor: WelnoNorUiState,
    onWelnoNorClicked: (DeviceAction) -> Unit,
    modifier: Modifier = Modifier
) {
    with(welnoNor) {
        // One shape is shared by clip and border so the background and the 1dp outline follow the
        // same corners.
        val shape = RoundedCornerShape(dimensionResource(R.dimen.cooking_activity_process_corner_radius))
        Column(
            modifier = modifier
                .clip(shape)
                .background(backgroundColor)
                .border(1.dp, borderAndDividerColor, shape)
                .fillMaxWidth()
                .conditional(
                    condition = deviceAction != null,
                    modifier = {
                        deviceAction?.let { clickable { onWelnoNorClicked(it) } } ?: Modifier
                    },
                ),
        ) {
            // The start padding uses the horizontal padding dimension, while the top, end and
            // bottom use the general one; the same horizontal value also separates the three
            // children.
            Row(
                modifier = modifier
                    .defaultMinSize(minHeight = dimensionResource(R.dimen.cooking_activity_process_min_height))
                    .padding(
                        top = dimensionResource(R.dimen.cooking_activity_padding),
                        end = dimensionResource(R.dimen.cooking_activity_padding),
                        bottom = dimensionResource(R.dimen.cooking_activity_padding),
                        start = dimensionResource(R.dimen.cooking_activity_horizontal_padding)
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.cooking_activity_horizontal_padding)
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                WelnoNorProgressIndicator(
                    welnoNorUiState = welnoNor,
                    textStyle = MaterialTheme.appTypography.processValue,
                    mockText = MockTexts.cookingProgress
                )
                // Weight 1f gives the process text all the width left over after the indicator and
                // the icons have been measured.
                WelnoNorProcessInfo(
                    welnoNorUiState = welnoNor,
                    modifier = Modifier.weight(1f)
                )
                WelnoNorProcessIcon(
                    welnoNorUiState = welnoNor
                )
            }
            // The message sits below the row inside the same bordered panel, and it draws nothing
            // unless its own conditions hold.
            WelnoNorMessage(
                welnoNor = welnoNor
            )
        }
    }
}

/**
 * Builds a right-aligned group of up to four icons in a fixed order: pause, the state's own icon,
 * the animated status icon and the stale icon.
 */
@Composable
private fun WelnoNorProcessIcon(
    welnoNorUiState: WelnoNorUiState,
    modifier: Modifier = Modifier
) {
    with(welnoNorUiState) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The pause icon is tinted with the primary text colour and ignores disabledColor.
            if (state == WelnoNorState.PAUSED) {
                WelnoNorIcon(
                    iconResId = R.drawable.ic_pause,
                    tint = MaterialTheme.appColors.text.primary
                )
            }
            // The state icon uses disabledColor when one is set and the secondary text colour
            // otherwise.
            icon?.iconResId?.let {
                Box(
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.cooking_activity_info_spacing)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = disabledColor ?: MaterialTheme.appColors.text.secondary,
                        modifier = Modifier.size(dimensionResource(R.dimen.cooking_activity_process_icon_size))
                    )
                }
            }
            // Any status icon goes through WelnoNorAlertingIcon, so it is drawn by a platform view
            // rather than by a Compose Icon.
            statusIcon?.let {
                WelnoNorAlertingIcon(
                    iconResId = it
                )
            }
            // This icon appears only when isStale is true and statusIconAndTint is set; first is
            // the drawable resource and second is an optional tint, with the secondary text colour
            // as the fallback.
            statusIconAndTint?.takeIf { isStale }?.let {
                WelnoNorIcon(
                    iconResId = it.first,
                    tint = it.second ?: MaterialTheme.appColors.text.secondary
                )
            }
        }
    }
}

/**
 * Centres an icon-sized drawable in a larger fixed container, so icons line up with the container
 * size whatever the drawable's own bounds.
 */
@Composable
private fun WelnoNorIcon(iconResId: Int, tint: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            dimensionResource(R.dimen.cooking_activity_icon_container_size)
        ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(dimensionResource(R.dimen.cooking_activity_icon_size))
        )
    }
}

/**
 * Both staleInfoRes and messageColor must be non-null; if either one is missing, neither the
 * divider nor the text is drawn.
 */
@Composable
fun WelnoNorMessage(
    welnoNor: WelnoNorUiState
) {
    with(welnoNor) {
        if (staleInfoRes != null && messageColor != null) {
            // The divider has the same colour as the panel border and is inset by the horizontal
            // padding.
            Divider(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.cooking_activity_horizontal_padding)
                ),
                color = borderAndDividerColor,
                thickness = 1.dp
            )
            Text(
                text = stringResource(staleInfoRes!!),
                style = MaterialTheme.appTypography.message,
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.cooking_activity_message_vertical_padding),
                    horizontal = dimensionResource(R.dimen.cooking_activity_horizontal_padding)
                ),
                color = messageColor!!
            )
        }
    }
}

/**
 * Lays out the leading value, an optional separator and optional secondary text as one centred
 * group with fixed spacing between them.
 */
@Composable
private fun WelnoNorProcessInfo(
    welnoNorUiState: WelnoNorUiState,
    modifier: Modifier = Modifier
) {
    with(welnoNorUiState) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.cooking_activity_process_info_spacing),
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null leadingInfoText renders as an empty string, so the slot stays in place.
            AppText(
                text = leadingInfoText ?: "",
                modifier = Modifier.setMinWidthAccordingToText("XXX°", MaterialTheme.appTypography.processValue),
                style = MaterialTheme.appTypography.processValue,
                color = disabledColor ?: MaterialTheme.appColors.text.primary,
                maxLines = 1,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis
            )
            // The separator and the secondary text each appear only when their field is non-null,
            // and each receives its own mock string.
            separator?.let {
                SecondaryInfoText(
                    text = it,
                    adjustMinWidth = welnoNorUiState,
                    mockValue = "/"
                )
            }
            secondaryInfo?.let {
                SecondaryInfoText(
                    text = it,
                    adjustMinWidth = welnoNorUiState,
                    mockValue = "XXX"
                )
            }
        }
    }
}

@Composable
private fun WelnoNorAlertingIcon(iconResId: Int, modifier: Modifier = Modifier) {
    // The outer box uses the alerting icon size, while the view inside uses the icon container
    // size.
    Box(
        modifier = modifier.size(
            dimensionResource(R.dimen.cooking_activity_alerting_icon_size)
        ),
        contentAlignment = Alignment.Center
    ) {
        // The drawable becomes the indeterminate drawable of a platform ProgressBar, so the view
        // system draws and animates it.
        AndroidView(
            factory = { context ->
                ProgressBar(context).apply {
                    indeterminateDrawable = AppCompatResources.getDrawable(context, iconResId)
                }
            },
            modifier = Modifier.size(dimensionResource(R.dimen.cooking_activity_icon_container_size))
        )
    }
}

/**
 * Draws the primary and trailing info texts on one baseline-aligned row, spread apart; nothing is
 * drawn, not even the spacer, when both are null.
 */
@Composable
private fun WelnoNorInfoText(
    welnoNorUiState: WelnoNorUiState,
    modifier: Modifier = Modifier
) {
    with(welnoNorUiState) {
        if (primaryInfo != null || trailingInfoText != null) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.cooking_activity_info_spacing),
                        start = dimensionResource(R.dimen.cooking_activity_info_spacing)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The screen width is converted from dp to pixels so that it can be compared with
                // the measured text widths.
                val textMeasurer = rememberTextMeasurer()
                val screenWidthPx = with(LocalDensity.current) {
                    LocalConfiguration.current.screenWidthDp.dp.toPx()
                }
                // Each text is measured in the style it is drawn in; for example, on a 360dp
                // screen at density 3 the threshold is 540px, so a 600px primary text gets weight
                // 1f and a 400px one gets none.
                val primaryInfoWeight = textWidthFlag(
                    textMeasurer = textMeasurer,
                    mockString = primaryInfo,
                    style = MaterialTheme.appTypography.infoPrimary,
                    screenWidthPx = screenWidthPx
                )
                val trailingInfoWeight = textWidthFlag(
                    textMeasurer = textMeasurer,
                    mockString = trailingInfoText,
                    style = MaterialTheme.appTypography.infoSecondary,
                    screenWidthPx = screenWidthPx
                )
                // With a weight, this text takes whatever width the trailing text leaves and
                // ellipsizes; without one, it is measured at its natural width.
                AppText(
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.cooking_activity_horizontal_padding))
                        .conditional(
                            condition = primaryInfoWeight != null,
                            modifier = { weight(primaryInfoWeight!!) }
                        )
                        .alignByBaseline(),
                    text = primaryInfo ?: "",
                    style = MaterialTheme.appTypography.infoPrimary,
                    color = MaterialTheme.appColors.text.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // If both texts are wide, both get weight 1f and they split the row's width
                // equally.
                AppText(
                    modifier = Modifier
                        .alignByBaseline()
                        .conditional(
                            condition = trailingInfoWeight != null,
                            modifier = { weight(trailingInfoWeight!!) }
                        ),
                    text = trailingInfoText ?: "",
                    style = MaterialTheme.appTypography.infoSecondary,
                    color = MaterialTheme.appColors.text.secondary,
                    maxLines = 1,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The 12dp gap below the row is added only when the row itself is shown.
            Spacer(Modifier.height(12.dp))
        }
    }
}

// A text wider than half the screen gets a weight of 1 so it shares the row instead of pushing the other text out.
private fun textWidthFlag(
    textMeasurer: TextMeasurer,
    mockString: String?,
    style: TextStyle,
    screenWidthPx: Float
): Float? {
    // A null string is measured as empty, giving width 0, so it never gets a weight.
    return if (textMeasurer.measure(mockString ?: "", style).size.width > screenWidthPx / 2) {
        1f
    } else {
        null
    }
}

/**
 * One card: it is clickable, and shows an image, only when recipeId is non-null, and the inner
 * process panel is given the DeviceAction callback.
 */
@Composable
private fun WelnoNorItem(
    welnoNor: WelnoNorUiState,
    onWelnoNorClicked: (String?) -> Unit,
    onAlertingWelnoNorClicked: (DeviceAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before background so the card colour is rounded, and clickable comes before
    // padding so the padded area also takes taps.
    Column(
        modifier = modifier
            .widthIn(max = 400.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.appColors.background.card)
            .conditional(
                condition = welnoNor.recipeId != null,
                modifier = {
                    welnoNor.recipeId?.let {
                        clickable {
                            // The recipeId passed here is non-null, because clickable is only
                            // added inside its non-null branch.
                            onWelnoNorClicked(welnoNor.recipeId)
                        }
                    } ?: Modifier
                }
            )
            .padding(dimensionResource(R.dimen.cooking_activity_padding))
            .animateContentSize()
    ) {
        WelnoNorInfoText(
            welnoNorUiState = welnoNor
        )
        if (welnoNor.recipeId != null)
            // A null recipeImageUrl is passed as an empty string.
            WelnoNorImage(welnoNor.recipeImageUrl.orEmpty())
        // The process panel is wrapped in IgnoreAxisSize with a height multiplier of 1.3.
        IgnoreAxisSize(heightMultiplier = 1.3F) {
            WelnoNorCookingProcess(
                welnoNor = welnoNor,
                onWelnoNorClicked = onAlertingWelnoNorClicked
            )
        }
    }
}
