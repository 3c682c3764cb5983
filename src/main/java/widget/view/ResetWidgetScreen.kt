package widget.view

import io.reactivex.rxjava3.core.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatformTools

/**
 * Headless view for widget reset business logic
 */
class ResetWidgetScreen : ResetWidgetView, KoinComponent {

    // resolved lazily from the DI container, with this view as the presenter's parameter
    private val presenter: ResetWidgetPresenter by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(ResetWidgetPresenter::class, null) { parametersOf(this) }
    }

    /**
     * The first call creates the presenter, and its result is returned unchanged.
     */
    fun resetWidgets(widgetIds: IntArray, isEnabled: Boolean): Completable =
        presenter.resetWidgetState(widgetIds = widgetIds, isEnabled = isEnabled)
}
