/*
 * Inflates a layout into this FrameLayout and keeps its PlayerView, so an ExoPlayer can be
 * attached later through setPlayer. Until that call, the view has no player.
 */
package app.ui.composable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.R

class PlayerContainerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val playerView: PlayerView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_container, this, true)
        // The !! makes construction throw at once if the inflated layout has no view with that id.
        playerView = findViewById<PlayerView>(R.id.player_view)!!
    }

    fun setPlayer(player: ExoPlayer) {
        playerView.player = player
    }
}
