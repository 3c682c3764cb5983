/*
 * Wraps one block of recipe-detail content in a layout that depends on the device's form factor.
 * On a tablet, the content sits inside a padded card with a shadow and rounded corners. On a
 * phone, it sits inside fixed phone padding, with an optional divider below. The public composable
 * tags an outer Column for tests and calls isTablet to choose one of two private renderers. Each
 * renderer adds its own inner horizontal padding and then calls content once.
 */
package app.di2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.attrs2.DimenIds
import app.rx.conditional
import colors.appColors
import app.ui.composable.isTablet
import fsb.ShadowLevel
import fsb.dropShadow

/**
 * columnPadding is read only on the tablet path, and showDivider only on the phone path. testTag
 * is applied to the outer Column on both paths.
 */
@Composable
fun recipeDetailSection(
    columnPadding: ColumnPadding,
    showDivider: Boolean = false,
    testTag: String = "",
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.testTag(testTag),
        verticalArrangement = Arrangement.Center
    ) {
        if (isTablet()) {
            tabletContent(columnPadding, content)
        } else {
            phoneContent(showDivider, content)
        }
    }
}

@Composable
private fun phoneContent(
    showDivider: Boolean,
    content: @Composable () -> Unit
) {
    // The outer padding always comes from ColumnPadding.PHONE, whatever columnPadding the caller
    // passed, so every phone section gets the same outer spacing.
    Box(
        modifier = Modifier
            .padding(
                top = dimensionResource(
                    ColumnPadding.PHONE.top()
                ),
                end = dimensionResource(
                    ColumnPadding.PHONE.end()
                ),
                bottom = dimensionResource(
                    ColumnPadding.PHONE.bottom()
                ),
                start = dimensionResource(
                    ColumnPadding.PHONE.start()
                )
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(
                        DimenIds.dimenElevationMedium
                    )
                )
        ) {
            content()
        }
    }

    // The divider is emitted after the Box, so it becomes a sibling inside the caller's Column and
    // is drawn below the padded content. It uses the same dimenElevationMedium horizontal inset as
    // the content.
    if (showDivider) {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(
                        DimenIds.dimenElevationMedium
                    )
                ),
            color = MaterialTheme.appColors.borders.divider
        )
    }
}

@Composable
private fun tabletContent(
    columnPadding: ColumnPadding,
    content: @Composable () -> Unit
) {
    // Modifier order matters here: the padding sits outside the shadow, and the clip uses the same
    // dimenMarginLarge radius as the shadow. This keeps the background and content inside the
    // rounded outline.
    Card(
        modifier = Modifier
            .padding(
                top = dimensionResource(columnPadding.top()),
                end = dimensionResource(columnPadding.end()),
                bottom = dimensionResource(
                    columnPadding.bottom()
                ),
                start = dimensionResource(columnPadding.start())
            )
            .conditional(isTablet()) {
                dropShadow(
                    RoundedCornerShape(dimensionResource(DimenIds.dimenMarginLarge)),
                    ShadowLevel.DROP_SHADOW_2
                )
            }
            .clip(
                RoundedCornerShape(
                    dimensionResource(DimenIds.dimenMarginLarge)
                )
            )
            .background(MaterialTheme.appColors.backgrounds.card),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.appColors.backgrounds.card
        )
    ) {
        // Unlike the phone path, the tablet content also gets small vertical padding, and its
        // horizontal inset is the larger dimenElevationLarge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(
                        DimenIds.dimenElevationLarge
                    ),
                    vertical = dimensionResource(DimenIds.dimenSpacingSmall)
                )
        ) {
            content()
        }
    }
}
