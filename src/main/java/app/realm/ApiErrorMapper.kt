/*
 * Turns throwables into ApiException, sorted into HTTP failures, offline or timeout failures, and
 * everything else. For HTTP failures it also tries to read a server message from the error body.
 */
package app.realm

import app.util.dates.errorTypeFor
import com.evromex.android.foundation.data.ApiResponseError
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.api.ApiException
import app.api.ApiExceptionWithBody
import app.api.ApiExceptionWithMessage
import retrofit2.HttpException
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

class ApiErrorMapper : Mapper<Any?, ApiException> {
    /**
     * The unchecked cast makes a null or non-Throwable input throw instead of being mapped.
     */
    override fun map(input: Any?): ApiException =
        mapThrowable(input as Throwable)

    private fun mapHttpException(exception: HttpException): ApiException =
        with(exception) {
            // There are three outcomes. A parsed non-null message gives ApiExceptionWithMessage,
            // and an unparseable body or null message gives ApiExceptionWithBody. No response or
            // no error body gives a plain ApiException.
            response()?.errorBody()?.string()?.let { responseBody ->
                val adapter = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(ApiResponseError::class.java)
                // runCatching turns malformed JSON into null, so a bad body falls through to
                // ApiExceptionWithBody.
                runCatching { adapter.fromJson(responseBody) }.getOrNull()?.message?.let { message ->
                    ApiExceptionWithMessage(exception, responseBody, code().errorTypeFor(), message)
                } ?: ApiExceptionWithBody(exception, code().errorTypeFor(), responseBody)
            }
        } ?: ApiException(exception.code().errorTypeFor(), exception)

    fun mapThrowable(dataModel: Throwable): ApiException =
        when (dataModel) {
            is HttpException -> {
                mapHttpException(dataModel)
            }

            is IOException, is UnknownHostException, is TimeoutException -> {
                ApiException(
                    errorType = ApiException.ErrorType.OFFLINE_OR_TIMEOUT,
                    exception = dataModel,
                )
            }

            else -> {
                ApiException(
                    errorType = ApiException.ErrorType.ErrorDetailsDefaults.default,
                    exception = dataModel,
                )
            }
        }
}
