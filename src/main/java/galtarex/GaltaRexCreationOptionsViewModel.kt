/*
 * Result of GaltaRexCreationOptionsMapper: a show flag and the filtered menu items.
 */
package galtarex

import app.menu.MenuItem

data class GaltaRexCreationOptionsViewModel(
    val showCreationOptions: Boolean,
    val actionItemList: List<MenuItem>
)
