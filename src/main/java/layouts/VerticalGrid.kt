/*
 * Lays out cells by index as a Column of Rows, each Row holding a number of equally weighted Boxes
 * given by columns.
 */
package layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** [itemCount] cells in rows of [columns] equal widths, laid out at once (for short lists inside a scrolling column). */
@Composable
fun VerticalGrid(
    columns: Int,
    itemCount: Int,
    modifier: Modifier = Modifier,
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    content: @Composable (Int) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(verticalSpacing)) {
        // columns must be positive, since step rejects 0 or less. Rows start at multiples of
        // columns: 5 items in 2 columns give rows at 0, 2 and 4.
        for (rowStart in 0 until itemCount step columns) {
            Row(horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)) {
                // The last row still gets one Box per column, so with 5 items in 2 columns, cell 4
                // keeps its half width instead of stretching.
                for (index in rowStart until rowStart + columns) {
                    Box(Modifier.weight(1f)) {
                        // Indexes past itemCount leave their Box empty.
                        if (index < itemCount) content(index)
                    }
                }
            }
        }
    }
}
