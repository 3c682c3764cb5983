package app.myrecipes.domain

import app.recipes.MelleLiaEntry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The cooking history: fetched from the organize service, kept on the device. */
interface MelleLiaRepositoryApi {
    fun clearMelleLia(): Completable
    fun observeMelleLia(fetchFromServer: Boolean): Flowable<List<MelleLiaEntry>>
}
