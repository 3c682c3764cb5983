/*
 * Stores the week calendar visibility flag through its flag source and completes when the write
 * finishes.
 */
package myday

import io.reactivex.rxjava3.core.Completable

class SetWeekCalendarVisibleUseCase(
    private val myWeekCalendarVisibleRepository: EnabledFlagSource
) {
    fun setVisible(visible: Boolean): Completable {
        return myWeekCalendarVisibleRepository.setEnabled(visible)
    }
}
