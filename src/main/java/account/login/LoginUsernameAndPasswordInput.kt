/*
 * Renders a two-field login form: a username field whose autofill hints and keyboard type follow
 * the contact channel (email or phone), and a password field with a show/hide toggle. Both fields
 * are stateless. The caller owns username and password and gets every edit through the change
 * callbacks, and autofill also calls these when the platform fills a field. The private Autofill
 * wrapper ties each field to an AutofillNode in the shared autofill tree. It keeps the node's
 * window bounds current from layout and starts or cancels an autofill request as focus enters or
 * leaves the field. The keyboard's Done action on the password field calls onDone.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package account.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import colors.appColors
import fsb.FsbText
import fsb.FsbTextField
import app.di.ContactChannelType
import res.ResDimen
import res.ResDrawable
import app.attrs.Strings
import typography.appTypography

@Composable
fun UsernameAndPasswordInput(
    username: String,
    usernameType: ContactChannelType,
    labelText: String?,
    password: String,
    onUsernameChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Autofill(
            autofillTypes = when (usernameType) {
                // Email offers both Username and EmailAddress hints, so either kind of saved value
                // can fill the field; a phone channel offers only PhoneNumber. The when has no
                // else branch, so the compiler requires it to cover every ContactChannelType.
                ContactChannelType.EMAIL -> listOf(AutofillType.Username, AutofillType.EmailAddress)
                ContactChannelType.PHONE_NUMBER -> listOf(AutofillType.PhoneNumber)
            },
            onFill = onUsernameChanged
        ) {
            FsbTextField(
                value = username,
                onValueChange = onUsernameChanged,
                label = stringResource(Strings.email),
                modifier = Modifier.fillMaxWidth(),
                trailingContent = if (labelText != null) {
                    {
                        FsbText(
                            modifier = Modifier.padding(end = dimensionResource(ResDimen.labelPaddingEnd)),
                            text = labelText,
                            style = MaterialTheme.appTypography.bodySmall,
                            color = MaterialTheme.appColors.content.secondary,
                        )
                    }
                } else {
                    null
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = when (usernameType) {
                        ContactChannelType.EMAIL -> KeyboardType.Email
                        ContactChannelType.PHONE_NUMBER -> KeyboardType.Phone
                    },
                    imeAction = ImeAction.Next,
                ),
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(ResDimen.fieldSpacing)))

        Autofill(
            autofillTypes = listOf(AutofillType.Password),
            onFill = onPasswordChanged,
        ) {
            // The toggle state starts hidden and survives configuration changes because it is
            // saved, not just remembered. It is local to this field and never reaches the caller.
            var isPasswordVisible by rememberSaveable { mutableStateOf(false) }
            FsbTextField(
                value = password,
                onValueChange = onPasswordChanged,
                label = stringResource(Strings.password),
                modifier = Modifier.fillMaxWidth(),
                trailingContent = {
                    IconButton(onClick = { isPasswordVisible = !isPasswordVisible }) {
                        Icon(
                            painter = painterResource(
                                if (isPasswordVisible) {
                                    ResDrawable.passwordVisible
                                } else {
                                    ResDrawable.passwordHidden
                                }
                            ),
                            contentDescription = null,
                            tint = MaterialTheme.appColors.content.onSurface,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { onDone() }),
                visualTransformation = if (isPasswordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
            )
        }
    }
}

// Registers an autofill node for the wrapped content and requests autofill while it is focused.
@Composable
private fun Autofill(
    autofillTypes: List<AutofillType>,
    onFill: ((String) -> Unit),
    content: @Composable BoxScope.() -> Unit,
) {
    val autofill = LocalAutofill.current
    val autofillTree = LocalAutofillTree.current
    // Remember keys compare by equality, so a freshly built list with the same elements keeps the
    // existing node. A different onFill instance creates a new AutofillNode with a new id, and the
    // DisposableEffect below then moves the tree registration to it.
    val handler =
        remember(autofillTypes, onFill) { AutofillNode(autofillTypes = autofillTypes, onFill = onFill) }
    Box(
        modifier = Modifier
            .onFocusChanged {
                if (it.isFocused) {
                    // LocalAutofill can be null where no autofill service is available, and the
                    // safe call then skips the request. Focus loss cancels the request so it does
                    // not outlive the field's focus.
                    autofill?.requestAutofillForNode(handler)
                } else {
                    autofill?.cancelAutofillForNode(handler)
                }
            }
            .onGloballyPositioned {
                // The node's bounds are refreshed on every layout pass, so an autofill request
                // made on focus reports where the field currently sits in the window.
                handler.boundingBox = it.boundsInWindow()
            },
    ) {
        content()
    }

    // Keying the effect on handler registers each node under its own id while it is composed. On
    // leaving composition, or when a new handler replaces it, onDispose removes the old entry so
    // the tree never keeps a node for a field that is gone.
    DisposableEffect(handler) {
        autofillTree.children[handler.id] = handler
        onDispose { autofillTree.children.remove(handler.id) }
    }
}
