/*
 * Draws an animated row of page dots for a Compose pager, showing at most five dots at a time.
 * PageIndicator emits one AnimatedVisibility per page and asks isDotVisible whether that dot falls
 * inside the window around the current page. Dots leaving the window shrink and fade out through
 * pageIndicatorExit, and dots entering it grow back through pageIndicatorEnter. Each dot's colour,
 * width and height animate between selected and unselected values, and the Row animates its own
 * size. All of these use the same 500 ms tween, so they move together.
 */
package app.ui.pager

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import colors.appColors

/**
 * Draws one dot per page. The dot whose index equals currentPage is wider, taller and drawn in the given
 * colour.
 */
@Composable
fun PageIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.appColors.primary.main,
) {
    // animateContentSize lets the row's width follow dots as they enter and leave instead of
    // jumping. The test tag lets UI tests find the indicator.
    Row(
        modifier = modifier
            .height(24.dp)
            .wrapContentWidth()
            .padding(horizontal = 4.dp)
            .animateContentSize(tween(500))
            .testTag("pageIndicator"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val pageCount = pagerState.pageCount
        // The dot count comes from a single pageCount read. Visibility re-reads pageCount for each dot.
        repeat(pageCount) { index ->
            val isSelected = pagerState.currentPage == index

            // Dots outside the window stay in the composition, but once the exit animation ends
            // AnimatedVisibility drops them from layout, so they take no space.
            AnimatedVisibility(
                visible = isDotVisible(pagerState.currentPage, index, pagerState.pageCount),
                enter =
                    pageIndicatorEnter(),
                exit = pageIndicatorExit(),
            ) {
                // isSelected is computed outside this block, so all three animations target the
                // same state for this dot.
                val dotColor by animateColorAsState(
                    if (isSelected) {
                        color
                    } else {
                        MaterialTheme.appColors.neutral.light
                    },
                    tween(500),
                    label = "Color Animation",
                )

                val dotWidth by animateDpAsState(
                    if (isSelected) {
                        16.dp
                    } else {
                        6.dp
                    },
                    tween(500),
                    label = "Width Animation",
                )

                val dotHeight by animateDpAsState(
                    if (isSelected) {
                        8.dp
                    } else {
                        6.dp
                    },
                    tween(500),
                    label = "Height Animation",
                )

                // The padding comes before clip and background, so each dot gets a 4 dp uncoloured
                // margin on every side. The coloured area is exactly dotWidth by dotHeight.
                // RoundedCornerShape(50) is 50 percent, which makes the 6 by 6 dot a circle and
                // the 16 by 8 dot a pill.
                Spacer(
                    modifier = Modifier
                        .padding(4.dp)
                        .clip(RoundedCornerShape(50))
                        .background(dotColor)
                        .width(dotWidth)
                        .height(dotHeight),
                )
            }
        }
    }
}

/**
 * The dot grows from zero width while fading in. The exit below is the mirror image.
 */
private fun pageIndicatorEnter() = expandHorizontally(tween(500))
    .plus(fadeIn(tween(500)))

private fun pageIndicatorExit() = shrinkHorizontally(tween(500))
    .plus(fadeOut(tween(500)))

// With more than maxDots pages, only a window of maxDots dots around the selected page is shown.
private fun isDotVisible(
    selectedPage: Int,
    index: Int,
    pageCount: Int,
): Boolean {
    val maxDots = 5
    // With maxDots 5 the offset is 2, so the middle case shows the selected page plus two pages on
    // each side: five dots in total.
    val offset = maxDots / 2

    return if (pageCount > maxDots) {
        when {
            // Near the start the window is pinned to the first five dots. For example, with 8
            // pages and page 1 selected, indices 0 to 4 are visible.
            selectedPage <= offset -> index < maxDots
            // Near the end the window is pinned to the last five dots. With 8 pages and page 6 or
            // 7 selected, indices 3 to 7 are visible. Page 5 falls to the middle case and gives
            // the same range 3 to 7, so the window stops moving there.
            selectedPage >= pageCount - offset -> index >= pageCount - maxDots
            else -> index in (selectedPage - offset)..(selectedPage + offset)
        }
    } else {
        // With five pages or fewer, every dot is always shown.
        true
    }
}
