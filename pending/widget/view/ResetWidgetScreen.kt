package widget.view

/**
 * Headless view for widget reset business logic
 */
class ResetWidgetScreen : ResetWidgetView, Cg.a_2 {

    // resolved lazily from the DI container, with this view as the presenter's parameter
    private val presenter: ResetWidgetPresenter by lazy(Rg.b_2.a.b()) {
        U0().d().b().b(ResetWidgetPresenter::class, null) { Lg.b_2.b(this) }
    }

    /**
     * The first call creates the presenter, and its result is returned unchanged.
     */
    fun resetWidgets(widgetIds: IntArray, isEnabled: Boolean): gf.b_2 =
        presenter.resetWidgetState(widgetIds = widgetIds, isEnabled = isEnabled)
}
