package app.extensions

import android.net.Uri

/**
 * Merges query parameters from the current URL with additional ones. Existing parameters are kept unless they are
 * overwritten by the added ones. Parameters with an empty value are dropped.
 */
fun String.withQueryParams(query: String): String {
    val uri = Uri.parse(this)
    val currentParams = uri.encodedQuery?.parseQuery() ?: emptyMap()
    val additionalParams = query.parseQuery()
    // On duplicate keys the right-hand map wins. For example, "a=1&b=2" with "b=3" gives a=1&b=3.
    val newParams = currentParams + additionalParams
    val newUri = uri.buildUpon().clearQuery().apply {
        newParams.keys.forEach { key ->
            val value = newParams[key]
            // An added "b=" overrides b with an empty value, so b is removed.
            if (!value.isNullOrEmpty()) {
                appendQueryParameter(key, value)
            }
        }
    }.build()
    return newUri.toString()
}


fun String.parseQuery(): Map<String, String> {
    val uri = Uri.Builder().encodedQuery(this).build()
    val queryParameterNames = uri.queryParameterNames

    return queryParameterNames
        .filter { it != "" && uri.getQueryParameter(it) != null }.associateWith {
            uri.getQueryParameter(it)!!
        }
}

fun parseAuthResult(url: String): Triple<String?, String?, String?> {
    val uri = Uri.parse(url)
    val code = uri.getQueryParameter("code")
    val state = uri.getQueryParameter("state")
    val errorCode = uri.getQueryParameter("error")

    return Triple(code, state, errorCode)
}
