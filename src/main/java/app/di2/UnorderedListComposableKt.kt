/*
 * Renders a titled bullet list in Compose. The String-title overload styles the title as
 * titleMedium text and delegates to the slot overload. That overload draws the title, adds a
 * spacer only when there are items, and then lays out one row per item with a bullet and the item.
 * With onClick set, items go through HtmlText with a style resource and the "tipsText" test tag,
 * and its callback reaches onClick; otherwise items are plain bodyMedium text.
 */
package app.di2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.attrs.DimenResources
import app.attrs2.StyleIds
import typography.TypographyTokens
import fsb.FsbText

@Composable
fun UnorderedList(
  title: String,
  items: List<String>,
  modifier: Modifier = Modifier,
  onClick: ((url: String) -> Unit)? = null
) {
  UnorderedList(
    modifier = modifier,
    title = {
      FsbText(
        text = title,
        style = TypographyTokens.titleMedium()
      )
    },
    items = items,
    onClick = onClick
  )
}

@Composable
fun UnorderedList(
  title: @Composable () -> Unit,
  items: List<String>,
  modifier: Modifier = Modifier,
  bullet: Char = '•',
  onClick: ((url: String) -> Unit)? = null
) {
  Column(
    modifier = modifier
  ) {
    title()

    // The spacer is skipped for an empty list so the title has no trailing gap.
    if (items.isNotEmpty()) Spacer(modifier = Modifier.height(dimensionResource(DimenResources.listTitleSpacing)))

    Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenResources.listItemSpacing))) {
      items.forEach {
        Row {
          // The bullet is padded on both sides by en spaces (U+2002), and baseline alignment keeps
          // it level with the item's first text line.
          FsbText(
            modifier = Modifier.alignByBaseline(),
            text = "\u2002$bullet\u2002",
            style = TypographyTokens.bodyMedium(),
          )
          if (onClick != null) {
            HtmlText(
              it,
              modifier = Modifier.testTag("tipsText").alignByBaseline(),
              styleRes = StyleIds.styleBody
            ) {
              onClick(it)
            }
          } else {
            FsbText(
              modifier = Modifier.alignByBaseline(),
              text = it,
              style = TypographyTokens.bodyMedium(),
            )
          }
        }
      }
    }
  }
}
