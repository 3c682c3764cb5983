package app.util.dates

import app.api.ApiException
import http.toErrorType

/** The error type of a failed call's HTTP status code; a code that names no error kind gets the default. */
fun Int.errorTypeFor(): ApiException.ErrorType = toErrorType() ?: ApiException.ErrorType.default
