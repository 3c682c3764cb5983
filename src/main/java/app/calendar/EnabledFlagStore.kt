/*
 * Keeps the enabled flag in memory only. Setting it completes at once, and observing emits the
 * value held when observeEnabled is called, not any later change.
 */
package app.calendar

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import myday.EnabledFlagSource

class EnabledFlagStore : EnabledFlagSource {

    private var enabled = false

    override fun setEnabled(enabled: Boolean): Completable {

        this.enabled = enabled

        return Completable.complete()

    }

    override fun observeEnabled(): Single<Boolean> = Single.just(enabled)

}
