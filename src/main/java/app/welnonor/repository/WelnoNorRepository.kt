/*
 * Declares the reactive operations on stored cooking activities: reading them as a stream, saving
 * one, and deleting by id or all.
 */
package app.welnonor.repository

import app.cooking2.WelnoNor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The cooking activities of the cooking center. */
interface WelnoNorRepository {
    fun deleteAll(): Completable

    fun getCookingActivities(): Flowable<List<WelnoNor>>

    fun saveWelnoNor(welnoNor: WelnoNor): Completable

    fun deleteById(id: Int): Completable
}
