package app.widget

import gf.Single

class WidgetConfigReader(private val widgetConfigRepository: WidgetCrashSettings) {

    /**
     * Emits the repository's enabled flag as-is, with no default or caching here.
     */
    fun getConfig(): Single<Boolean> = widgetConfigRepository.isEnabled()

}
