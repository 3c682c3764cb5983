/*
 * Stacks an image and two centred texts in a full-width column. All three inputs are resource ids,
 * resolved during composition by painterResource and stringResource.
 */
package app.designsystem.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** What a screen shows when it has nothing to list: an image, a title and a message. */
@Composable
fun EmptyStateView(imageId: Int, modifier: Modifier = Modifier, title: Int, message: Int) {
    // The caller's modifier comes first in the chain, so its own size or padding apply outside the
    // fill and the 32 dp inset added here.
    Column(
        modifier = modifier.fillMaxWidth().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes accessibility services skip the image, leaving the title
        // and message as the readable content.
        Image(painter = painterResource(imageId), contentDescription = null)
        Text(text = stringResource(title), style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
        Text(text = stringResource(message), style = MaterialTheme.typography.body1, textAlign = TextAlign.Center)
    }
}
