package app.cooking.usecases

import app.cooking2.WelnoNor
import app.welnonor.repository.WelnoNorRepository
import io.reactivex.rxjava3.core.Flowable

/** The stored cooking activities, emitted again on every change. */
class ObserveCookingActivitiesUseCase(private val welnoNorRepository: WelnoNorRepository) {
    fun execute(): Flowable<List<WelnoNor>> = welnoNorRepository.getCookingActivities()
}
