/*
 * Holds one What's New page; a blank featureToggleName means it is shown without a toggle check.
 */
package app.whatsnew

data class WhatsNewPage(
    val image: Int,
    val title: Int,
    val text: Int,
    val backgroundColor: Int,

    val animation: Int,

    val illustration: Int,
    val id: Int,

    val featureToggleName: String,
)
