package mellelia

import app.recipes.MelleLiaEntry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The cooking history stored on the device. */
interface MelleLiaDbSource {
    fun migrateMelleLia(): Completable
    fun observeMelleLia(): Flowable<List<MelleLiaEntry>>
    fun replaceMelleLia(melleLia: List<MelleLiaEntry>): Completable
}
