package app.realm

/** Both lists one after the other; null only when both are null. */
fun <T> mergeLists(first: List<T>?, second: List<T>?): List<T>? =
    if (first == null && second == null) null else first.orEmpty() + second.orEmpty()
