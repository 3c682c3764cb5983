package app.logging

import timber.log.Timber

/**
 * The app's logging facade. Every call goes to Timber, so output depends on the trees planted at
 * start. Messages with format arguments are formatted by Timber; a throwable may be null.
 */
object Logger {

    /** The facade itself, for callers that reach it through an instance reference. */
    val instance: Logger
        get() = this

    val default: Logger
        get() = this

    val log: Logger
        get() = this

    fun v(message: String, vararg args: Any?) = Timber.v(message, *args)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun d(t: Throwable?, message: String, vararg args: Any?) = Timber.d(t, message, *args)

    fun debug(message: String) = Timber.d(message)

    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun info(message: String) = Timber.i(message)

    fun log(message: String) = Timber.i(message)

    fun logInfo(message: String) = Timber.i(message)

    fun logMessage(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun logWarning(message: String) = Timber.w(message)

    fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    fun e(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    fun error(message: String) = Timber.e(message)

    fun error(t: Throwable?, message: String) = Timber.e(t, message)

    /** The message comes first here, as some callers write it. */
    fun error(message: String, t: Throwable?) = Timber.e(t, message)

    fun logError(t: Throwable?, message: String) = Timber.e(t, message)

    fun exception(t: Throwable?, message: String) = Timber.e(t, message)

    fun logException(t: Throwable?, message: String) = Timber.e(t, message)
}
