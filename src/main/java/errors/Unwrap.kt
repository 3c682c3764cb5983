package errors

/** The error behind the wrappers that blocking RxJava calls put around checked exceptions. */
fun Throwable.unwrap(): Throwable {
    var error = this
    while (error is RuntimeException && error.javaClass == RuntimeException::class.java && error.cause != null) {
        error = error.cause!!
    }
    return error
}
