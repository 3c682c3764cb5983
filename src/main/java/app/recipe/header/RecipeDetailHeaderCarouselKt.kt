/*
 * Renders a recipe detail header as a horizontally swipeable media pager, which falls back to the
 * single header image when there are no carousel assets. Each page goes through
 * RecipeDetailCarouselMedia, which uses isVideo to choose between a video player and a cropped
 * async image. The pager and its overlaid page indicator share one clipped box, and both read the
 * same pager state. The corner shape and the media height switch on isTablet.
 */
package app.recipe.header

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.attrs2.DimenIds
import app.di2.RecipeViewModel
import app.theme.appTheme
import app.ui.composable.ContentWithAnimatedSkeleton
import app.ui.composable.VideoPlayerPresentation
import app.ui.composable.isTablet
import app.ui.composable.showAsyncImage
import app.ui.pager.PageIndicator

@Composable
fun RecipeDetailHeaderCarousel(recipeViewModel: RecipeViewModel) {
    // Without carousel assets the header image is shown as the only page
    val pagerImages: List<String?> = if (recipeViewModel.carouselAssets.isNullOrEmpty()) {
        listOf(recipeViewModel.headerImageUrl)
    } else {
        recipeViewModel.carouselAssets
    }
    // The page count is read from pagerImages, so three carousel assets give three pages and the
    // fallback gives exactly one.
    val pagerState = rememberPagerState(pageCount = { pagerImages.size })

    // Inside the content lambda, targetPagerState is used instead of pagerState so the pager and
    // the indicator read the state being animated in.
    AnimatedContent(
        targetState = pagerState,
        transitionSpec = {
            fadeIn() togetherWith
                    fadeOut()
        },
        label = ""
    ) { targetPagerState ->

        val cornerShape = if (!isTablet()) {
            RoundedCornerShape(bottomEnd = 64.dp)
        } else {
            RoundedCornerShape(dimensionResource(DimenIds.dimenMarginLarge))
        }

        // Clipping the outer box cuts both the pager and the indicator overlay to the chosen
        // shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cornerShape)
        ) {
            HorizontalPager(
                state = targetPagerState,
            ) { index ->
                RecipeDetailCarouselMedia(pagerImages[index])
            }
            // A single page, such as the fallback header image, shows no indicator.
            if (pagerImages.size > 1) {
                PageIndicator(
                    pagerState = targetPagerState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = dimensionResource(DimenIds.dimenElevationMedium))
                        .clip(RoundedCornerShape(dimensionResource(DimenIds.dimenElevationMedium)))
                        .background(MaterialTheme.appTheme.colors.surface)
                )
            }
        }
    }
}

@Composable
private fun RecipeDetailCarouselMedia(mediaUrl: String?) {
    Box {
        ContentWithAnimatedSkeleton(
            isLoading = false
        ) {
            if (isVideo(mediaUrl)) {
                VideoPlayerPresentation(
                    videoUrl = mediaUrl!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (!isTablet()) 506.dp else 366.dp)
                )
            } else {
                showAsyncImage(
                    imageUrl = mediaUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (!isTablet()) 506.dp else 366.dp),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

// Media URLs containing "video" are played as video, everything else is shown as an image
private fun isVideo(mediaUrl: String?): Boolean {
    // The match is case-sensitive, so a URL containing only "Video" is shown as an image.
    return mediaUrl?.contains("video") ?: false
}
