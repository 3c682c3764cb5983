/*
 * Renders a Material 3 alert dialog entirely from one PopUpConfiguration and draws nothing while
 * isShown is false. Title and body come from string resources or plain strings. They are laid out
 * either centered, with the icon in the dialog's icon slot, or start-aligned, with the icon inline
 * before the title. Confirm and dismiss buttons appear only when their configurations are
 * non-null. Back presses and outside taps go to the optional onDismiss.
 */
package popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.colorTokens
import fsb.ButtonConfig
import fsb.FSBButton as ButtonFromState
import fsb.ButtonType
import fsb.FsbText
import popup2.PopUpConfiguration
import typography.typographyTokens

@Composable
fun PopUp(popUpConfiguration: PopUpConfiguration) {
    // Returning before any composable call removes the dialog from composition, so showing it
    // again depends on the caller recomposing with isShown set to true.
    if (!popUpConfiguration.isShown) return
    // Resource ids take precedence over the plain strings
    val title = popUpConfiguration.titleRes?.let { stringResource(it) } ?: popUpConfiguration.title
    // Follows the same precedence as the title: a non-null textRes hides text, and if both are
    // null the text slot emits nothing.
    val text = popUpConfiguration.textRes?.let { stringResource(it) } ?: popUpConfiguration.text
    AlertDialog(
        modifier = Modifier.testTag("popup_root"),
        // The icon slot is only used for centered content; otherwise the icon sits in the title row
        icon = if (popUpConfiguration.isContentCentered) {
            {
                // With centered content but no iconConfiguration, the slot lambda is still passed
                // yet draws nothing.
                popUpConfiguration.iconConfiguration?.let { iconConfiguration ->
                    Icon(
                        imageVector = ImageVector.vectorResource(iconConfiguration.iconRes),
                        contentDescription = null
                    )
                }
            }
        } else null,
        title = {
            Row(modifier = Modifier.fillMaxWidth().testTag("popup_title"),
                horizontalArrangement = if (popUpConfiguration.isContentCentered) Arrangement.Center else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Mirrors the icon-slot condition, so the icon is drawn in exactly one of the two
                // places.
                if (!popUpConfiguration.isContentCentered) {
                    popUpConfiguration.iconConfiguration?.let { iconConfiguration ->
                        Icon(
                            imageVector = ImageVector.vectorResource(iconConfiguration.iconRes),
                            contentDescription = null
                        )
                        // The 8dp gap is added only together with the icon, so a title without an
                        // icon starts flush.
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
                // A null title leaves the full-width Row empty, and it still occupies the title
                // slot.
                title?.let { t ->
                    FsbText(
                        text = t,
                        style = MaterialTheme.typographyTokens.headlineSmall,
                        textAlign = if (popUpConfiguration.isContentCentered) TextAlign.Center
                        else TextAlign.Start
                    )
                }
            }
        },
        text = {
            text?.let { t ->
                FsbText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .testTag("popup_text"),
                    text = t,
                    style = MaterialTheme.typographyTokens.bodyMedium,
                    textAlign = if (popUpConfiguration.isContentCentered) TextAlign.Center
                    else TextAlign.Start
                )
            }
        },
        containerColor = MaterialTheme.colorTokens.background.surface,
        onDismissRequest = { popUpConfiguration.onDismiss?.invoke() },
        confirmButton = {
            if (popUpConfiguration.confirmButtonConfiguration != null) {
                // The click only invokes onConfirm and does not clear isShown, so that callback
                // must hide the dialog itself.
                ButtonFromState(
                    buttonState = ButtonConfig(type = ButtonType.TERTIARY),
                    onClick = { popUpConfiguration.confirmButtonConfiguration.onConfirm() },
                    modifier = Modifier.testTag("popup_confirm_button"),
                    text = stringResource(popUpConfiguration.confirmButtonConfiguration.confirmButtonTextRes)
                )
            }
        },
        dismissButton = {
            if (popUpConfiguration.dismissButtonConfiguration != null) {
                // This button calls the dismiss configuration's own onDismiss, not
                // popUpConfiguration.onDismiss, so both callbacks must be wired for every close
                // path to hide the dialog.
                ButtonFromState(
                    buttonState = ButtonConfig(type = ButtonType.TERTIARY),
                    onClick = { popUpConfiguration.dismissButtonConfiguration.onDismiss() },
                    modifier = Modifier.testTag("popup_dismiss_button"),
                    text = stringResource(popUpConfiguration.dismissButtonConfiguration.dismissButtonTextRes)

                ) }
        }
    )
}
