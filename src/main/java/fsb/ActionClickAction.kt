/*
 * Wraps a no-argument click lambda in a class that is itself invocable.
 */
package fsb

internal class ActionClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
