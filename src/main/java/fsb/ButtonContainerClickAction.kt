package fsb

import fsb.ExtendedButtonState

// Forwards the click only while the button is enabled
internal class ButtonContainerClickAction(
    private val state: ExtendedButtonState,
    private val onClick: () -> Unit
) : () -> Unit {
    /**
     * Clicks in any state other than Enabled are dropped.
     */
    override fun invoke() {
        if (state == ExtendedButtonState.Enabled) onClick()
    }
}
