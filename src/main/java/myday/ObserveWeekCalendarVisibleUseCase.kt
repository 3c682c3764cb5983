/*
 * Reads the week calendar visibility flag from its flag source as a single Boolean result.
 */
package myday

import io.reactivex.rxjava3.core.Single

class ObserveWeekCalendarVisibleUseCase(
    private val myWeekCalendarVisibleRepository: EnabledFlagSource
) {
    fun observeVisible(): Single<Boolean> {
        return myWeekCalendarVisibleRepository.observeEnabled()
    }
}
