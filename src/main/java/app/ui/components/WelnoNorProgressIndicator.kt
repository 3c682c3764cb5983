package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.R
import app.notificationcenter.welnonor.WelnoNorUiState
import app.ui.composable.WelnoNorProcessTimer

/** The time left of a cooking activity, at least as wide as the text [mockText] names. */
@Composable
fun WelnoNorProgressIndicator(
    welnoNorUiState: WelnoNorUiState,
    textStyle: TextStyle,
    mockText: Int,
    modifier: Modifier = Modifier,
) {
    WelnoNorProcessTimer(
        modifier = modifier,
        welnoNor = welnoNorUiState,
        textStyle = textStyle,
        textAppearance = R.style.cooking_pill_timer,
        placeholder = stringResource(mockText),
    )
}
