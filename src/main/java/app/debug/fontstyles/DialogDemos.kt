/*
 * Renders a demo list with one button for each dialog configuration in a sequence, and opens a
 * popup for a button when it is pressed. The isDialogShown state list records which popups are
 * open, and currentIndex records the button pressed last. The popup's confirm, dismiss and
 * outside-dismiss callbacks are replaced so that each one closes the entry at currentIndex.
 * Section headers come before items 0 and 8, matching the two runs of eight labels.
 */
package app.debug.fontstyles

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import kotlin.sequences.Sequence
import kotlin.sequences.toList
import fsb.ButtonConfig
import fsb.ButtonType
import fsb.FSBButton as ButtonFromState
import fsb.FsbText
import popup.PopUp
import popup2.PopUpConfiguration
import resources.R
import typography.headerTextStyle

@Composable
fun LazyColumnDemo(dialogSequence: Sequence<PopUpConfiguration>) {
    // Holds one flag per configuration, all false at first. It is a state list, so flipping a flag
    // recomposes the item that reads it.
    val isDialogShown = remember { mutableStateListOf<Boolean>(*Array(dialogSequence.toList().size) { false }) }
    // -2: noch kein Dialog ausgewählt
    val currentIndex = remember { mutableIntStateOf(-2) }
    // Beschriftungen der Buttons, zweimal dieselben acht
    val icons = remember {
        // Labels are looked up by item index, so item k shows label (k mod 8)+1; for example,
        // index 9 shows the second label.
        mutableStateListOf(
            R.string.dialog_label_first,
            R.string.dialog_label_second,
            R.string.dialog_label_third,
            R.string.dialog_label_fourth,
            R.string.dialog_label_fifth,
            R.string.dialog_label_sixth,
            R.string.dialog_label_seventh,
            R.string.dialog_label_eighth,
            R.string.dialog_label_first,
            R.string.dialog_label_second,
            R.string.dialog_label_third,
            R.string.dialog_label_fourth,
            R.string.dialog_label_fifth,
            R.string.dialog_label_sixth,
            R.string.dialog_label_seventh,
            R.string.dialog_label_eighth
        )
    }
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        items(dialogSequence.toList().size) { index ->

            val shown = isDialogShown[index]

            if (index == 0) {
                FsbText(
                    modifier = Modifier,
                    text = stringResource(R.string.dialog_section_header_first),
                    style = headerTextStyle
                )
            }
            // Index 8 starts the second group, the same position where the labels start again at
            // the first.
            if (index == 8) {
                FsbText(
                    modifier = Modifier,
                    text = stringResource(R.string.dialog_section_header_second),
                    style = headerTextStyle
                )
            }

            // A press toggles this item's flag, using the value read during composition, and makes
            // this item the current index that the popup callbacks close.
            ButtonFromState(
                buttonState = ButtonConfig(ButtonType.PRIMARY),
                onClick = { isDialogShown[index] = !shown; currentIndex.intValue = index },
                modifier = Modifier.padding(16.dp),
                text = stringResource(icons[index]),
                icon = ImageVector.vectorResource(id = R.drawable.ic_demo_button)
            )

            if (isDialogShown[index]) {
                // The popup's shown state comes from the entry at currentIndex, which is the
                // button pressed last.
                val isShown = isDialogShown[currentIndex.intValue]
                val data = dialogSequence.toList()[index]
                val iconConfiguration = data.iconConfiguration
                // copy keeps the sample's button settings but puts in a callback that clears the
                // flag at currentIndex. A null configuration stays null.
                val confirm = data.confirmButtonConfiguration
                    ?.copy(onConfirm = { isDialogShown[currentIndex.intValue] = false })

                val dismiss = data.dismissButtonConfiguration
                    ?.copy(onDismiss = { isDialogShown[currentIndex.intValue] = false })

                val config = PopUpConfiguration(
                    isShown = isShown,
                    isContentCentered = data.isContentCentered,
                    title = data.title,
                    titleRes = data.titleRes,
                    textRes = data.textRes,
                    text = data.text,
                    iconConfiguration = iconConfiguration,
                    dismissButtonConfiguration = dismiss,
                    confirmButtonConfiguration = confirm,
                    onDismiss = { isDialogShown[currentIndex.intValue] = false }
                )
                PopUp(config)
            }

        }
    }
}
