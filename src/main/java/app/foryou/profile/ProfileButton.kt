/*
 * Draws a round profile avatar inside a tappable 48dp box, with an outer brand-coloured ring shown
 * only while the state is selected. The nested boxes give the layers: the padded 48dp touch area,
 * then the ring box, then a 30dp clipped circle holding the background, neutral border, ripple and
 * image. Both the outer box and the inner circle call onProfileClick, so a tap anywhere in the
 * 48dp area leads to the same callback. The image comes from the state's URL when it is non-empty,
 * and from a bundled placeholder drawable when it is empty.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.foryou.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.foryou.state.ProfileState.Content
import app.resources.R
import colors.appColors
import app.ui.composable.AsyncImageComposables.showAsyncImage

@Composable
fun ProfileButton(
        onProfileClick: () -> Unit,
        state: Content
) {
    // Remembered so the inner clickable keeps the same interaction source, and its ripple state,
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes before size, so the box takes 64dp of layout (8 + 48 + 8) while its clickable
    // area is the inner 48dp.
    Box(
            modifier = Modifier
                    .padding(8.dp)
                    .size(48.dp)
                    .clickable { onProfileClick() }
                    .testTag("profileButton"),
            contentAlignment = Alignment.Center
    ) {
        // Outer ring is only coloured while the state is selected
        Box(
                modifier = Modifier.border(
                        BorderStroke(
                                2.dp,
                                if (!state.isSelected) Color.Transparent else MaterialTheme.appColors.brand.highlight
                        ),
                        CircleShape
                )
        ) {
            // The 2dp padding around the 30dp circle makes the ring box 34dp wide, so its 2dp
            // border sits in that gap instead of over the circle. This inner clickable sits over
            // the outer one and gives taps on the circle a bounded brand-coloured ripple.
            Box(
                    modifier = Modifier
                            .padding(2.dp)
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(colorResource(R.color.profile_button_background), CircleShape)
                            .border(BorderStroke(2.dp, MaterialTheme.appColors.neutral.border), CircleShape)
                            .clickable(
                                    interactionSource = interactionSource,
                                    indication = rememberRipple(
                                            bounded = true,
                                            color = MaterialTheme.appColors.brand.ripple
                                    ),
                                    onClick = { onProfileClick() }
                            )
            ) {

                // Empty placeholder and error slots leave only the background colour visible while
                // the image loads or when loading fails.
                if (state.imageUrl.isNotEmpty()) {
                    showAsyncImage(
                            url = state.imageUrl,
                            placeholder = {},
                            error = {},
                    )
                } else {
                    // Only reached for an empty URL, so a user without an image still sees a
                    // picture.
                    Image(
                            painter = painterResource(R.drawable.profile_placeholder),
                            contentDescription = null
                    )
                }
            }
        }
    }
}
