package app.presenter.base

/** Sends [action] through the action bus, as the app opens a screen or a system page. */
fun BaseActionPresenter.openAction(action: String) = executeAction(action)
