/*
 * Wraps a click handler as a function object that runs it only when the state it captured is
 * Enabled. The state is fixed when the object is built, so a new instance is needed whenever the
 * state changes.
 */
package fsb

class ClickWhenEnabled(
    private val state: ButtonState,
    private val onClick: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        invokeWhenEnabled()
    }
    fun invokeWhenEnabled() {
        if (state == ButtonState.Enabled) {
            onClick()
        }
    }
}
