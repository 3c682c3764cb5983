package myday

import rx.Completable

class SetWeekCalendarVisibleUseCase(
    private val myWeekCalendarVisibleRepository: MyWeekCalendarVisibleRepository
) {
    /**
     * Delegates to the same repository type that ObserveWeekCalendarVisibleUseCase reads from.
     */
    fun setVisible(visible: Boolean): Completable {
        return myWeekCalendarVisibleRepository.setVisible(visible)
    }
}
