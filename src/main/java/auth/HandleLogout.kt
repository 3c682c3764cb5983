package auth

import app.di.modules.ActionDispatcher
import app.login.LoginRepository
import app.presenter.base.BaseActionPresenter
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException

/**
 * A call refused as unauthorised (HTTP 401) signs the user out: the account is removed and the
 * login screen is started through the presenter. The original error is passed on in every case.
 */
fun <T : Any> Single<T>.handleLogout(
    rxBroadcast: ActionDispatcher,
    loginRepository: LoginRepository,
    loadingView: LoadingView,
    presenter: BaseActionPresenter,
): Single<T> = onErrorResumeNext { error ->
    if ((error as? HttpException)?.code() == 401) {
        loginRepository.navigator()
            .onErrorComplete()
            .andThen(rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN"))
            .doOnComplete { loadingView.setLoading(false); presenter.clearDisposables() }
            .andThen(Single.error(error))
    } else {
        Single.error(error)
    }
}
