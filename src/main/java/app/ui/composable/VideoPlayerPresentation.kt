package app.ui.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.rx.zeroSize

@Composable
fun VideoPlayerPresentation(videoUrl: String, modifier: Modifier) {
    val context = LocalContext.current
    val isReady = remember { mutableStateOf(false) }
    // Created once per video URL and kept across recompositions, so playback continues. The item,
    // looping and autoplay are set before prepare() so loading starts with them.
    val player = remember(videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUrl))
            repeatMode = Player.REPEAT_MODE_ALL
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Any state other than READY, such as buffering, hides the video again behind
                    // the zero-size spacer.
                    isReady.value = playbackState == Player.STATE_READY
                }
            })
            prepare()
            playWhenReady = true
        }
    }
    // Keyed on the player, so release runs when the player is replaced or this composable leaves
    // composition. The player must not be touched after that.
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    Box(modifier = modifier) {
        // Cross-fades for 300 ms between the spacer and the player view each time readiness flips.
        AnimatedContent(
            targetState = isReady.value,
            transitionSpec = { fadeIn(animationSpec = tween(300)) togetherWith fadeOut(animationSpec = tween(300)) },
        ) { isVisible ->
            if (isVisible) {
                Box {
                    AndroidView(
                        factory = {
                            PlayerContainerView(context).apply { setPlayer(player) }
                        },
                        update = { it.setPlayer(player) },
                        modifier = modifier,
                    )
                }
            } else {
                Spacer(modifier = modifier.zeroSize())
            }
        }
    }
}
