/*
 * Builds a vertically scrolling debug screen of buttons: a fixed row of three primary buttons that
 * share one loading state, then four titled, horizontally scrolling rows built from preview data.
 * LazyColumnDemo lays out the page and calls ButtonsFromPreviewDataRow once per sequence. The
 * helper turns each PreviewButton into one of four styled buttons chosen by its type. The only
 * state that changes is the shared button state, which clicks set and a coroutine later resets.
 */
package app.debug.fontstyles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.dialog.preview.PreviewButton
import app.deeplink3.NotificationDimens
import app.deeplink3.NotificationIcons
import app.deeplink3.NotificationStrings
import fsb.FSBButton as ButtonByType
import fsb.ButtonState
import fsb.ButtonType
import fsb.FsbText
import fsb.FSBPrimaryButton as PrimaryButton
import fsb.FSBSecondaryButton as SecondaryButton
import fsb.FSBTertiaryButton as TertiaryButton
import fsb.FSBTransparentButton as TransparentButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import app.logging.Logger
import theme.TitleTextColor

/**
 * Lays out the whole page top to bottom. The four sequences are passed unchanged to
 * ButtonsFromPreviewDataRow in the order primary, secondary, tertiary, transparent, with a
 * contentSpacing spacer before, between and after them.
 */
@Composable
fun LazyColumnDemo(
    primaryButtonsSequence: Sequence<PreviewButton>,
    secondaryButtonsSequence: Sequence<PreviewButton>,
    tertiaryButtonsSequence: Sequence<PreviewButton>,
    transparentButtonsSequence: Sequence<PreviewButton>
) {
    // All three demo buttons read this one value, so a click on any of them shows Loading on all
    // three. remember keeps the value across recompositions, and it starts as Enabled.
    var buttonState by remember { mutableStateOf(ButtonState.Enabled) }
    // The scope belongs to this composable's place in the composition. If the screen leaves the
    // composition, pending delays are cancelled and the reset to Enabled never runs.
    val scope = rememberCoroutineScope()

    // verticalScroll lets the page grow taller than the screen. A plain Column composes every
    // child at once rather than on demand.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.contentSpacing)))

        FsbText(
            text = stringResource(id = NotificationStrings.buttonStatesTitle),
            modifier = Modifier.padding(horizontal = dimensionResource(id = NotificationDimens.contentSpacing)),
            color = TitleTextColor
        )

        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.titleSpacing)))

        // Unlike the preview rows below, this row has no horizontal scroll. The three buttons are
        // spaced 8 dp apart inside the horizontal padding.
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(id = NotificationDimens.contentSpacing)),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // On click the handler logs a message, switches the shared state to Loading, and
            // launches a coroutine that restores Enabled after a delay.
            ButtonByType(
                buttonType = ButtonType.PRIMARY,
                onClick = {
                    Logger.log("First button clicked!")
                    buttonState = ButtonState.Loading
                    scope.launch {
                        // For example, a click at t=0 shows Loading until t=3000 ms. If a second
                        // click reaches the handler at t=1000 ms, a second coroutine starts. The
                        // first coroutine still sets Enabled at 3000 ms, and the second sets it
                        // again at 4000 ms.
                        delay(3000.milliseconds)
                        buttonState = ButtonState.Enabled
                    }
                },
                text = stringResource(id = NotificationStrings.firstButtonText),
                icon = ImageVector.vectorResource(id = NotificationIcons.buttonIcon),
                state = buttonState
            )

            ButtonByType(
                buttonType = ButtonType.PRIMARY,
                onClick = {
                    Logger.log("Second button clicked!")
                    buttonState = ButtonState.Loading
                    scope.launch {
                        delay(3000.milliseconds)
                        buttonState = ButtonState.Enabled
                    }
                },
                text = stringResource(id = NotificationStrings.secondButtonText),
                icon = ImageVector.vectorResource(id = NotificationIcons.buttonIcon),
                state = buttonState
            )

            // This button repeats the same click handling as the other two and uses
            // alternateButtonIcon instead of buttonIcon.
            ButtonByType(
                buttonType = ButtonType.PRIMARY,
                onClick = {
                    Logger.log("Third button clicked!")
                    buttonState = ButtonState.Loading
                    scope.launch {
                        delay(3000.milliseconds)
                        buttonState = ButtonState.Enabled
                    }
                },
                text = stringResource(id = NotificationStrings.thirdButtonText),
                icon = ImageVector.vectorResource(id = NotificationIcons.alternateButtonIcon),
                state = buttonState
            )
        }

        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.contentSpacing)))

        // Each title string is resolved here and passed to the helper as plain text.
        ButtonsFromPreviewDataRow(stringResource(id = NotificationStrings.primaryButtonsTitle), primaryButtonsSequence)

        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.contentSpacing)))

        ButtonsFromPreviewDataRow(stringResource(id = NotificationStrings.secondaryButtonsTitle), secondaryButtonsSequence)

        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.contentSpacing)))

        ButtonsFromPreviewDataRow(stringResource(id = NotificationStrings.tertiaryButtonsTitle), tertiaryButtonsSequence)

        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.contentSpacing)))

        ButtonsFromPreviewDataRow(stringResource(id = NotificationStrings.transparentButtonsTitle), transparentButtonsSequence)

        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.contentSpacing)))
    }
}

/**
 * Draws one titled section: a title, a titleSpacing gap, then every button from the sequence in a
 * single scrollable row.
 */
@Composable
private fun ButtonsFromPreviewDataRow(
    text: String,
    buttons: Sequence<PreviewButton>,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this outer column. The title and the row build their
    // own modifiers.
    Column(modifier = modifier) {
        FsbText(
            text = text,
            modifier = Modifier.padding(horizontal = dimensionResource(id = NotificationDimens.contentSpacing)),
            color = TitleTextColor
        )
        Spacer(Modifier.height(dimensionResource(id = NotificationDimens.titleSpacing)))
        // horizontalScroll comes before padding, so the padding sits inside the scrolled content
        // and moves with the buttons instead of staying fixed at the edges.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = dimensionResource(id = NotificationDimens.contentSpacing)),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Buttons are drawn in sequence order. An empty sequence leaves an empty row under the
            // title.
            buttons.forEach { button ->
                when (button.type) {
                    // Each branch caps the button at 300 dp wide and passes an empty onClick, so
                    // preview buttons do nothing when tapped. A null iconRes gives a null icon.
                    // Any other value is converted with toInt() and used as a vector resource id.
                    ButtonType.PRIMARY -> PrimaryButton(
                        onClick = {},
                        modifier = Modifier.widthIn(max = 300.dp),
                        text = button.text,
                        icon = button.iconRes?.let { ImageVector.vectorResource(id = it.toInt()) },
                        state = button.state
                    )
                    ButtonType.SECONDARY -> SecondaryButton(
                        onClick = {},
                        modifier = Modifier.widthIn(max = 300.dp),
                        text = button.text,
                        icon = button.iconRes?.let { ImageVector.vectorResource(id = it.toInt()) },
                        state = button.state
                    )
                    ButtonType.TERTIARY -> TertiaryButton(
                        onClick = {},
                        modifier = Modifier.widthIn(max = 300.dp),
                        text = button.text,
                        icon = button.iconRes?.let { ImageVector.vectorResource(id = it.toInt()) },
                        state = button.state
                    )
                    // A type matched by none of the four branches falls to else and adds no child,
                    // so spacedBy inserts no gap for it.
                    ButtonType.TRANSPARENT -> TransparentButton(
                        onClick = {},
                        modifier = Modifier.widthIn(max = 300.dp),
                        text = button.text,
                        icon = button.iconRes?.let { ImageVector.vectorResource(id = it.toInt()) },
                        state = button.state
                    )
                    else -> Unit // No-op for other types
                }
            }
        }
    }
}
