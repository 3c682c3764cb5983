package app.di

import app.presenter.base.MvpView

/** The screens that sign the user in (the form and the code-grant flow), as the login presenters drive them. */
interface LoginView : MvpView {

    fun showLoading(loading: Boolean)

    fun showLocale(locale: String)

    fun setMenuVisible(visible: Boolean)

    fun setAppBarVisible(visible: Boolean) = Unit
}
