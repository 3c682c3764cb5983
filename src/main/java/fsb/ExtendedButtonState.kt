/*
 * Adds Success to the button states. fromEnabled still yields only Enabled or Disabled.
 */
package fsb

enum class ExtendedButtonState {
    Enabled, Loading, Disabled, Success;
    companion object ExtendedButtonStateFactory {
        fun fromEnabled(enabled: Boolean) = if (enabled) Enabled else Disabled
    }
}
