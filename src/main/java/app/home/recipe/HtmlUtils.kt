package app.home.recipe

fun String.htmlListToText(): String {
    // Dropping only the last </li> keeps a trailing break off the final item:
    // "<ul><li>a</li><li>b</li></ul>" becomes "a<br><br>b".
    return this.removeLast("</li>").protectNobrSpaces()
        .replace("<ul>", "")
        .replace("</ul>", "")
        .replace("<li>", "")
        .replace("</li>", "<br><br>")
}

private fun String.removeLast(stringToRemove: String): String {
    val lastIndex = this.lastIndexOf(stringToRemove)
    if (lastIndex >= 0) {
        return this.replaceRange(lastIndex, lastIndex + stringToRemove.length, "")
    }
    return this
}

/**
 * Keeps the content of <nobr> blocks on one line by using non-breaking spaces
 * and word joiners around hyphens and slashes.
 */
fun String.protectNobrSpaces(): String {
    // Uppercase NOBR tags are removed without protecting their content.
    var result: String = this.replace("<NOBR>", "").replace("</NOBR>", "")

    // Case-sensitive and without DOT_MATCHES_ALL, so a block is matched only if its tags are
    // lowercase and it stays on one line.
    val nbrPattern = Regex("<nobr>(.*?)</nobr>")
    // Last match first, so that growing replacements do not shift the ranges still to be handled
    nbrPattern.findAll(result).toList().asReversed().forEach { matchResult ->
        matchResult.groups.drop(1).forEach { group ->
            group!!.let {
                val text = result.substring(it.range)
                val newText = text
                    .replace(" ", "\u00A0")
                    .replace("-", "\u2060-\u2060")
                    .replace("/", "\u2060/\u2060")
                result = result.replaceRange(it.range, newText)
            }
        }
    }
    return result

}
