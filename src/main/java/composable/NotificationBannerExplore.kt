/*
 * Renders the explore screen's notification banner from an Rx state stream, sending user clicks
 * back as NotificationBannerAction values to the presenter's action consumer. The public view
 * subscribes to the presenter's relay and hands each state down to a fixed-height row. In that
 * row, three layers are stacked at the end edge: an expandable pill holding the message, a bell
 * icon that opens the notification center, and a count badge. The private transition helpers set
 * the timing so the message text appears only after the pill has grown and leaves before the pill
 * shrinks.
 */
@file:Suppress("DEPRECATION_ERROR")

package composable

import action.NotificationActionConsumer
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
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import fsb.ShadowLevel
import components.appShadow
import design.R as DesignR
import app.explore.ExplorePresenter
import explore.R
import fonts.badgeTextStyle
import app.rx.conditional
import notification.banner.NotificationBannerAction
import notification.banner.NotificationBannerState
import ripple.AppRippleTheme
import app.theme.appTheme
import typography.bannerTextStyle

@Composable
fun NotificationBannerView(explorePresenter: ExplorePresenter, modifier: Modifier = Modifier) {
    // A default NotificationBannerState is drawn until the relay first emits, and each later
    // emission recomposes the banner.
    NotificationBanner(explorePresenter.stateRelay().subscribeAsState(initial = NotificationBannerState()).value!!, explorePresenter.actions(), modifier)
}

@Composable
private fun NotificationBanner(state: NotificationBannerState, onAction: NotificationActionConsumer, modifier: Modifier = Modifier) {
    // Children share the CenterEnd alignment and draw in declaration order, so the icon sits over
    // the pill's end and the badge sits over both.
    Box(modifier.fillMaxWidth().height(40.dp), Alignment.CenterEnd) {
        ExpandedBanner(state, onAction)
        BannerIcon(state, onAction, Modifier.align(Alignment.CenterEnd))
        NotificationBannerBadge(state, Modifier.align(Alignment.TopEnd))
    }
}

@Composable
private fun ExpandedBanner(state: NotificationBannerState, onAction: NotificationActionConsumer, modifier: Modifier = Modifier) {
    // Shared by the banner and its text so both animate from the same visibility state
    val expanded = remember { MutableTransitionState(false) }
    // Setting the target on every recomposition drives both nested transitions. Because the state
    // starts false, a state that is already expanded still animates in on first show.
    expanded.targetState = state.expanded
    AnimatedVisibility(expanded, enter = bannerEnter(), exit = bannerExit()) {
        // The width follows the message between 40dp and 560dp, and the circle clip gives the pill
        // its rounded ends.
        Box(
            modifier.fillMaxHeight().wrapContentWidth().widthIn(40.dp, 560.dp).clip(CircleShape)
                .background(MaterialTheme.appTheme.colors.bannerBackground)
                .conditional(state.bannerData?.id != null || state.bannerData?.link != null) {
                    clickable {
                        // Banner data is read when the click happens, so nothing is sent if it has
                        // become null by then.
                        state.bannerData?.let { onAction.accept(NotificationBannerAction.OnNotificationClick(id = it.id, message = it.message, title = it.title, link = it.link)) }
                    }
                },
            Alignment.Center
        ) {
            // This uses the same transition state as the pill, so the text's own delays are
            // measured from the same expand or collapse.
            AnimatedVisibility(expanded, enter = bannerTextEnter(), exit = bannerTextExit()) {
                // With no banner data the text is empty. The 52dp end padding keeps the single
                // ellipsized line clear of the bell icon drawn over the pill's end.
                AppText(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(start = 16.dp, end = 52.dp),
                    text = state.bannerData?.message ?: "",
                    style = bannerTextStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )
            }
        }
    }
}

@Composable
private fun BannerIcon(state: NotificationBannerState, onAction: NotificationActionConsumer, modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.notification_bell))
    // The bell animation runs three iterations while a badge is shown and stops when hasBadge
    // turns false.
    val progress by animateLottieCompositionAsState(composition, isPlaying = state.hasBadge, iterations = 3)
    CompositionLocalProvider(LocalRippleTheme provides AppRippleTheme) {
        // The clip bounds the ripple from AppRippleTheme to a circle inside the design padding.
        Box(modifier.padding(dimensionResource(DesignR.dimen.notification_icon_padding)).clip(CircleShape)) {
            // Tapping the icon background sends OnNotificationCenterClick, whatever the banner's
            // expanded state.
            Image(
                painterResource(id = R.drawable.notification_icon_background),
                stringResource(R.string.notification_center),
                modifier.appShadow(CircleShape, ShadowLevel.DROP_SHADOW_2).clickable { onAction.accept(NotificationBannerAction.OnNotificationCenterClick) }
            )
            // Passing progress as a lambda lets each frame read the animated value. The 18dp bell
            // is centered on the background image.
            LottieAnimation(composition, { progress }, Modifier.height(18.dp).width(18.dp).align(Alignment.Center))
        }
    }
}

@Composable
private fun NotificationBannerBadge(state: NotificationBannerState, modifier: Modifier) {
    // The badge scales in and out with hasBadge at the row's top end.
    AnimatedVisibility(state.hasBadge, modifier, badgeEnter(), badgeExit()) {
        Badge(backgroundColor = MaterialTheme.appTheme.colors.badgeBackground) {
            Text(state.badgeText, style = badgeTextStyle())
        }
    }
}

/**
 * Overshoot tension 3.0 makes the badge grow past full size and then settle. The delay is added to
 * the duration, so a delay of 0 gives a 300ms animation.
 */
private fun badgeEnter(delay: Int = 0): EnterTransition {
    val interpolator = OvershootInterpolator(3.0f)
    return scaleIn(tween(delay + 300, easing = interpolator::getInterpolation))
}

private fun badgeExit(): ExitTransition = scaleOut(tween(300, easing = LinearEasing))

private fun bannerEnter(delay: Int = 0): EnterTransition = scaleIn(tween(300, delay))

/**
 * Scale-out waits 300ms, which is the length of the text's exit, so the text is gone before the
 * pill shrinks.
 */
private fun bannerExit(): ExitTransition = scaleOut(tween(300, 300))

/**
 * The fade's 300ms delay ignores the delay parameter. With delay 0, both parts start once the
 * pill's 300ms scale-in ends.
 */
private fun bannerTextEnter(delay: Int = 0): EnterTransition =
    expandHorizontally(tween(300, delay + 300)) + fadeIn(tween(300, 300))

/**
 * There is no delay here, so the text starts collapsing the moment the banner closes.
 */
private fun bannerTextExit(): ExitTransition = shrinkHorizontally(tween(300)) + fadeOut(tween(300))
