package app.extensions

private const val INTERNAL_SCHEME = "com.example.recipes://"

private const val INTERNAL_URL_TEMPLATE = INTERNAL_SCHEME + "internalurl?url="

/**
 * Wraps the raw url in an INTERNAL_URL_TEMPLATE
 */
fun String.toInternalUrl() = "${INTERNAL_URL_TEMPLATE}$this"

/**
 * Removes every occurrence of the template, not only a prefix. Input without it is returned
 * unchanged.
 */
fun String.fromInternalUrl() = this.replace(INTERNAL_URL_TEMPLATE, "")
