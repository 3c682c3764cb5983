/*
 * Writes the given enabled value as the crash flag in the crash settings.
 */
package app.widget

import io.reactivex.rxjava3.core.Completable

class WidgetConfigToggle(private val widgetConfigRepository: WidgetCrashSettings) {

    fun toggleWidget(enabled: Boolean): Completable = widgetConfigRepository.setCrashFlag(enabled)

}
