/*
 * Supplies a shared button modifier that lets a button size to its content while never shrinking
 * below a minimum width and height.
 */
package app.recipe.header

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import resources.R

internal object ButtonConditionalModifier {
    /**
     * The lambda is composable because its minimum height is read from a dimension resource.
     */
    val buttonModifier: @Composable Modifier.() -> Modifier = {
        wrapContentWidth().defaultMinSize(
            minWidth = 96.dp,
            minHeight = dimensionResource(R.dimen.dimen_spacing_medium)
        )
    }
}
