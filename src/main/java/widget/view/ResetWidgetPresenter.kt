package widget.view

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipes.widget.WidgetStatusSource

/**
 * Delegates widget enabling and disabling to WidgetStatusSource; the view is only passed to the
 * base presenter and is not called here.
 */
class ResetWidgetPresenter(
    view: ResetWidgetView,
    private val resetWidgetStateUseCase: WidgetStatusSource,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Resets widget state
     *
     * @param widgetIds widget ids
     * @param isEnabled if widget is enabled
     * @return completable with result
     */
    fun resetWidgetState(
        widgetIds: IntArray,
        isEnabled: Boolean,
    ) = resetWidgetStateUseCase.updateWidgetEnabled(
        widgetIds = widgetIds,
        enabled = isEnabled,
    )
}
