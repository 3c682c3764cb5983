package app.splash

import app.presenter.base.MvpView

/**
 * The launcher screen: SplashPresenter routes from it and closes it.
 */
interface SplashView : MvpView {

    fun finish()

    /** Offers the link to the other apps that open web links, leaving this app out. */
    fun launchDeepLinkChooser(deepLink: String)

    /** Opens the URL outside the app. */
    fun openUrl(url: String) = launchDeepLinkChooser(url)
}
