package http

import app.api.ApiException

/**
 * The error type of an HTTP status code: 503 is maintenance, other 5xx the server's error, 4xx the
 * client's; null for codes that are no error.
 */
fun Int.toErrorType(): ApiException.ErrorType? = when (this) {
    503 -> ApiException.ErrorType.MAINTENANCE_ERROR
    in 500..599 -> ApiException.ErrorType.SERVER_ERROR
    in 400..499 -> ApiException.ErrorType.CLIENT_ERROR
    else -> null
}
