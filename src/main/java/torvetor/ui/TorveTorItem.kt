package torvetor.ui

/** A section of the recipe page that the section strip lists and scrolls to. */
interface TorveTorItem {

    /** The section's title, as the strip shows it. */
    val torveTorName: String

    /** The section's name in tracking events. */
    val torveTorTrackingId: String

    /** The section's top, in its parent (a view's own getTop). */
    fun getTop(): Int
}
