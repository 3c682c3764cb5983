/*
 * Holds four optional side values, each null unless given.
 */
package app.selvoza

data class SelvoZa(
    val top: Int? = null,
    val right: Int? = null,
    val bottom: Int? = null,
    val left: Int? = null,
)
