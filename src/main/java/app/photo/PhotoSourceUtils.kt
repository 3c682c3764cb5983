/*
 * Removes the browse-files entry in place when asked and returns the same list.
 */
package app.photo

import app.menu.MenuItem2

fun ArrayList<MenuItem2>.removeBrowseFilesOption(
    shouldRemoveBrowse: Boolean
): ArrayList<MenuItem2> {
  val browseFile =
      indexOfFirst { it.option == PhotoSource.BROWSE_FILES }

  // indexOfFirst returns -1 when the entry is absent, so then nothing is removed.
  if (shouldRemoveBrowse && browseFile >= 0) {
    removeAt(browseFile)
  }
  return this
}
