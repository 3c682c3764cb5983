package app.welnonor.data

import app.cooking2.WelnoNor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** Where the running and finished cooking activities are stored. */
interface WelnoNorDataSource {
    fun getCookingActivities(): Flowable<List<WelnoNor>>

    fun deleteById(id: Int): Completable

    fun saveWelnoNor(welnoNor: WelnoNor): Completable

    fun deleteAll(): Completable
}
