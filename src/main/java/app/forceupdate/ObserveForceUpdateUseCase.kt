package app.forceupdate

import homerepository.MinimumVersionProvider
import io.reactivex.rxjava3.core.Flowable

/** Emits true each time the config asks for a newer version than this build. */
class ObserveForceUpdateUseCase(private val minimumVersionProvider: MinimumVersionProvider) {
    operator fun invoke(): Flowable<Boolean> = minimumVersionProvider.getMinimumVersionCode()
}
