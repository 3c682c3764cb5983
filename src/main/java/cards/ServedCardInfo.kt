package cards

/** What every served card shows: its texts and its colours (as "#rrggbb" strings). */
data class ServedCardInfo(
    val title: String,
    val titleHtml: String,
    val footer: String?,
    val backgroundColor: String,
    val imageTint: String?,
    val loadingColor: String,
)
