/*
 * Draws a 40dp-tall notification strip with three layers: a rounded pill that grows leftward and
 * shows one line of message text, a bell icon pinned to the right end, and a count badge on the
 * bell's top-right corner. NotificationBanner stacks the three in one Box, so each later child
 * draws over the earlier ones. All three read the same NotificationBannerState and report taps
 * through the one onBannerClick callback. The expanded flag drives the pill and its text, and
 * hasBadge drives both the badge and the bell's Lottie playback. The private helpers at the end
 * build the timed enter and exit transitions.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.notification.banner

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import components.AppText
import fsb.ShadowLevel as ShadowStyle
import fsb.dropShadow
import app.rx.conditional
import notification.banner.NotificationBannerAction as BannerClickEvent
import notification.banner.NotificationBannerState
import resources.R
import ripple.AppRippleTheme
import fonts.badgeTextStyle
import app.theme.appTheme
import typography.bannerTextStyle

@Composable
private fun BannerIcon(
    notificationBannerState: NotificationBannerState,
    modifier: Modifier = Modifier,
    onBannerClick: (BannerClickEvent) -> Unit,
) {
    // The composition is remembered across recompositions and is null until the raw resource
    // loads, so the bell draws nothing until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.notification_bell),
    )

    // While hasBadge is true the bell animation plays three times and then stops; while it is
    // false, playback is paused.
    val progress by
        animateLottieCompositionAsState(
            composition = composition,
            isPlaying = notificationBannerState.hasBadge,
            iterations = 3,
        )

    CompositionLocalProvider(LocalRippleTheme provides AppRippleTheme) {
        // Clipping to CircleShape keeps the ripple from the app ripple theme inside the round
        // icon.
        Box(
            modifier =
                modifier
                    .testTag("BannerIcon")
                    .padding(dimensionResource(R.dimen.notification_icon_padding))
                    .clip(CircleShape),
        ) {
            // The click handler and drop shadow sit on the background image, so a tap anywhere on
            // the circle sends OnNotificationCenterClick; the Lottie layer on top has no click
            // handler.
            Image(
                painter = painterResource(R.drawable.notification_icon_background),
                contentDescription = stringResource(R.string.notification_center),
                modifier =
                    modifier
                        .dropShadow(CircleShape, ShadowStyle.DROP_SHADOW_2)
                        .clickable {
                            onBannerClick(BannerClickEvent.OnNotificationCenterClick)
                        },
            )
            // Passing progress as a lambda means the animated value is read when drawing, not
            // during composition.
            LottieAnimation(
                composition = composition,
                progress = {
                    progress
                },
                modifier =
                    Modifier
                        .height(18.dp)
                        .width(18.dp)
                        .align(Alignment.Center),
            )
        }
    }
}

@Composable
private fun ExpandedBanner(
    notificationBannerState: NotificationBannerState,
    modifier: Modifier = Modifier,
    onBannerClick: (BannerClickEvent) -> Unit,
) {
    // The state starts false, so a banner that is already expanded on its first composition still
    // animates in. Setting targetState on every recomposition then drives both AnimatedVisibility
    // blocks below.
    val expanded = remember { MutableTransitionState(false) }
    expanded.targetState = notificationBannerState.expanded

    // The pill scales in over 300ms. On exit it waits 300ms and then scales out, so the text
    // collapse finishes first: the text collapses from 0 to 300ms and the pill shrinks from 300 to
    // 600ms.
    AnimatedVisibility(
        visibleState = expanded,
        enter = delayedFadeIn(),
        exit = shrinkTransition(),
    ) {
        val contentAlignment = Alignment.Center

        // The pill takes the parent's 40dp height, and its width follows the text, clamped between
        // 40dp and 560dp.
        Box(
            modifier =
                modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .widthIn(40.dp, 560.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.appTheme.colors.bannerBackground)
                    // Clickable only when the content has somewhere to go
                    .conditional(
                        notificationBannerState.bannerData?.id != null ||
                            notificationBannerState.bannerData?.link != null,
                    ) {
                        // This is attached only when bannerData has an id or a link. At tap time
                        // bannerData is read again, and if it has become null, no event is sent.
                        clickable {
                            notificationBannerState.bannerData?.let { content ->
                                onBannerClick(
                                    BannerClickEvent.OnNotificationClick(content.id, content.title, content.message, content.link),
                                )
                            }
                        }
                    },
            contentAlignment = contentAlignment,
        ) {
            // This block shares the pill's transition state. The text expands horizontally and
            // fades in only after the pill's 300ms scale-in, and on collapse it shrinks at once.
            AnimatedVisibility(
                visibleState = expanded,
                enter = delayedShrinkOut(),
                exit = collapseTransition(),
            ) {
                // The 52dp end padding keeps the text clear of the bell at the right end. The text
                // is cut to one ellipsized line, and a null message shows as empty text.
                AppText(
                    modifier =
                        Modifier
                            .testTag("BannerText")
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 52.dp),
                    text = notificationBannerState.bannerData?.message ?: "",
                    style = bannerTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun NotificationBanner(
    notificationBannerState: NotificationBannerState,
    modifier: Modifier = Modifier,
    onBannerClick: (BannerClickEvent) -> Unit,
) {
    // CenterEnd keeps the pill and bell against the right edge, so a wider pill grows toward the
    // left.
    Box(
        modifier =
            modifier
                .testTag("NotificationBanner")
                .fillMaxWidth()
                .height(40.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        ExpandedBanner(
            notificationBannerState = notificationBannerState,
            onBannerClick = onBannerClick,
        )
        BannerIcon(
            notificationBannerState = notificationBannerState,
            modifier = Modifier.align(Alignment.CenterEnd),
            onBannerClick = onBannerClick,
        )
        // The badge is declared last so it draws above the bell at the top-end corner.
        NotificationBannerBadge(
            prompt = notificationBannerState,
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}

/**
 * The badge pops in with an overshooting scale when hasBadge turns true and scales out linearly
 * when it turns false.
 */
@Composable
private fun NotificationBannerBadge(
    prompt: NotificationBannerState,
    modifier: Modifier,
) = AnimatedVisibility(
    visible = prompt.hasBadge,
    modifier = modifier,
    enter = overshootEnter(),
    exit = expandTransition(),
) {
    val fontColour = MaterialTheme.appTheme.colors.badgeBackground
    Badge(
        modifier = Modifier.testTag("Badge"),
        backgroundColor = fontColour,
    ) {
        Text(
            text = prompt.badgeText,
            modifier = Modifier.testTag("BadgeText"),
            style = badgeTextStyle(),
        )
    }
}

/**
 * OvershootInterpolator with tension 3 runs past full scale and then settles back; its
 * getInterpolation is passed as the Easing. modifierDelay lengthens the duration rather than
 * delaying the start, so a value of 100 gives a 400ms animation.
 */
@Suppress("MagicNumber")
private fun overshootEnter(modifierDelay: Int = 0): EnterTransition =
    scaleIn(
        animationSpec =
            tween(
                durationMillis = 300 + modifierDelay,
                easing = OvershootInterpolator(3f)::getInterpolation,
            ),
    )

/**
 * This is a plain 300ms linear scale-out with no delay.
 */
private fun expandTransition(): ExitTransition =
    scaleOut(
        animationSpec =
            tween(
                durationMillis = 300,
                easing = LinearEasing,
            ),
    )

/**
 * This is a scale-in, not a fade. The delay defaults to 0, so with the default call the pill
 * starts scaling at once.
 */
private fun delayedFadeIn(delay: Int = 0): EnterTransition =
    scaleIn(
        animationSpec =
            tween(
                durationMillis = 300,
                delayMillis = delay,
            ),
    )

/**
 * The 300ms delay plus the 300ms duration puts the pill's exit end at 600ms, after the text has
 * collapsed.
 */
private fun shrinkTransition(): ExitTransition =
    scaleOut(
        animationSpec =
            tween(
                durationMillis = 300,
                delayMillis = 300,
            ),
    )

/**
 * Only the expansion delay adds the delay argument; the fade-in always waits a fixed 300ms. With a
 * delay of 100, the text expands from 400 to 700ms while it fades in from 300 to 600ms.
 */
private fun delayedShrinkOut(delay: Int = 0): EnterTransition =
    expandHorizontally(
        animationSpec =
            tween(
                durationMillis = 300,
                delayMillis = 300 + delay,
            ),
    ) +
        fadeIn(
            animationSpec =
                tween(
                    durationMillis = 300,
                    delayMillis = 300,
                ),
        )

/**
 * The shrink and the fade both run for 300ms with no delay, so the text collapses and disappears
 * together, before the pill's delayed exit begins.
 */
private fun collapseTransition(): ExitTransition =
    shrinkHorizontally(
        animationSpec =
            tween(
                durationMillis = 300,
            ),
    ) +
        fadeOut(
            tween(
                durationMillis = 300,
            ),
        )
