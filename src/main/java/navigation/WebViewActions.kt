package navigation

import app.di.modules.DetailId
import app.presenter.base.BaseActionPresenter

/** Opens the web page that the link [config] names through [action], titled [titleRes]. */
fun BaseActionPresenter.executeWebViewAction(action: String, config: String, titleRes: Int) =
    executeAction(action, DetailId(config), titleRes)
