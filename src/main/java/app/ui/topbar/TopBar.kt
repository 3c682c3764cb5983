/*
 * Builds a Material 3 TopAppBar from resource ids, resolving the title string and the icon painter
 * during composition.
 */
package app.ui.topbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/** A screen's top bar: its title and a button that closes the screen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(titleId: Int, iconResId: Int, onCloseClicked: () -> Unit) {
    // The navigation icon is the bar's only action; each tap on it calls onCloseClicked, and the
    // icon carries no content description.
    TopAppBar(
        title = { Text(stringResource(titleId)) },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) { Icon(painterResource(iconResId), contentDescription = null) }
        },
    )
}
