package homerepository

import io.reactivex.rxjava3.core.Flowable

/** Tells whether the minimum version that the app's config asks for is above this build's. */
interface MinimumVersionProvider {
    fun getMinimumVersionCode(): Flowable<Boolean>
}
