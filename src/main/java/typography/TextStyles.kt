package typography

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** The type scale's styles of the current theme, read directly. */
val bodyLarge: TextStyle @Composable get() = MaterialTheme.typographyTokens.bodyLarge
val bodySmall: TextStyle @Composable get() = MaterialTheme.typographyTokens.bodySmall
val labelSmall: TextStyle @Composable get() = MaterialTheme.typographyTokens.labelSmall
val titleMedium: TextStyle @Composable get() = MaterialTheme.typographyTokens.titleMedium

/** Section headers of the design-system demo lists. */
val headerTextStyle: TextStyle @Composable get() = MaterialTheme.typographyTokens.headline
