package fsb

/**
 * What a button shows: its variant, whether it accepts clicks and whether it shows its spinner.
 */
data class ButtonConfig(
    val type: ButtonType,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
)
