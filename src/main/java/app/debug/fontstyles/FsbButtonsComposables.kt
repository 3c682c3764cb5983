package app.debug.fontstyles

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.dialog.preview.ButtonSamples
import theme.AppTheme

/**
 * Each value wraps the one above: iconContent puts the theme around chipContent, which puts a
 * Surface around the four button groups.
 */
internal object FsbButtonsComposables {
    // Inhalt der Button-Demo mit den vier Beispielgruppen
    val buttonsContent: @Composable () -> Unit = {
        LazyColumnDemo(
            ButtonSamples.firstGroup,
            ButtonSamples.secondGroup,
            ButtonSamples.thirdGroup,
            ButtonSamples.fourthGroup
        )
    }
    // Surface um die Button-Demo
    val chipContent: @Composable () -> Unit = { Surface(content = buttonsContent) }

    // Theme um die Surface
    val iconContent: @Composable () -> Unit = { AppTheme(content = chipContent) }
}
