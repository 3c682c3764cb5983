/*
 * Three button states. fromEnabled only ever yields Enabled or Disabled, never Loading.
 */
package fsb

enum class ButtonState {
    Enabled, Loading, Disabled;
    companion object ButtonStateFactory {
        fun fromEnabled(enabled: Boolean) = if (enabled) Enabled else Disabled
    }
}
