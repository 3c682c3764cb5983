package extensions

import android.webkit.WebViewClient
import app.api.ApiException

/**
 * The error type of a WebViewClient error code: network failures are offline or timeout, a bad URL
 * or unsupported scheme is the client's error; null for codes that tell nothing more.
 */
fun Int.errorTypeFromCode(): ApiException.ErrorType? = when (this) {
    WebViewClient.ERROR_HOST_LOOKUP,
    WebViewClient.ERROR_CONNECT,
    WebViewClient.ERROR_TIMEOUT,
    WebViewClient.ERROR_IO -> ApiException.ErrorType.OFFLINE_OR_TIMEOUT
    WebViewClient.ERROR_BAD_URL,
    WebViewClient.ERROR_UNSUPPORTED_SCHEME,
    WebViewClient.ERROR_FILE_NOT_FOUND -> ApiException.ErrorType.CLIENT_ERROR
    else -> null
}
