/*
 * Defines reusable composable lambdas that render FsbTextField in several setups (filled, empty,
 * error with supporting text, placeholder, and decorated with icons, prefix and suffix), plus the
 * small slot pieces those setups plug in. The field samples take their icon, spinner and affix
 * slots from sibling properties of the same object. Changing one slot lambda therefore changes
 * every field sample that uses it.
 */
package fsb

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import colors.colorTokens
import typography.typographyTokens
import com.garrorio.uicomponents.android.Dimens
import com.garrorio.uicomponents.android.MenuIconIds

/** Composable lambdas shared by the FsbTextField samples. */
object FsbTextFieldSamples {

    /**
     * Filled single-line baseline with a 40-character maxLength and the counter resource; the
     * later samples vary from it.
     */
    val textFieldSample = @Composable {
        FsbTextField(
            text = "Test text",
            label = "Label",
            counterTextId = Dimens.counterText,
            maxLength = 40,
            singleLine = true
        )
    }

    /**
     * Keeps the label and limit but passes text = null and no singleLine argument, showing the
     * field with no value.
     */
    val emptyTextFieldSample = @Composable {
        FsbTextField(
            text = null,
            label = "Label",
            counterTextId = Dimens.counterText,
            maxLength = 40
        )
    }

    /**
     * Error variant of the baseline that adds hasError together with a supporting icon and
     * supporting text.
     */
    val supportingTextSample = @Composable {
        FsbTextField(
            text = "Test text",
            label = "Label",
            counterTextId = Dimens.counterText,
            maxLength = 40,
            singleLine = true,
            hasError = true,
            supportingIcon = ImageVector.vectorResource(id = MenuIconIds.supportingIcon),
            supportingText = "Text"
        )
    }

    /**
     * The slot lambdas named here are declared further down. This works because they are read only
     * when this lambda runs, after the object has initialised every property. No counterTextId or
     * maxLength is set here.
     */
    val columnSample = @Composable {
        Column {
            FsbTextField(
                text = "Test text",
                label = "Label",
                singleLine = true,
                leadingIcon = trailingSpacerSample,
                trailingIcon = clickableIconSample,
                hasError = true
            )
        }
    }

    val iconSample = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = MenuIconIds.textFieldIcon),
            contentDescription = null
        )
    }

    val spacerSample = @Composable {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }

    /**
     * Wraps leadingIconSample in an IconButton whose click handler does nothing; the later
     * property is reached safely for the same reason as in columnSample.
     */
    val clickableSample = @Composable {
        IconButton(
            onClick = {},
            content = leadingIconSample
        )
    }

    val leadingIconSample = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = MenuIconIds.actionIcon),
            contentDescription = null
        )
    }

    /**
     * Draws the same 24 dp CircularProgressIndicator as spacerSample.
     */
    val trailingSpacerSample = @Composable {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }

    /**
     * Mirror of clickableSample built on trailingIconSample; columnSample passes it as its
     * trailing icon.
     */
    val clickableIconSample = @Composable {
        IconButton(
            onClick = {},
            content = trailingIconSample
        )
    }

    val trailingIconSample = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = MenuIconIds.actionIcon),
            contentDescription = null
        )
    }

    /**
     * Prefix and suffix take style and colour from the same textField affix tokens, so both render
     * alike.
     */
    val prefixSample = @Composable {
        FsbText(
            text = "Prefix",
            style = MaterialTheme.typographyTokens.textFieldAffix,
            color = MaterialTheme.colorTokens.textField.affix
        )
    }

    val suffixSample = @Composable {
        FsbText(
            text = "Suffix",
            style = MaterialTheme.typographyTokens.textFieldAffix,
            color = MaterialTheme.colorTokens.textField.affix
        )
    }

    /**
     * Pairs null text with a placeholder string.
     */
    val placeholderSample = @Composable {
        FsbTextField(
            text = null,
            label = "Label",
            counterTextId = Dimens.counterText,
            maxLength = 40,
            singleLine = true,
            placeholder = "Placeholder"
        )
    }

    /**
     * Fills every decoration slot (spinner leading, clickable icon trailing, prefix and suffix
     * texts) without an error state or length limit.
     */
    val coloredTextFieldSample = @Composable {
        FsbTextField(
            text = "Test text",
            label = "Label",
            singleLine = true,
            leadingIcon = spacerSample,
            trailingIcon = clickableSample,
            prefix = prefixSample,
            suffix = suffixSample
        )
    }
}
