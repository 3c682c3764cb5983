package app.api

/**
 * A failed backend call, classified by [errorType]; the original failure is its cause.
 */
open class ApiException(
    val errorType: ErrorType,
    exception: Throwable,
) : Exception(exception.message, exception) {

    /** The raw response body, when the server sent one. */
    open fun errorBody(): String? = null

    enum class ErrorType {
        OFFLINE_OR_TIMEOUT,
        CLIENT_ERROR,
        SERVER_ERROR,
        MAINTENANCE_ERROR;

        companion object ErrorDetailsDefaults {
            /** The type given to failures that tell nothing more about their kind. */
            val default: ErrorType
                get() = SERVER_ERROR
        }
    }
}

/** A failed call whose response carried a body. */
open class ApiExceptionWithBody(
    exception: Throwable,
    errorType: ApiException.ErrorType,
    private val body: String,
) : ApiException(errorType, exception) {
    override fun errorBody(): String = body
}

/** A failed call whose body held a readable message from the server. */
class ApiExceptionWithMessage(
    exception: Throwable,
    body: String,
    errorType: ApiException.ErrorType,
    override val message: String,
) : ApiExceptionWithBody(exception, errorType, body)
