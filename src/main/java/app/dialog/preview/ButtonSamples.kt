/*
 * Builds four fixed groups of preview buttons, one for each ButtonType, from a shared five-button
 * template.
 */
package app.dialog.preview

import fsb.ButtonState
import fsb.ButtonType
import resources.R

/** The buttons of the buttons demo, one group per button type, each enabled and disabled. */
object ButtonSamples {

    /**
     * In order: label only, label with icon, icon with an empty label, an overlong label, and one
     * Disabled button; the other four keep the default Enabled state.
     */
    private fun group(type: ButtonType): Sequence<PreviewButton> = sequenceOf(
        PreviewButton(type, "Label"),
        PreviewButton(type, "Label", R.drawable.ic_demo_button),
        PreviewButton(type, "", R.drawable.ic_demo_button),
        PreviewButton(type, "A very long label that needs more room", R.drawable.ic_demo_button),
        PreviewButton(type, "Disabled", R.drawable.ic_demo_button, ButtonState.Disabled)
    )

    /**
     * Each group is built once, when the object is initialised.
     */
    val firstGroup = group(ButtonType.PRIMARY)
    val secondGroup = group(ButtonType.SECONDARY)
    val thirdGroup = group(ButtonType.TERTIARY)
    val fourthGroup = group(ButtonType.TRANSPARENT)
}
