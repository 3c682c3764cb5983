package welnonor

import app.cooking2.WelnoNor
import app.welnonor.repository.WelnoNorRepository
import io.reactivex.rxjava3.core.Completable

/** Stores the latest state of a cooking activity for the cooking center. */
class WelnoNorUpdater(private val repository: WelnoNorRepository) {
    fun update(welnoNor: WelnoNor): Completable = repository.saveWelnoNor(welnoNor)
}
