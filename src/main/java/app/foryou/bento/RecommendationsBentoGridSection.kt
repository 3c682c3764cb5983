/*
 * Renders a recommendations section as a titled bento grid that crossfades between a placeholder
 * and the loaded cells. RecommendationsBentoGridSection picks a branch from the state. Both the
 * content and loading paths go through BentoGridFrame for the header and BentoFrame for padding
 * and the tablet or phone layout, then draw four-cell segments through
 * RecommendationsBentoSegmentFrame. Loaded items are cut into groups of four by groupIntoSegments,
 * and each cell forwards its recommendation's recipeId and title to the click and context-menu
 * callbacks. The loading path uses the same cell heights, so the placeholder has the shape of one
 * real segment.
 */
package app.foryou.bento

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.foryou.R
import app.presenter.base.MvpActivity
import app.ui.composable.ContentWithAnimatedSkeleton
import app.ui.composable.isTablet
import app.ui.composable.AsyncImageComposables.showAsyncImage
import colors.appColors as extendedColors
import fsb.FsbText
import app.rx.skeleton as animatedSkeleton
import androidx.compose.foundation.clickable
import app.foryou.RecommendationsUiState.Content.Item as Recommendation
import app.foryou.bento.RecommendationsUiState as BentoGridState
import typography.appTypography as extendedTypography

/**
 * Height of the taller cell in each segment; the shorter cells use 144.dp, so each column totals
 * 144 + 220 = 364.dp plus one spacing gap, and the two columns of a segment end level.
 */
private val BentoContentHeight = 220.dp

/**
 * Crossfades whenever bentoGridState changes, fading the new branch in while the old one fades
 * out. Only RecommendationsState and LoadingState draw anything; InvisibleState and any other
 * subtype emit nothing. modifier is applied inside the chosen branch, not to AnimatedContent
 * itself, so an empty state takes no padding or size from it.
 */
@Composable
fun RecommendationsBentoGridSection(
    bentoGridState: BentoGridState,
    onRecommendationClick: (id: String, title: String) -> Unit,
    onContextMenuClick: (id: String, title: String) -> Unit,
    loadBookmarkState: (id: String, onLoaded: (Boolean) -> Unit) -> Unit,
    modifier: Modifier = Modifier
) {

    // The lambda's state is the value being shown, which during a transition can be the outgoing
    // one, so the branches read it rather than bentoGridState.
    AnimatedContent(
        targetState = bentoGridState,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
    ) { state ->
        when (state) {
            is BentoGridState.RecommendationsState -> {
                Content(
                    state = state,
                    onRecommendationClick = onRecommendationClick,
                    onContextMenuClick = onContextMenuClick,
                    loadBookmarkState = loadBookmarkState,
                    modifier = modifier,
                )
            }

            is BentoGridState.LoadingState -> {
                Loading(modifier)
            }

            is BentoGridState.InvisibleState -> {
                // Unit only makes the branch a complete expression; no layout is emitted for this
                // state.
                Unit
            }

            else -> {
                Unit
            }
        }
    }
}

/**
 * Wraps the recommendation cells in BentoGridFrame, which puts state.title in the header above
 * them.
 */
@Composable
private fun Content(
    state: BentoGridState.RecommendationsState,
    onRecommendationClick: (id: String, title: String) -> Unit,
    onContextMenuClick: (id: String, title: String) -> Unit,
    loadBookmarkState: (id: String, onLoaded: (Boolean) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    BentoGridFrame(state, modifier) {
        RecommendationsBento(
            recommendations = (state).recommendations,
            onRecommendationClick = onRecommendationClick,
            onContextMenuClick = onContextMenuClick,
            loadBookmarkState = loadBookmarkState,
        )
    }
}

/**
 * Applies the section's outer padding and chooses the layout with isTablet(): on tablets segments
 * sit side by side in a Row, on phones they stack in a Column. The slot receives a modifier built
 * in the matching scope, and the caller puts it on each segment it emits; the weight in it only
 * takes effect on children of that Row.
 */
@Composable
private fun BentoFrame(
    content: @Composable (Modifier) -> Unit = { },
) {
    // The padding goes on the outer Row or Column, so it surrounds all segments together rather
    // than each one.
    val modifier = Modifier
        .padding(
            start = dimensionResource(id = R.dimen.spacing_large),
            top = dimensionResource(id = R.dimen.spacing_intermediate),
            end = dimensionResource(id = R.dimen.spacing_large),
            bottom = dimensionResource(id = R.dimen.spacing_intermediate)
        )
    // Arrangement.spacedBy returns a value usable in both directions, which is why the same object
    // also serves as the Column's verticalArrangement below.
    val horizontalArrangement = Arrangement.spacedBy(
        dimensionResource(id = R.dimen.bento_grid_cell_spacing)
    )
    if (isTablet()) {
        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            // Each segment gets weight 1/2, but weights are relative, so with n segments each
            // takes 1/n of the width; for example, three segments each get a third.
            val contentModifier = Modifier.weight(1f / 2f)
            content(contentModifier)
        }
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = horizontalArrangement,
            horizontalAlignment = Alignment.Start,
        ) {
            // On phones each segment spans the full width, and segments follow one another down
            // the column with the cell spacing between them.
            val contentModifier = Modifier.fillMaxWidth()
            content(contentModifier)
        }
    }
}

/**
 * Stacks a header above the supplied content. isLoading is true only for LoadingState, with a
 * 120.dp by spacing_huge size for that case, and the title text is emitted only for
 * RecommendationsState, so any other state leaves the header slot without text.
 */
@Composable
private fun BentoGridFrame(
    state: BentoGridState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = { }
) {
    Column(
        modifier = modifier,
    ) {
        ContentWithAnimatedSkeleton(
            isLoading = state is BentoGridState.LoadingState,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.spacing_large))
                .padding(top = dimensionResource(id = R.dimen.spacing_large)),
            width = 120.dp,
            height = dimensionResource(id = R.dimen.spacing_huge),
        ) {
            if (state is BentoGridState.RecommendationsState) {
                FsbText(
                    text = (state).title,
                    style = MaterialTheme.extendedTypography.caption16Bold,
                )
            }
        }

        // The inner column spaces the content's children by the cell spacing. Here it holds a
        // single child, the BentoFrame.
        Column(
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.bento_grid_cell_spacing)
            ),
        ) {
            content()
        }
    }
}

/**
 * Lays out each group of four recommendations as one segment in two columns with staggered
 * heights: short over tall on the left, tall over short on the right. An empty list, or one with
 * fewer than four items, gives no segments, so only the frame's padding is drawn. Every cell gets
 * the same three callbacks.
 */
@Composable
private fun RecommendationsBento(
    recommendations: List<Recommendation>,
    onRecommendationClick: (id: String, title: String) -> Unit,
    onContextMenuClick: (id: String, title: String) -> Unit,
    loadBookmarkState: (id: String, onLoaded: (Boolean) -> Unit) -> Unit
) {
    // The same modifier goes to every segment, so on tablets all segments share one row rather
    // than wrapping.
    BentoFrame { modifier: Modifier ->
        recommendations.groupIntoSegments()
            .forEach { segment ->
                RecommendationsBentoSegmentFrame(
                    modifier = modifier,
                    topLeft = {
                        RecommendationBentoCell(
                            recommendation = segment.upperLeft,
                            height = 144.dp,
                            onClick = onRecommendationClick,
                            onContextMenuClick = onContextMenuClick,
                            loadBookmarkState = loadBookmarkState,
                        )
                    },
                    bottomLeft = {
                        RecommendationBentoCell(
                            recommendation = segment.lowerLeft,
                            height = BentoContentHeight,
                            onClick = onRecommendationClick,
                            onContextMenuClick = onContextMenuClick,
                            loadBookmarkState = loadBookmarkState,
                        )
                    },
                    topRight = {
                        RecommendationBentoCell(
                            recommendation = segment.upperRight,
                            height = BentoContentHeight,
                            onClick = onRecommendationClick,
                            onContextMenuClick = onContextMenuClick,
                            loadBookmarkState = loadBookmarkState,
                        )
                    },
                    bottomRight = {
                        RecommendationBentoCell(
                            recommendation = segment.lowerRight,
                            height = 144.dp,
                            onClick = onRecommendationClick,
                            onContextMenuClick = onContextMenuClick,
                            loadBookmarkState = loadBookmarkState,
                        )
                    },
                )
            }
    }
}

/**
 * Draws a single segment of placeholder cells with the same 144.dp and BentoContentHeight pattern
 * as a real segment, so it has the loaded layout's shape.
 */
@Composable
internal fun LoadingBento() {
    BentoFrame { modifier: Modifier ->
        RecommendationsBentoSegmentFrame(
            modifier = modifier,
            topLeft = { LoadingBentoCell(144.dp) },
            bottomLeft = { LoadingBentoCell(BentoContentHeight) },
            topRight = { LoadingBentoCell(BentoContentHeight) },
            bottomRight = { LoadingBentoCell(144.dp) },
        )
    }
}

/**
 * Splits its width into two equal-weight columns separated by the cell spacing. Each column stacks
 * its top slot above its bottom slot with the same spacing. Slots default to empty, so a caller
 * can leave a position blank.
 */
@Composable
internal fun RecommendationsBentoSegmentFrame(
    modifier: Modifier = Modifier,
    topLeft: @Composable () -> Unit = { },
    bottomLeft: @Composable () -> Unit = { },
    topRight: @Composable () -> Unit = { },
    bottomRight: @Composable () -> Unit = { },
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.bento_grid_cell_spacing)
        )
    ) {
        Column(
            modifier = Modifier.weight(1f / 2f),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.bento_grid_cell_spacing)
            ),
        ) {
            topLeft()
            bottomLeft()
        }

        Column(
            modifier = Modifier.weight(1f / 2f),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.bento_grid_cell_spacing)
            ),
        ) {
            topRight()
            bottomRight()
        }
    }
}

/**
 * Reuses BentoGridFrame with LoadingState, so the header gets the loading flag and no title, and
 * uses LoadingBento as the body.
 */
@Composable
private fun Loading(modifier: Modifier = Modifier) {
    BentoGridFrame(
        state = BentoGridState.LoadingState,
        modifier = modifier,
    ) {
        LoadingBento()
    }
}

/**
 * An empty, flat Card of the given height and full width that carries the animatedSkeleton
 * modifier. Its corner radius reuses the cell spacing dimension, the same radius
 * RecommendationBentoCell clips to.
 */
@Composable
internal fun LoadingBentoCell(
    height: Dp,
) {
    // animatedSkeleton comes first in the chain, so it is the outermost modifier and wraps the
    // sized cell.
    val cellModifier = Modifier
        .animatedSkeleton()
        .height(
            height = height,
        )
        .fillMaxWidth()

    Card(
        modifier = cellModifier,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.bento_grid_cell_spacing)),
        elevation = 0.dp,
    ) {
        //do nothing.
    }
}

/**
 * Draws one recommendation as a rounded, clickable tile. The image fills the cell, a gradient sits
 * at the bottom, and the title with a menu button lies over it. Box children are drawn in order,
 * so the gradient lies over the image and the row over the gradient. Tapping the tile reports
 * recipeId and title to onClick; the menu button reports the same pair to onContextMenuClick.
 */
@Composable
private fun RecommendationBentoCell(
    recommendation: Recommendation,
    height: Dp,
    onClick: (id: String, title: String) -> Unit,
    onContextMenuClick: (id: String, title: String) -> Unit,
    loadBookmarkState: (id: String, onLoaded: (Boolean) -> Unit) -> Unit,
) {
    val isDualPane = LocalContext.current is MvpActivity
    // clip comes before clickable, so the press feedback is bounded by the same rounded corners as
    // the image.
    val cellModifier = Modifier
        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.bento_grid_cell_spacing)))
        .height(
            height = height,
        )
        .fillMaxWidth()
        .clickable {
            onClick(recommendation.recipeId, recommendation.title)
        }

    Box(
        modifier = cellModifier,
    ) {
        // The placeholder and error slots are empty, so nothing is drawn while the image loads or
        // if it fails, and the gradient and title show over whatever lies behind the cell.
        showAsyncImage(
            url = recommendation.imageUrl,
            modifier = Modifier.fillMaxSize(),
            placeholder = {},
            error = {},
        )

        // Gradient at the bottom of the image, behind the title row
        Box(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.bento_cell_gradient_height))
                .align(Alignment.BottomCenter),
        ) {
            // The outer Box sets only a height, so fillMaxWidth here stretches to the cell's width
            // and the outer Box wraps it. The brush runs from transparent at the top to the
            // theme's gradient end color at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.bento_cell_gradient_height))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                MaterialTheme.extendedColors.gradient.end,
                            )
                        )
                    )
            )
        }

        // The row is pinned to the bottom of the cell. Its end padding uses the cell spacing
        // rather than spacing_large, unlike the other three sides.
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.spacing_large),
                    end = dimensionResource(id = R.dimen.bento_grid_cell_spacing),
                    start = dimensionResource(id = R.dimen.spacing_large),
                    bottom = dimensionResource(id = R.dimen.spacing_large),
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.bento_grid_cell_spacing)
            ),
        ) {
            // The title's weight of 1 against the button's 0.2 splits the leftover width 5:1; for
            // example, 300.dp left after spacing gives the title 250.dp and the button 50.dp.
            // Titles longer than two lines end in an ellipsis.
            FsbText(
                text = recommendation.title,
                style = MaterialTheme.extendedTypography.bentoCellTitle,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.onPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )

            IconButton(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.spacing_huge))
                    .weight(0.2f),
                onClick = {
                    onContextMenuClick(recommendation.recipeId, recommendation.title)
                },
            ) {
                // With a null contentDescription, the icon has no spoken label of its own.
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null,
                )
            }
        }
    }
}

// Groups the recommendations into segments of four; trailing items that don't fill a whole segment are dropped.
private fun List<Recommendation>.groupIntoSegments(): List<BentoSegments> {
    // Rounds the size down to a multiple of four: for 10 items, size % 4 is 2, so the first 8 are
    // kept.
    val complete = take(size - size % 4)

    // complete.size / 4 is the segment count, 2 in that example, and index 1 gives i = 4.
    return (0 until complete.size / 4).map { index ->
        val i = index * 4
        // Four consecutive items go to BentoSegments in constructor order, so index 1 takes items
        // 4, 5, 6 and 7.
        BentoSegments(
            complete[i],
            complete[i + 1],
            complete[i + 2],
            complete[i + 3]
        )
    }
}
