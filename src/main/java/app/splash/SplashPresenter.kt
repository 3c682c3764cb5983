/*
 * Chooses the first screen at app start by checking the access token and then whether app data was
 * cleared. On success it opens the deeplink or home. On failure it logs out, applies the temporary
 * locale and loads the market URL with the first-run and privacy-policy flags. Those flags become
 * a typed error, and the subscriber maps that error to privacy policy, app tour or login, or to a
 * URL or deeplink. The market URL is kept in a field between the recovery step and the subscriber.
 */
package app.splash

import app.di.modules.DeeplinkReceiverDetailInfo
import app.home.usecase.HomeUseCase
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMain
import android.webkit.URLUtil
import io.reactivex.rxjava3.core.Completable
import link.resolve.LinkIdentifierDetailInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class SplashPresenter(
    val view: app.splash.SplashView,
    private val validateTokenUseCase: auth.AccountManagerRepository,
    private val logoutExecutor: app.realm.LogoutExecutor,
    private val checkFirstAppRunUseCase: HomeUseCase,
    private val checkShowPrivacyPolicyUseCase: home.data.RepositoryHolder,
    private val detectClearAppDataUseCase: usecase.DetectClearAppDataUseCase,
    private val eventTracker: app.tracking.EventTracker,
    private val setTemporaryLocaleUseCase: locale.SyncLocaleWithMarketUseCase,
    private val loadMarketUrlUseCase: usecase.LoadMarketUrlUseCase,
    private val exploreDeeplink: String,
    private val internalUrlDeeplink: String,
    private val createdRecipeDeeplink: String,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Set inside the recovery zip before its error is emitted, and read by the explore branch of
     * onError; it keeps its earlier value if logout or the locale step fails first.
     */
    private var marketUrl: String = ""

    /**
     * Registers the subscription in disposables so it can be disposed with the presenter's others.
     */
    fun validateAndRoute(deeplink: String?, allowExternalUrl: Boolean = true) {
        validateToken(deeplink, allowExternalUrl)
            .also {
                disposables.add(it)
            }
    }

    private fun validateToken(deeplink: String?, allowExternalUrl: Boolean): Disposable {
        // concatArray runs the cleared-data check only after the token check completes, and a
        // failure of either one goes to the recovery path.
        return Completable.concatArray(
            validateTokenUseCase.checkAccessToken(),
            detectClearAppDataUseCase.detectClearedAppData()
                .flatMapCompletable {
                    // A true result means app data was cleared, so it becomes an error and takes
                    // the same logout route as a bad token.
                    if (it) {
                        Completable.error(RuntimeException("app data cleared"))
                    } else {
                        Completable.complete()
                    }
                }
        )
            // On failure: log out, restore the locale, then fail with the reason that decides the next screen
            .onErrorResumeNext {
                // zip emits a Completable as its value; the flatMapCompletable after it subscribes
                // to that Completable, so the chosen error becomes the failure of the whole chain.
                logoutExecutor.logout()
                    .andThen(setTemporaryLocaleUseCase.setTemporaryLocale())
                    .andThen(
                        Single.zip(
                            loadMarketUrlUseCase.loadMarketUrl(),
                            checkFirstAppRunUseCase.isFirstAppRun(),
                            checkShowPrivacyPolicyUseCase.shouldShowPrivacyPolicy()
                        ) { marketUrl: String, isFirstAppRun: Boolean, isFirstPrivacyPolicyRun: Boolean ->
                            this.marketUrl = marketUrl
                            // The privacy policy comes before the tour: if both flags are true,
                            // only PrivacyPolicyException is emitted.
                            if (isFirstPrivacyPolicyRun) {
                                Completable.error(PrivacyPolicyException())
                            } else if (isFirstAppRun) {
                                Completable.error(DeeplinkTourException())
                            } else {
                                // Only this case is tracked; in the two first-run cases the marker
                                // exception replaces the original error.
                                eventTracker.trackError("logout", it)
                                Completable.error(it)
                            }
                        }
                    )
                    .flatMapCompletable { thr ->
                        thr
                    }
            }
            .ioMain()
            .subscribeBy(
                onError = {
                    Timber.e(it, "Token validation failed")
                    if (deeplink == null) {
                        // Without a deeplink, the error type alone picks privacy policy, tour or
                        // login.
                        showErrorAndFinish(it)
                    } else if (exploreDeeplink.toRegex().matches(deeplink)) {
                        // matches requires the whole deeplink to fit the pattern; an explore link
                        // opens the loaded market URL instead of the link itself.
                        view.openUrl(marketUrl)
                        view.finish()
                    } else if (internalUrlDeeplink.toRegex().matches(deeplink)) {
                        // Internal links still run as deeplinks, but are marked as having no valid
                        // token.
                        startDeeplink(deeplink, submittedClick = false)
                    } else if (URLUtil.isValidUrl(deeplink) && allowExternalUrl && !createdRecipeDeeplink.toRegex()
                            .matches(deeplink)
                    ) {
                        // Other valid URLs open externally when allowed, except created-recipe
                        // links, which fall through to the error screen.
                        view.openUrl(deeplink)
                        view.finish()
                    } else {
                        showErrorAndFinish(it)
                    }
                },
                onComplete = {
                    if (deeplink != null && !exploreDeeplink.toRegex().matches(deeplink)) {
                        // Any deeplink except an explore link starts with validToken true; an
                        // explore link or no link goes home.
                        startDeeplink(deeplink, submittedClick = true)
                    } else {
                        executeAction("com.garrorio.evromex.ACTION_START_HOME")
                    }
                }
            )
    }

    /**
     * Passes privacy-policy link info only for PrivacyPolicyException, null otherwise, and
     * finishes the view once the action is done.
     */
    private fun showErrorAndFinish(it: Throwable) {
        executeAction(
            resolveStartAction(it),
            (it as? PrivacyPolicyException)?.let { LinkIdentifierDetailInfo("foundation:privacy-policy", emptyMap()) },
            onFinished = { view.finish() }
        )
    }

    /**
     * submittedClick is forwarded as validToken and is true only from the success path.
     */
    private fun startDeeplink(deeplink: String, submittedClick: Boolean) {
        executeAction(
            "com.garrorio.evromex.ACTION_START_DEEPLINK",
            DeeplinkReceiverDetailInfo(
                deeplink,
                validToken = submittedClick
            )
        )
    }

    /**
     * Any error other than the two private markers, such as a rejected token or cleared data,
     * leads to login.
     */
    private fun resolveStartAction(it: Throwable) = when (it) {
        is PrivacyPolicyException -> "com.garrorio.evromex.ACTION_START_PRIVACY_POLICY"
        is DeeplinkTourException -> "com.garrorio.evromex.ACTION_START_APP_TOUR"
        else -> "com.garrorio.evromex.ACTION_START_LOGIN"
    }

    /**
     * These marker exceptions carry no message; only their type is read.
     */
    private class PrivacyPolicyException : Exception()
    private class DeeplinkTourException : Exception()
}
