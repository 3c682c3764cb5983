package forceupdate

import app.presenter.base.MvpView

/** The screen that asks for an app update before the app can be used. */
interface ForceUpdateView : MvpView
