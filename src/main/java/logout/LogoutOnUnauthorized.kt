package logout

import app.di.modules.ActionDispatcher
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import webview.WebViewPresenter

/**
 * A call the service refuses for the signed-in user (HTTP 401) sends the user to the login page;
 * the error then passes on to the subscriber.
 */
fun <T : Any> Single<T>.withLogout(
    dispatcher: ActionDispatcher,
    ioScheduler: Scheduler,
    mainScheduler: Scheduler,
    presenter: WebViewPresenter
): Single<T> = onErrorResumeNext { error ->
    if ((error as? HttpException)?.code() == 401) {
        dispatcher.dispatch("com.garrorio.evromex.ACTION_START_LOGIN")
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .onErrorComplete()
            .andThen(Single.error(error))
    } else {
        Single.error(error)
    }
}
