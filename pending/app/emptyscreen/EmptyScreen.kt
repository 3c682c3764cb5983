/*
 * Renders a centered placeholder for screens with nothing to show: a decorative icon, optional
 * headline and subline strings, and an optional retry button. EmptyScreen stacks these in a fixed
 * top-to-bottom order. It hands each text block to a helper that always emits its trailing spacer,
 * so the vertical rhythm stays the same whether or not a string is given. The retry helper holds
 * its own Enabled/Loading state and runs the caller's suspend action in a coroutine scope tied to
 * its place in the composition.
 */
package app.emptyscreen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.tokens.PaddingTokens
import app.tokens.SpacingTokens
import typography.typographyTokens
import fsb.ButtonState
import fsb.ButtonType
import fsb.FSBButton
import fsb.FsbText
import kotlinx.coroutines.launch

@Composable
public fun EmptyScreen(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = defaultPaddingValues(),
    @StringRes headline: Int? = null,
    @StringRes subline: Int? = null,
    @StringRes retryText: Int? = null,
    retryIcon: Painter? = null,
    onRetry: suspend () -> Unit = {},
) {
    // The caller's modifier is chained after fillMaxWidth, so it refines a full-width box rather
    // than setting that width itself.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // Padding comes before widthIn, so the 560dp cap applies to the content inside the
        // padding; with p of horizontal padding on each side the column can reach 560 + 2p dp.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(contentPadding)
                .widthIn(max = 560.dp)
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(144.dp)
            )
            Spacer(modifier = Modifier.height(SpacingTokens.sectionSpacing))
            Headline(headline)
            Subline(subline)
            RetryButton(retryText, retryIcon, onRetry)
        }
    }
}

@Composable
private fun Headline(@StringRes headline: Int? = null) {
    if (headline != null) {
        FsbText(
            text = stringResource(headline),
            style = MaterialTheme.typographyTokens.headline,
            textAlign = TextAlign.Center
        )
    }
    // This spacer sits outside the null check, so the headline gap stays even when no headline is
    // passed.
    Spacer(modifier = Modifier.height(SpacingTokens.headlineSpacing))
}

@Composable
private fun Subline(@StringRes subline: Int? = null) {
    if (subline != null) {
        FsbText(
            text = stringResource(subline),
            style = MaterialTheme.typographyTokens.subline,
            textAlign = TextAlign.Center
        )
    }
    // Emitted even without a subline, keeping the section gap above the retry button.
    Spacer(modifier = Modifier.height(SpacingTokens.sectionSpacing))
}

@Composable
private fun RetryButton(
    @StringRes text: Int? = null,
    icon: Painter? = null,
    onRetry: suspend () -> Unit
) {
    // The button is left out only when both text and icon are null; either one alone is enough to
    // show it, with text falling back to an empty string.
    if (text == null && icon == null) return
    val scope = rememberCoroutineScope()
    // The remembered state survives recompositions and drives both the AnimatedContent crossfade
    // and the state handed to the button.
    var buttonState by remember { mutableStateOf(ButtonState.Enabled) }
    AnimatedContent(
        targetState = buttonState,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = ""
    ) { state ->
        FSBButton(
            type = ButtonType.SECONDARY,
            onClick = {
                // The button shows a loading state until the retry action has finished.
                buttonState = ButtonState.Loading
                scope.launch {
                    // onRetry suspends until it finishes, and only then does the state return to
                    // Enabled; the coroutine belongs to this composable's scope and is cancelled
                    // if RetryButton leaves the composition.
                    onRetry()
                    buttonState = ButtonState.Enabled
                }
            },
            text = text?.let { text ->
                stringResource(text)
            }.orEmpty(),
            icon = icon,
            state = state
        )
    }
}

/**
 * The bottom edge uses its own token, while start, top and end share contentPadding.
 */
@Composable
private fun defaultPaddingValues(): PaddingValues = PaddingValues(
    start = PaddingTokens.contentPadding,
    top = PaddingTokens.contentPadding,
    end = PaddingTokens.contentPadding,
    bottom = PaddingTokens.contentBottomPadding
)
