/*
 * Provides one shared RetryConfigObserver, with both constructor dependencies resolved from Koin
 * by type.
 */
package app.di.modules

import app.retry.RetryConfigObserver
import org.koin.dsl.module

val retryModule = module {
    single {
        RetryConfigObserver(
            retryConfigRepository = get(),
            updateRetryInterceptor = get()
        )
    }
}
