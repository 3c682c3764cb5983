/*
 * Draws one 64dp square segment of a segmented control. Its position in the row sets the corner
 * rounding. Its selected state sets the background colour and the inner shadow, and decides
 * whether it has a border and whether it can be clicked. A non-empty label is shown as text, and
 * otherwise an add icon is drawn. Center segments get no border, so they draw their own separator
 * and top and bottom lines instead, which is why the caller also passes index and count.
 */
package com.garrorio.uicomponents.android

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import fsb.InnerShadowType
import fsb.innerShadow
import colors.appColors
import typography.buttonLabelStyle

/**
 * index and count are read only for unselected CENTER segments, to decide whether the trailing
 * separator is drawn.
 */
@Composable
internal fun SegmentedButton(
    index: Int,
    count: Int,
    positionType: ButtonPosition,
    selected: Boolean,
    label: String?,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before background so the fill follows the rounded
    // corners. The shadow and border use the same cornerShape so all three outlines match. The
    // border is 1dp only for unselected segments that are not CENTER. clickable is disabled while
    // selected, so tapping the current choice does nothing.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(64.dp)
            .clip(cornerShape(positionType))
            .background(
                color = colorResource(
                    id = if (selected) R.color.segmented_button_selected_background else R.color.segmented_button_background
                )
            )
            .addInnerShadow(selected, positionType)
            .border(
                width = if (!selected && positionType != ButtonPosition.CENTER) 1.dp else 0.dp,
                color = colorResource(R.color.segmented_button_border),
                shape = cornerShape(positionType)
            )
            .clickable(enabled = !selected) { onClick() }
            .testTag("segmentedButton")
            .semantics {
                // Reports the selection state through semantics, so accessibility services and
                // tests can read it.
                this.selected = selected
            }
    ) {
        // A null label and an empty label both fall back to the icon.
        if (!label.isNullOrEmpty())
            Text(
                text = label,
                style = buttonLabelStyle,
                color = MaterialTheme.appColors.textColors.labelColor
            ) else {
            Icon(
                ImageVector.vectorResource(R.drawable.ic_add),
                contentDescription = "Add",
                tint = Color.Black,
                modifier = Modifier
                    .size(20.dp)
                    .testTag("buttonIcon")

            )
        }
        // Center segments have no border, so their separator and top/bottom edges are drawn here
        if (positionType == ButtonPosition.CENTER && !selected) {
            // The segment at index count - 2 skips its trailing separator. For example, with count
            // 5, indexes 1 and 2 draw one and index 3 does not.
            if (index != count - 2) {
                Divider(
                    color = colorResource(R.color.segmented_button_border),
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .align(Alignment.BottomEnd)
                )
            }
            // The top and bottom lines stand in for the border that center segments are not given.
            Divider(
                color = colorResource(R.color.segmented_button_border),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.TopStart)
            )
            Divider(
                color = colorResource(R.color.segmented_button_border),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}

@Composable
private fun Modifier.addInnerShadow(selected: Boolean, positionType: ButtonPosition): Modifier {
    // When not selected, the receiver is returned unchanged so the modifier chain still continues.
    var modifier = this
    if (selected) {
        modifier = modifier.innerShadow(
            cornerShape(positionType),
            InnerShadowType.INNER_SHADOW_SEGMENTED_BUTTON,
            colorResource(R.color.segmented_button_inner_shadow)
        )
    }
    return modifier
}

/**
 * FIRST rounds only the start corners, LAST only the end corners, SINGLE all four and CENTER none,
 * each by 8dp where rounded. The same shape is used for clipping, the border and the inner shadow.
 */
private fun cornerShape(positionType: ButtonPosition): RoundedCornerShape {
    return when (positionType) {
        ButtonPosition.FIRST -> RoundedCornerShape(
            topStart = 8.dp,
            bottomStart = 8.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp
        )

        ButtonPosition.LAST -> RoundedCornerShape(
            topStart = 0.dp,
            bottomStart = 0.dp,
            topEnd = 8.dp,
            bottomEnd = 8.dp
        )

        ButtonPosition.SINGLE -> {
            RoundedCornerShape(8.dp)
        }

        ButtonPosition.CENTER ->{
            RoundedCornerShape(0.dp)
        }
    }
}
