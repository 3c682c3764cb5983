/*
 * Draws a rounded, shadowed pill for one cooking activity. CookingPillScreen starts the view
 * model's observation, collects its UI state and passes only the last cooking activity to
 * CookingPillContent. CookingPillContent shows an optional icon chosen by iconResFor next to a
 * process timer. When tapped, it hands the activity's device action to onClick, and nothing is
 * drawn while the activity list is empty.
 */
package composable.foryou

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cooking.CookingActivitiesViewModel
import app.cooking.CookingCenterCommandDetailInfo as DeviceAction
import app.notificationcenter.welnonor.WelnoNorUiState
import fsb.ShadowLevel
import fsb.dropShadow
import app.ui.composable.RestrictFontScaling
import app.ui.composable.WelnoNorProcessTimer
import colors.appColors
import typography.appTypography
import org.koin.androidx.compose.koinViewModel

@Composable
fun CookingPillContent(
    modifier: Modifier = Modifier,
    welnoNor: WelnoNorUiState,
    onClick: (DeviceAction?) -> Unit
) {
    // One shape is shared by the shadow, the clip and the Surface, so the shadow outline, the
    // background and the click area all follow the same 12dp rounded corners.
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here: padding comes first so the shadow has room around the pill, and
    // clip comes before clickable so the ripple stays inside the rounded shape. The tap forwards
    // welnoNor.deviceAction, which may be null, so onClick must accept a missing action.
    Surface(
        modifier =
            modifier
                .padding(dimensionResource(R.dimen.s_m))
                .dropShadow(
                    shape = shape,
                    shadowValues = ShadowLevel.DROP_SHADOW_4
                ).defaultMinSize(minHeight = dimensionResource(R.dimen.s_2xs))
                .clip(shape)
                .clickable(
                    onClick = { onClick.invoke(welnoNor.deviceAction) }
                ),
        shape = shape,
        color = welnoNor.backgroundColor,
        border = null,
        elevation = 0.dp,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .padding(
                        start = dimensionResource(R.dimen.s_2l),
                        end = dimensionResource(R.dimen.s_3l),
                    )
        ) {
            // When iconResFor returns null, no icon is composed and the timer sits alone in the
            // centered row. The tint falls back to the theme's neutral primary content color
            // whenever messageColor is null.
            iconResFor(welnoNor)?.let { iconRes ->
                Icon(
                    imageVector = ImageVector.vectorResource(id = iconRes),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(
                                start = dimensionResource(R.dimen.s_xs),
                                end = dimensionResource(R.dimen.s_s)
                            ).size(dimensionResource(R.dimen.s_l)),
                    tint = welnoNor.messageColor
                        ?: MaterialTheme.appColors.content.primaryOnBackgroundNeutralDefault,
                )
            }
            RestrictFontScaling(1f) {
                // The timer gets both the bold small body text style and the cooking_pill_timer
                // style resource, and it reads its data from the same welnoNor state as the pill.
                WelnoNorProcessTimer(
                    modifier = Modifier.padding(
                        start = 0.dp, end = dimensionResource(R.dimen.s_3l)
                    ),
                    welnoNor = welnoNor,
                    textStyle = MaterialTheme.appTypography.bodyS700,
                    R.style.cooking_pill_timer
                )
            }
        }
    }
}

@Composable
fun CookingPillScreen(
    modifier: Modifier = Modifier,
    viewModel: CookingActivitiesViewModel = koinViewModel(),
    onClick: (DeviceAction?) -> Unit
) {
    // The effect starts a coroutine on first composition and relaunches only if a different view
    // model instance is passed in. Recompositions alone do not call observeCookingActivities
    // again.
    LaunchedEffect(viewModel) {
        viewModel.observeCookingActivities()
    }
    // Collection follows the lifecycle, so state updates are not collected while the owner is
    // below the STARTED state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Only the newest entry is shown: with three activities, the third is rendered and the first
    // two are ignored.
    uiState.cookingActivities.lastOrNull()?.let { welnoNor ->
        CookingPillContent(
            modifier = modifier,
            welnoNor = welnoNor,
            onClick = onClick
        )
    }
}

/**
 * A stale activity always shows the problem icon, whatever its own icon is. Otherwise the
 * activity's icon resource is used, or null if it has no icon.
 */
private fun iconResFor(welnoNor: WelnoNorUiState): Int? = when {
    welnoNor.isStale -> R.drawable.icon_notification_cooking_problem_white_24px
    else -> welnoNor.icon?.iconResId
}
