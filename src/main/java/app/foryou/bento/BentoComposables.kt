/*
 * Composable lambdas drawing the loading state of a bento recommendations layout, plus several
 * slots that render nothing. Slots 3 to 6 each draw a single LoadingBentoCell at a fixed height,
 * and bentoSlot7 reuses those four lambdas to build two segment frames. Slot 13 draws a themed
 * icon.
 */
package app.foryou.bento

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import colors.appColors as palette
import presentation.R

object BentoComposables {

    val bentoSlot1: @Composable () -> Unit = { LoadingBento() }

    val bentoSlot2: @Composable () -> Unit = {}

    val bentoSlot3: @Composable () -> Unit = { LoadingBentoCell(144.dp) }

    val bentoSlot4: @Composable () -> Unit = { LoadingBentoCell(220.dp) }

    val bentoSlot5: @Composable () -> Unit = { LoadingBentoCell(220.dp) }

    val bentoSlot6: @Composable () -> Unit = { LoadingBentoCell(144.dp) }

    // Two bento segments built from the placeholder cells above
    val bentoSlot7: @Composable (modifier: Modifier) -> Unit = { modifier: Modifier ->
        repeat(2) {
            // Each of the two iterations gets the same modifier and the same four cell lambdas, so
            // both segments come out identical.
            RecommendationsBentoSegmentFrame(
                modifier,
                bentoSlot3,
                bentoSlot4,
                bentoSlot5,
                bentoSlot6,
            )
        }
    }
    val bentoSlot8: @Composable (Modifier) -> Unit = {}

    val bentoSlot9: @Composable () -> Unit = {}

    val bentoSlot10: @Composable () -> Unit = {}

    val bentoSlot11: @Composable () -> Unit = {}

    val bentoSlot12: @Composable () -> Unit = {}

    /**
     * The tint is read inside the composable, so it follows the theme active where the slot is
     * shown; the null content description marks the icon as decorative for accessibility.
     */
    val bentoSlot13: @Composable () -> Unit = {
        val tint = MaterialTheme.palette.content.primary
        Icon(
            painterResource(R.drawable.docIcon),
            null,
            tint = tint,
        )
    }

    val bentoSlot14: @Composable () -> Unit = {}

}
