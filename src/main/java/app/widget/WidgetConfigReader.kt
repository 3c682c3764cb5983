/*
 * Exposes the widget crash flag from the crash settings as a Single.
 */
package app.widget

import io.reactivex.rxjava3.core.Single

class WidgetConfigReader(private val widgetConfigRepository: WidgetCrashSettings) {

    fun getConfig(): Single<Boolean> = widgetConfigRepository.observeCrashFlag()

}
