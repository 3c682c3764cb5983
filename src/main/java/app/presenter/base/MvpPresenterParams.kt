/*
 * Bundles the action dispatcher, locale use case and event tracker that BaseActionPresenter reads.
 */
package app.presenter.base

import app.di.modules.ActionDispatcher
import locale.LoadLocaleUseCase
import app.tracking.EventTracker

data class MvpPresenterParams(
    val rxBroadcast: ActionDispatcher,
    val loadLocaleUseCase: LoadLocaleUseCase,
    val eventTracker: EventTracker
)
