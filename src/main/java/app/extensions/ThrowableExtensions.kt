package app.extensions

import app.api.ApiException
import retrofit2.HttpException

/**
 * Null unless this is an ApiException whose cause is an HttpException.
 */
fun Throwable.getHttpStatusCode(): Int? {
    return (this as? ApiException)?.cause?.let { (it as? HttpException)?.code() }
}
