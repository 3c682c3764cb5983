/*
 * Exposes a WelnoNorDataSource through the WelnoNorRepository interface, returning its Flowable
 * and Completables unchanged, so errors, threading and laziness all come from the data source.
 */
package app.welnonor.data

import app.cooking2.WelnoNor
import app.welnonor.repository.WelnoNorRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * [WelnoNorRepository] that delegates every call to a
 * [WelnoNorDataSource].
 */
class WelnoNorRepositoryAdapter(
    private val dataSource: WelnoNorDataSource,
): WelnoNorRepository {

    override fun deleteAll(): Completable {
        return dataSource.deleteAll()
    }

    /**
     * Each subscription reaches dataSource directly; nothing here caches or shares the stream.
     */
    override fun getCookingActivities(): Flowable<List<WelnoNor>> {
        return dataSource.getCookingActivities()
    }

    override fun saveWelnoNor(welnoNor: WelnoNor): Completable {
        return dataSource.saveWelnoNor(welnoNor)
    }

    override fun deleteById(id: Int): Completable {
        return dataSource.deleteById(id)
    }
}
