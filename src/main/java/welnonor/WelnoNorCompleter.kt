package welnonor

import app.welnonor.repository.WelnoNorRepository
import io.reactivex.rxjava3.core.Completable

/** Removes a finished cooking activity from the cooking center. */
class WelnoNorCompleter(private val repository: WelnoNorRepository) {
    fun complete(id: Int): Completable = repository.deleteById(id)
}
